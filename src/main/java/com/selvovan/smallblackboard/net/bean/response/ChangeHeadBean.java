/*
 * Reply to an image upload. errcode and usermsg are public fields, while url is read through
 * getUrl.
 */
package com.selvovan.smallblackboard.net.bean.response;

/**
 * Upload reply: url of the stored image. Read both by status (AsyncHttpResponseCallback) and by
 * errcode/usermsg (BasePostReceivable).
 */
public class ChangeHeadBean extends BaseNetBean {
    public int errcode;
    public String usermsg;
    private String url;

    public String getUrl() { return url; }
}
