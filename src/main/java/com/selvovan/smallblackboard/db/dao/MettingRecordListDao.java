/*
 * Stores meeting records keyed by id, with a re-insert replacing the row, and reads them back
 * sorted by time descending.
 */
package com.selvovan.smallblackboard.db.dao;

import com.selvovan.smallblackboard.db.bean.MettingRecordListDBBean;
import com.selvovan.smallblackboard.db.framework.database.manager.BaseDao;

import java.util.List;

public class MettingRecordListDao extends BaseDao<MettingRecordListDBBean, Long> {

    @Override
    protected String getCreateTableSql() {
        return "create table if not exists " + getTableName() + "(id text primary key,topic text,detail text,title text,time text,type text,icon text,isread text,other text, unique (id) ON CONFLICT  REPLACE)";
    }

    /**
     * 按时间倒序查询指定条数
     */
    public List<MettingRecordListDBBean> queryListBy(String size) {
        // Left-joins the isRead_id markers of type 102, so records without a marker still appear
        // with a null marker isread. size caps the count: "5" yields at most five rows.
        List<MettingRecordListDBBean> userlist = super.query("SELECT a.*, b.isread FROM metting_recoed_list AS a left join isRead_id AS b on a.id=b.id and b.type = 102 order by time desc limit 0,?", new String[]{size}, MettingRecordListDBBean.class);
        return userlist;
    }

}
