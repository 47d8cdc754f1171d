/*
 * Detail reply for one comment. create_time is kept as a string and is not parsed here.
 */
package com.selvovan.smallblackboard.net.bean.response;

/**
 * One teacher comment; phone is the class master's number.
 */
public class GetCommentDetailData extends BaseNetBean {
    private String content;
    private String create_time;
    private String phone;

    public String getContent() { return content; }

    public String getCreate_time() { return create_time; }

    public String getPhone() { return phone; }
}
