/*
 * Response wrapper whose data list holds the TopicBean questions of one request.
 */
package com.selvovan.smallblackboard.net.bean.response;

import java.util.List;

/**
 * A set of practice questions.
 */
public class GetTopicBean extends BaseNetBean {
    private List<TopicBean> data;

    public List<TopicBean> getData() { return data; }
}
