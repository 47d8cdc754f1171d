/*
 * Wraps a list of TeachCommentListDBBean rows, the same bean type used by the database layer, null
 * until set.
 */
package com.selvovan.smallblackboard.net.bean.response;

import com.selvovan.smallblackboard.db.bean.TeachCommentListDBBean;

import java.util.List;

public class GetTeachCommentData extends BaseNetBean {
    public List<TeachCommentListDBBean> list;

    public void setList(List<TeachCommentListDBBean> list) {
        this.list = list;
    }

    public List<TeachCommentListDBBean> getList() {
        return list;
    }
}
