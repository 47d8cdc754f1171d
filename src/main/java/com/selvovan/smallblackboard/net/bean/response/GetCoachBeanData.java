/*
 * List reply of tutoring offers. Each Coach carries an id, a name and an icon as strings.
 */
package com.selvovan.smallblackboard.net.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Tutoring offers; a Coach is passed to the detail screen as a Serializable extra.
 */
public class GetCoachBeanData extends BaseNetBean {
    private List<Coach> list;

    public List<Coach> getList() { return list; }

    /**
     * Serializable, so it can travel as an Intent extra.
     */
    public static class Coach implements Serializable {
        private String id;
        private String name;
        private String icon;

        public String getId() { return id; }

        public String getName() { return name; }

        public String getIcon() { return icon; }
    }
}
