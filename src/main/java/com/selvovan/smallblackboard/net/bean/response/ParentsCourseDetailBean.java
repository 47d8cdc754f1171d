/*
 * Response bean for one article page: title and time head it, and content needs HTML rendering.
 */
package com.selvovan.smallblackboard.net.bean.response;

/**
 * One family-education article; content is HTML.
 */
public class ParentsCourseDetailBean extends BaseNetBean {
    private String title;
    private String content;
    private String time;

    public String getTitle() { return title; }

    public String getContent() { return content; }

    public String getTime() { return time; }
}
