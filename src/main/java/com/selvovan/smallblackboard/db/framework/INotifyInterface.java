package com.selvovan.smallblackboard.db.framework;

import java.util.Observer;

/**
 * 消息通知接口
 */
public interface INotifyInterface extends Observer {
	/**
	 * 添加主题
	 */
	void addObserver();

	/**
	 * 删除主题
	 */
	void deleteObserver();
}
