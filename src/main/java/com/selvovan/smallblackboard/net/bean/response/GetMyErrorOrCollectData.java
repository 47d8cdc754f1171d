/*
 * Three levels of nested data: the outer data list holds Mdata entries for a subject and grade,
 * and each Mdata holds Chapter entries pairing a chapter no with a count. Every value is a string
 * or list, and lists stay null until set, so readers must check each level before walking down.
 * Getters hand back the stored lists themselves.
 */
package com.selvovan.smallblackboard.net.bean.response;

import java.io.Serializable;
import java.util.List;

public class GetMyErrorOrCollectData extends BaseNetBean {
    public List<Mdata> data;

    public void setData(List<Mdata> data) {
        this.data = data;
    }

    public List<Mdata> getData() {
        return data;
    }

    /**
     * Non-static inner class; each Mdata holds an implicit reference to its outer bean, so
     * serializing one also serializes the outer object.
     */
    public class Mdata implements Serializable {
        public String sid;
        public String sub_name;
        public String grade;
        public String grade_name;
        /**
         * Null until set; a missing chapter array leaves this null rather than empty.
         */
        public List<Chapter> chapter;

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setSub_name(String sub_name) {
            this.sub_name = sub_name;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }

        public void setChapter(List<Chapter> chapter) {
            this.chapter = chapter;
        }

        public String getSid() {
            return sid;
        }

        public String getSub_name() {
            return sub_name;
        }

        public String getGrade() {
            return grade;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public List<Chapter> getChapter() {
            return chapter;
        }

        /**
         * Nested inside Mdata, so building one needs an Mdata instance, and serializing a Chapter
         * carries its Mdata and, through it, the outer bean.
         */
        public class Chapter implements Serializable {
            public String no;
            public String count;

            public void setNo(String no) {
                this.no = no;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getNo() {
                return no;
            }

            public String getCount() {
                return count;
            }
        }
    }

}
