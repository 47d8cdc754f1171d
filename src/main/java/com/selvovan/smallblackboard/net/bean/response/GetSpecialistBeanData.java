/*
 * Response bean whose list holds the specialists; every Specialist keeps its fields as strings,
 * and being Serializable lets one travel inside an Intent.
 */
package com.selvovan.smallblackboard.net.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Specialists; recommend "1" marks the one shown in the header. A Specialist is passed on as a
 * Serializable extra.
 */
public class GetSpecialistBeanData extends BaseNetBean {
    private List<Specialist> list;

    public List<Specialist> getList() { return list; }

    public static class Specialist implements Serializable {
        private String id;
        private String name;
        private String icon;
        private String domain;
        private String description;
        /**
         * Text flag, so it is compared as a string: only "1" marks the header entry, and any other
         * value or null does not.
         */
        private String recommend;

        public String getId() { return id; }

        public String getName() { return name; }

        public String getIcon() { return icon; }

        public String getDomain() { return domain; }

        public String getDescription() { return description; }

        public String getRecommend() { return recommend; }
    }
}
