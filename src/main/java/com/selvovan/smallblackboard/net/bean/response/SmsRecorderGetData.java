/*
 * Wraps a list of SmsList entries, each holding recipient, time, class name, student name and
 * content as strings. The list is null until set, and its getter returns the stored list itself.
 * SmsList is a non-static inner class, so serializing one also writes its enclosing bean.
 */
package com.selvovan.smallblackboard.net.bean.response;

import java.io.Serializable;
import java.util.List;

public class SmsRecorderGetData extends BaseNetBean {
    public List<SmsList> list;

    public void setList(List<SmsList> list) {
        this.list = list;
    }

    public List<SmsList> getList() {
        return list;
    }

    /**
     * Building one in code needs an enclosing SmsRecorderGetData instance, e.g. outer.new
     * SmsList().
     */
    public class SmsList implements Serializable {
        public String to;
        public String time;
        public String class_name;
        public String stu_name;
        /**
         * No setter or getter covers this field; it is read and written only directly.
         */
        public String content;

        public void setTo(String to) {
            this.to = to;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public void setStu_name(String stu_name) {
            this.stu_name = stu_name;
        }

        public String getTo() {
            return to;
        }

        public String getTime() {
            return time;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getStu_name() {
            return stu_name;
        }
    }
}
