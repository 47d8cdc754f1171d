/*
 * Wraps a private list of NewsListDBBean rows, reachable only through its setter and getter.
 */
package com.selvovan.smallblackboard.net.bean.response;

import com.selvovan.smallblackboard.db.bean.NewsListDBBean;

import java.util.List;

public class NewsListBean extends BaseNetBean {

    private List<NewsListDBBean> list;

    public void setList(List<NewsListDBBean> list) {
        this.list = list;
    }

    public List<NewsListDBBean> getList() {
        return list;
    }
}
