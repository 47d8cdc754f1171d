/*
 * Detail reply for one news item: title, HTML content and creation time, all strings read through
 * getters.
 */
package com.selvovan.smallblackboard.net.bean.response;

/**
 * One news item; content is HTML.
 */
public class GetNewsDetailsData extends BaseNetBean {
    private String title;
    private String content;
    private String create_time;

    public String getTitle() { return title; }

    public String getContent() { return content; }

    public String getCreate_time() { return create_time; }
}
