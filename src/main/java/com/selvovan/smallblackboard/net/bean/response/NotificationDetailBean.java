/*
 * Response bean for a notification screen: title, time and content describe the notice, while join
 * decides which of reason and list apply.
 */
package com.selvovan.smallblackboard.net.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * One notification. join: "0" left (reason is the text given), "1" attended, "2" not answered
 * yet (list holds the leave reasons to choose from), "3" show attendance counts.
 */
public class NotificationDetailBean extends BaseNetBean {
    private String title;
    private String time;
    private String content;
    /**
     * join is text, so it is compared with equals against "0" to "3"; no meaning is given here for
     * any other value.
     */
    private String join;
    private String reason;
    /**
     * The leave choices offered for a reply; each Reason id is what goes back, so the ids are kept
     * exactly as received.
     */
    private List<Reason> list;

    public String getTitle() { return title; }

    public String getTime() { return time; }

    public String getContent() { return content; }

    public String getJoin() { return join; }

    public String getReason() { return reason; }

    public List<Reason> getList() { return list; }

    /** A leave reason: id is sent back, desc is shown. */
    public static class Reason implements Serializable {
        private String id;
        private String desc;

        public String getId() { return id; }

        public String getDesc() { return desc; }
    }
}
