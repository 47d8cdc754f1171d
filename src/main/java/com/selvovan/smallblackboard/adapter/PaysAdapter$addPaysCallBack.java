package com.selvovan.smallblackboard.adapter;

/** 
 * 服务包数量设置
 *
 */
public interface PaysAdapter$addPaysCallBack {
	/**
	 * This is called with the new count from a row's control and that row's position.
	 */
	void setPrice(int price, int i);
}
