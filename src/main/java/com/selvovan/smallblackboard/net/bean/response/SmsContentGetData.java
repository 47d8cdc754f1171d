/*
 * Response bean for sending an SMS; errcode is a String here, unlike the int errcode of other
 * beans, so it is compared with equals.
 */
package com.selvovan.smallblackboard.net.bean.response;

import java.util.List;

/**
 * SMS send result. errcode (text, e.g. "501" for a repeat within 10 minutes) is set when the
 * send was refused, data lists sensitive words found, msg is a failure text. All null = sent.
 */
public class SmsContentGetData extends BaseNetBean {
    private String errcode;
    private List<String> data;
    private String msg;

    public String getErrcode() { return errcode; }

    public List<String> getData() { return data; }

    public String getMsg() { return msg; }
}
