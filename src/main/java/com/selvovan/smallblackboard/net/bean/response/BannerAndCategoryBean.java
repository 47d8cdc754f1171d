/*
 * Reply of the news home request: a list of banner slides and a list of categories. Both are read
 * through getters only, and nothing here sets them.
 */
package com.selvovan.smallblackboard.net.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * News home: banner slides and the news categories shown as tabs.
 */
public class BannerAndCategoryBean extends BaseNetBean {
    private List<BannerItem> banner;
    private List<Category> cat;

    public List<BannerItem> getBanner() { return banner; }

    public List<Category> getCat() { return cat; }

    /** A slide; id is the news item it opens. */
    public static class BannerItem implements Serializable {
        /**
         * Both nested types are Serializable, so their objects can be put into an Intent or a
         * Bundle.
         */
        private String id;
        private String title;
        private String url;

        public String getId() { return id; }

        public String getTitle() { return title; }

        public String getUrl() { return url; }
    }

    public static class Category implements Serializable {
        /**
         * id identifies the category and name is its tab text.
         */
        private String id;
        private String name;

        public String getId() { return id; }

        public String getName() { return name; }
    }
}
