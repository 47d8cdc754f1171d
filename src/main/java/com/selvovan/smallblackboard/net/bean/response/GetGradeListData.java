/*
 * Wraps a list of Chapters entries, each pairing a no string with a count string. Both levels are
 * plain holders with no checks on the values.
 */
package com.selvovan.smallblackboard.net.bean.response;

import java.io.Serializable;
import java.util.List;

public class GetGradeListData extends BaseNetBean {
    public List<Chapters> chapters;

    public void setChapters(List<Chapters> chapters) {
        this.chapters = chapters;
    }

    public List<Chapters> getChapters() {
        return chapters;
    }

    /**
     * A non-static inner class, so each Chapters object keeps a hidden reference to its enclosing
     * GetGradeListData, and Java serialization of a Chapters writes that enclosing bean as well.
     */
    public class Chapters implements Serializable {
        public String no;
        /**
         * Text, not a number; parse before summing counts.
         */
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
