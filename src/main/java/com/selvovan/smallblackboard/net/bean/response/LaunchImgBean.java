/*
 * Response bean with public fields read directly; check errcode before using url.
 */
package com.selvovan.smallblackboard.net.bean.response;

/**
 * Home screen image. errcode 0 means url is valid; otherwise usermsg says why.
 */
public class LaunchImgBean extends BaseNetBean {
    public int errcode;
    public String usermsg;
    public String url;
}
