/*
 * Response bean whose list holds the first-level categories; each CategoryOne has a name, an icon
 * and child second-level categories, and only the second level carries an id.
 */
package com.selvovan.smallblackboard.net.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Online study categories in two levels. The whole bean is passed on as a Serializable extra.
 */
public class StudyCategoryBean extends BaseNetBean {
    private List<CategoryOne> list;

    public List<CategoryOne> getList() { return list; }

    public static class CategoryOne implements Serializable {
        private String name;
        private String icon;
        /**
         * The first level has no id, so only a CategoryTwo gives a value to send as the category.
         */
        private List<CategoryTwo> child;

        public String getName() { return name; }

        public String getIcon() { return icon; }

        public List<CategoryTwo> getChild() { return child; }

        /** id is sent as the category of the lesson list. */
        public static class CategoryTwo implements Serializable {
            private String id;
            private String name;

            public String getId() { return id; }

            public String getName() { return name; }
        }
    }
}
