/*
 * Wraps a list of MettingRecordListDBBean rows, the database bean type spelled as shown, null
 * until set.
 */
package com.selvovan.smallblackboard.net.bean.response;

import com.selvovan.smallblackboard.db.bean.MettingRecordListDBBean;

import java.util.List;

public class MeetingRecordBeanData extends BaseNetBean {

    public List<MettingRecordListDBBean> list;

    public void setList(List<MettingRecordListDBBean> list) {
        this.list = list;
    }

    public List<MettingRecordListDBBean> getList() {
        return list;
    }
}
