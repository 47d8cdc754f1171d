/*
 * Stores school notices keyed by id, with a re-insert replacing the row, and lists them sorted by
 * time descending.
 */
package com.selvovan.smallblackboard.db.dao;

import com.selvovan.smallblackboard.db.bean.SchoolNotifyDBBean;
import com.selvovan.smallblackboard.db.framework.database.manager.BaseDao;

import java.util.List;

public class SchoolNotifyListDao extends BaseDao<SchoolNotifyDBBean, Long> {

    @Override
    protected String getCreateTableSql() {
        return "create table if not exists " + getTableName() + "(id text primary key,title text,time text,type text,icon text,isread text,other text, unique (id) ON CONFLICT  REPLACE)";
    }

    /**
     * 按时间倒序查询指定条数
     */
    public List<SchoolNotifyDBBean> queryListBy(String size) {
        // Read state comes from the isRead_id markers of type 100 through the left join, so
        // replacing a notice row does not lose its marker. size limits the number of rows.
        List<SchoolNotifyDBBean> list = super.query("SELECT a.*, b.isread FROM school_notify_list AS a left join isRead_id AS b on a.id=b.id and b.type = 100 order by time desc limit 0,?", new String[]{size}, SchoolNotifyDBBean.class);
        return list;
    }
}
