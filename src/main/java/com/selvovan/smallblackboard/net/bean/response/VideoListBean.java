/*
 * Pairs a private list of VideoListDBBean rows with one img string, both private and null until
 * set through their setters.
 */
package com.selvovan.smallblackboard.net.bean.response;

import com.selvovan.smallblackboard.db.bean.VideoListDBBean;

import java.util.List;

public class VideoListBean extends BaseNetBean {

    private List<VideoListDBBean> list;
    /**
     * A single value for the whole response, separate from any image data in the list rows.
     */
    private String img;

    public void setList(final List<VideoListDBBean> list) {
        this.list = list;
    }

    public void setImg(final String img) {
        this.img = img;
    }

    public List<VideoListDBBean> getList() {
        return list;
    }

    public String getImg() {
        return img;
    }
}
