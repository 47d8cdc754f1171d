/*
 * Holds news items per column and tracks read state in each item's own isread column. queryListBy
 * lists one column sorted by create_time descending, and setIsRead flags an item as read.
 */
package com.selvovan.smallblackboard.db.dao;

import com.selvovan.smallblackboard.db.bean.NewsListDBBean;
import com.selvovan.smallblackboard.db.framework.database.manager.BaseDao;

import java.util.List;

public class NewsListDao extends BaseDao<NewsListDBBean, Long> {

    @Override
    protected String getCreateTableSql() {
        // ON CONFLICT IGNORE keeps the stored row when an id is inserted again, so an isread value
        // set earlier is not reset when the same item is inserted again.
        return "create table if not exists " + getTableName() + "(id text primary key,title text,cover text,create_time text,isread text,column_id text,other text, unique (id) ON CONFLICT  IGNORE)";

    }

    /**
     * 按栏目查询
     */
    public List<NewsListDBBean> queryListBy(String column_id, String size) {
        List<NewsListDBBean> list = super.query("SELECT * FROM " + getTableName() + " where column_id = ? order by create_time desc limit 0,?", new String[]{column_id, size}, NewsListDBBean.class);
        return list;
    }

    public void setIsRead(NewsListDBBean newsListDBBean) {
        if (newsListDBBean != null) {
            String sql = " update " + getTableName() + " set isread = 1 where id= ? and column_id= ?";
            // This matches on both id and column_id, so the bean must carry both values or no row
            // changes.
            database.execSQL(sql, new Object[]{newsListDBBean.getId(), newsListDBBean.getColumn_id()});
        }
    }
}
