/*
 * Response bean for a lesson page: list holds the lessons as LessonItem, and subject holds the
 * filter choices as LessonCategory id-and-name pairs.
 */
package com.selvovan.smallblackboard.net.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of lessons; subject (the filter choices) is asked for with cat_need "1".
 */
public class StudyListBean extends BaseNetBean {
    /**
     * A request without cat_need "1" does not ask for this list, so callers must handle it being
     * absent.
     */
    private List<LessonCategory> subject;
    private List<LessonItem> list;

    public List<LessonCategory> getSubject() { return subject; }

    public List<LessonItem> getList() { return list; }

    public static class LessonItem implements Serializable {
        private String id;
        private String title;
        private String name;
        private String icon;

        public String getId() { return id; }

        public String getTitle() { return title; }

        public String getName() { return name; }

        public String getIcon() { return icon; }
    }

    /**
     * Has the same id-and-name shape as the other category beans but is a separate class, so its
     * entries cannot be used in their place.
     */
    public static class LessonCategory implements Serializable {
        private String id;
        private String name;

        public String getId() { return id; }

        public String getName() { return name; }
    }
}
