/*
 * Response bean carrying only the record body, read through getContent; no other fields are kept.
 */
package com.selvovan.smallblackboard.net.bean.response;

/**
 * Body of one meeting record; title and time come from the list entry.
 */
public class MeetingRecordDetailBeanData extends BaseNetBean {
    private String content;

    public String getContent() { return content; }
}
