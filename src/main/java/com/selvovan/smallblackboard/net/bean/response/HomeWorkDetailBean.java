/*
 * Holds one homework entry: text fields for check, content, time, total and deadline, plus string
 * lists for images, score images and the checklist and unchecklist groups. Scalar fields are
 * private and reached only through accessors, while the four lists are public and also exposed by
 * setters and getters returning the same references. No value is parsed or checked here.
 */
package com.selvovan.smallblackboard.net.bean.response;

import java.util.List;

public class HomeWorkDetailBean extends BaseNetBean {
    /**
     * Private, unlike the list fields, so it is read and written only through getCheck and
     * setCheck.
     */
    private String check;
    public List<String> img;
    /**
     * Null until set; getters return this list itself, with no copy.
     */
    public List<String> scoreimg;
    public List<String> checklist;
    public List<String> unchecklist;
    private String content;
    private String time;
    /**
     * Kept as text; parse it before comparing or adding counts.
     */
    private String total;
    /**
     * Stored as raw text, so any date comparison needs parsing by the caller.
     */
    private String deadline;

    public void setCheck(final String check) {
        this.check = check;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setImg(final List<String> img) {
        this.img = img;
    }

    public void setScoreimg(final List<String> scoreimg) {
        this.scoreimg = scoreimg;
    }

    public void setChecklist(final List<String> checklist) {
        this.checklist = checklist;
    }

    public void setUnchecklist(final List<String> unchecklist) {
        this.unchecklist = unchecklist;
    }

    public void setDeadline(final String deadline) {
        this.deadline = deadline;
    }

    public void setTime(final String time) {
        this.time = time;
    }

    public void setTotal(final String total) {
        this.total = total;
    }

    public String getCheck() {
        return check;
    }

    public List<String> getChecklist() {
        return checklist;
    }

    public String getContent() {
        return content;
    }

    public String getDeadline() {
        return deadline;
    }

    public List<String> getImg() {
        return img;
    }

    public List<String> getScoreimg() {
        return scoreimg;
    }

    public String getTime() {
        return time;
    }

    public String getTotal() {
        return total;
    }

    public List<String> getUnchecklist() {
        return unchecklist;
    }
}
