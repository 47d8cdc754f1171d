/*
 * Describes a selection tree: the data list holds class entries with cid and cname, and each class
 * holds a teachers list of TeachersList entries with aid, course_id, tid and tname. All values are
 * strings, and lists remain null until set, so each level needs a null check before iteration.
 * Both nested types are non-static inner classes marked Serializable, so serializing an inner
 * object also writes the objects enclosing it.
 */
package com.selvovan.smallblackboard.net.bean.response;

import java.io.Serializable;
import java.util.List;

public class GetSchoolNotificationSelectorBeanData extends BaseNetBean {
    /**
     * The getter returns this same list, so edits by a caller change the bean's data.
     */
    public List<SchoolNotificationSelector> data;

    public void setData(List<SchoolNotificationSelector> data) {
        this.data = data;
    }

    public List<SchoolNotificationSelector> getData() {
        return data;
    }

    public class SchoolNotificationSelector implements Serializable {
        public String cid;
        public String cname;
        /**
         * Null until set; a class with no teachers may come back null rather than empty.
         */
        public List<TeachersList> teachers;

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public void setTeachers(List<TeachersList> teachers) {
            this.teachers = teachers;
        }

        public String getCid() {
            return cid;
        }

        public String getCname() {
            return cname;
        }

        public List<TeachersList> getTeachers() {
            return teachers;
        }

        /**
         * Needs an enclosing SchoolNotificationSelector to be built in code, e.g. selector.new
         * TeachersList().
         */
        public class TeachersList implements Serializable {
            public String aid;
            public String course_id;
            public String tid;
            /**
             * Display name paired with the tid identifier; neither is checked or trimmed here.
             */
            public String tname;

            public void setAid(String aid) {
                this.aid = aid;
            }

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }

            public void setTid(String tid) {
                this.tid = tid;
            }

            public void setTname(String tname) {
                this.tname = tname;
            }

            public String getAid() {
                return aid;
            }

            public String getCourse_id() {
                return course_id;
            }

            public String getTid() {
                return tid;
            }

            public String getTname() {
                return tname;
            }
        }
    }
}
