/*
 * Response bean for the practice menu: each Cat groups a name, an icon and two id-and-name lists,
 * one for grades and one for subjects.
 */
package com.selvovan.smallblackboard.net.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Practice categories (e.g. primary / middle school), each with its grades and subjects. The
 * whole bean is passed on as a Serializable extra.
 */
public class SmallOrCenterData extends BaseNetBean {
    private List<Cat> cat;

    public List<Cat> getCat() { return cat; }

    /**
     * Every nested class is Serializable because the whole tree travels as one extra; a field of a
     * non-Serializable type added anywhere here would break that.
     */
    public static class Cat implements Serializable {
        private String name;
        private String icon;
        private List<MGrade> grade;
        private List<MSubject> subject;

        public String getName() { return name; }

        public String getIcon() { return icon; }

        public List<MGrade> getGrade() { return grade; }

        public List<MSubject> getSubject() { return subject; }

        /**
         * Grade and subject entries share one shape: the id identifies the choice and the name is
         * shown.
         */
        public static class MGrade implements Serializable {
            private String id;
            private String name;

            public String getId() { return id; }

            public String getName() { return name; }
        }

        public static class MSubject implements Serializable {
            private String id;
            private String name;

            public String getId() { return id; }

            public String getName() { return name; }
        }
    }
}
