/*
 * Records read markers as (id, type) pairs, which form the composite primary key, in the table
 * that other list queries left-join to show read state. setIsRead writes one marker with isread
 * "1", and queryListBy lists the markers of one type.
 */
package com.selvovan.smallblackboard.db.dao;

import com.selvovan.smallblackboard.db.bean.IsReadIdDBBean;
import com.selvovan.smallblackboard.db.framework.database.manager.BaseDao;

import java.util.List;

public class IsReadIdDao extends BaseDao<IsReadIdDBBean, Long> {

    @Override
    protected String getCreateTableSql() {
        return "create table if not exists " + getTableName() + "(id text,type text,isread text,other text,PRIMARY KEY  ( id, type ))";

    }

    /**
     * 按栏目查询: the column is the marker's type, newest marker first.
     */
    public List<IsReadIdDBBean> queryListBy(String type, String size) {
        List<IsReadIdDBBean> list = super.query("SELECT * FROM " + getTableName() + " where type = ? order by rowid desc limit 0,?", new String[]{type, size}, IsReadIdDBBean.class);
        return list;
    }

    /**
     * Nothing is returned, and any exception from the insert is printed and dropped, so callers
     * cannot tell whether a marker was written.
     */
    public void setIsRead(String type, String id) {
        IsReadIdDBBean isReadIdDBBean = new IsReadIdDBBean();
        isReadIdDBBean.setType(type);
        isReadIdDBBean.setId(id);
        isReadIdDBBean.setIsread("1");
        try {
            super.insert(isReadIdDBBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
