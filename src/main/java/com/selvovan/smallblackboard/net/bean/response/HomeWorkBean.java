/*
 * Wraps a list of HomeWorkListDBBean rows, the database bean type, so results can be stored
 * without conversion.
 */
package com.selvovan.smallblackboard.net.bean.response;

import com.selvovan.smallblackboard.db.bean.HomeWorkListDBBean;

import java.util.List;

public class HomeWorkBean extends BaseNetBean {
    public List<HomeWorkListDBBean> list;

    public void setList(List<HomeWorkListDBBean> list) {
        this.list = list;
    }

    public List<HomeWorkListDBBean> getList() {
        return list;
    }
}
