/*
 * Pairs one img string with a private list of ParentsClassListDBBean rows, both null until set.
 */
package com.selvovan.smallblackboard.net.bean.response;

import com.selvovan.smallblackboard.db.bean.ParentsClassListDBBean;

import java.util.List;

public class ParentsCourseBean extends BaseNetBean {

    /**
     * A single string separate from the list rows, not a per-row image.
     */
    private String img;
    private List<ParentsClassListDBBean> list;

    public void setImg(String img) {
        this.img = img;
    }

    public void setList(List<ParentsClassListDBBean> list) {
        this.list = list;
    }

    public String getImg() {
        return img;
    }

    public List<ParentsClassListDBBean> getList() {
        return list;
    }


}
