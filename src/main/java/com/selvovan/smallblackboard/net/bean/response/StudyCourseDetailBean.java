/*
 * Response bean for one lesson page: title, school and author describe it, and content needs HTML
 * rendering.
 */
package com.selvovan.smallblackboard.net.bean.response;

/**
 * One lesson; content is HTML.
 */
public class StudyCourseDetailBean extends BaseNetBean {
    private String title;
    private String content;
    private String school;
    private String author;

    public String getTitle() { return title; }

    public String getContent() { return content; }

    public String getSchool() { return school; }

    public String getAuthor() { return author; }
}
