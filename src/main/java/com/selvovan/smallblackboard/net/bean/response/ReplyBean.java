/*
 * Response bean for a comment page: list holds the top-level comments, and each ReplyItem nests
 * its replies in reply as ReplyOfReplyItem, one level deep.
 */
package com.selvovan.smallblackboard.net.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of comments; each comment carries its own replies.
 */
public class ReplyBean extends BaseNetBean {
    private List<ReplyItem> list;

    public List<ReplyItem> getList() { return list; }

    /** reply_id, when set, is the comment a new reply should attach to; else id is used. */
    public static class ReplyItem implements Serializable {
        private String id;
        private String reply_id;
        private String name;
        private String content;
        private String time;
        /**
         * Replies carry only name, content and time and no id, so through this bean a reply cannot
         * itself be the target of another reply.
         */
        private List<ReplyOfReplyItem> reply;

        public String getId() { return id; }

        public String getReply_id() { return reply_id; }

        public String getName() { return name; }

        public String getContent() { return content; }

        public String getTime() { return time; }

        public List<ReplyOfReplyItem> getReply() { return reply; }

        /**
         * Nested two levels inside ReplyBean, so it is referred to as
         * ReplyBean.ReplyItem.ReplyOfReplyItem.
         */
        public static class ReplyOfReplyItem implements Serializable {
            private String name;
            private String content;
            private String time;

            public String getName() { return name; }

            public String getContent() { return content; }

            public String getTime() { return time; }
        }
    }
}
