/*
 * Response bean for a notification page; list entries are already database bean objects, so a page
 * can be saved without conversion, and img holds the header image urls.
 */
package com.selvovan.smallblackboard.net.bean.response;

import com.selvovan.smallblackboard.db.bean.SchoolNotifyDBBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of school notifications, stored as they come, plus header images.
 */
public class SchoolNotificationBean extends BaseNetBean {
    private List<SchoolNotifyDBBean> list;
    private List<ImgItem> img;

    public List<SchoolNotifyDBBean> getList() { return list; }

    public List<ImgItem> getImg() { return img; }

    public static class ImgItem implements Serializable {
        private String url;

        public String getUrl() { return url; }
    }
}
