/*
 * Stores homework items keyed by id, where a re-insert replaces the row, and reads them back
 * sorted by time descending, with read markers merged in from the isRead_id table. Both filtered
 * queries left-join that table on matching id and marker type 101. Items without a marker
 * therefore still appear, with a null marker isread.
 */
package com.selvovan.smallblackboard.db.dao;

import com.selvovan.smallblackboard.db.bean.HomeWorkListDBBean;
import com.selvovan.smallblackboard.db.framework.database.manager.BaseDao;

import java.util.List;

public class HomeWorkListDao extends BaseDao<HomeWorkListDBBean, Long> {

    /**
     * 删除所有数据
     */
    public boolean deleteAll(HomeWorkListDBBean homeWorkListBean) {
        return super.delete(homeWorkListBean) > 0;
    }

    @Override
    protected String getCreateTableSql() {
        return "create table if not exists " + getTableName() + "(id text primary key,title text,icon text,time text,type text,isread text,other text, unique (id) ON CONFLICT  REPLACE)";
    }

    /**
     * 按类别查询
     */
    public List<HomeWorkListDBBean> queryListBy(String type, String size) {
        // The table names are written out here rather than taken from getTableName, so this query
        // only works while the table is named homework_list. size sets the row count: "10" returns
        // at most ten rows.
        List<HomeWorkListDBBean> userlist = super.query("SELECT a.*, b.isread FROM homework_list AS a left join isRead_id AS b on a.id=b.id and b.type = 101 where a.type = ?  order by time desc limit 0,?", new String[]{type, size}, HomeWorkListDBBean.class);
        return userlist;
    }

    /**
     * 查询table的所有数据
     */
    public List<HomeWorkListDBBean> queryListData() {
        List<HomeWorkListDBBean> userlist = super.query("SELECT * FROM " + getTableName(), null, HomeWorkListDBBean.class);
        return userlist;
    }

    /**
     * 按类别和时间查询
     */
    public List<HomeWorkListDBBean> queryTimeListBy(String type, String size, String time) {
        // time is matched as a substring through %time%, and it is bound first because it fills
        // the first placeholder.
        List<HomeWorkListDBBean> userlist = super.query("SELECT a.*, b.isread FROM homework_list AS a left join isRead_id AS b on a.id=b.id and b.type = 101 where a.time like ? and a.type = ?  order by time desc limit 0,?", new String[]{"%" + time + "%", type, size}, HomeWorkListDBBean.class);
        return userlist;
    }

}
