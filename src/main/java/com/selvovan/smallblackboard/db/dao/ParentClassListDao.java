/*
 * Stores parent-class entries keyed by the pair of id and column_id and tracks read state in each
 * row's isread column. insertParentsClass adds a row only when that pair is absent. queryListBy
 * returns one column sorted by time descending, and setIsRead flags a row as read.
 */
package com.selvovan.smallblackboard.db.dao;

import com.selvovan.smallblackboard.db.bean.ParentsClassListDBBean;
import com.selvovan.smallblackboard.db.framework.database.manager.BaseDao;

import java.util.List;

public class ParentClassListDao extends BaseDao<ParentsClassListDBBean, Long> {

    @Override
    protected String getCreateTableSql() {
        return "create table if not exists " + getTableName() + "(id text,title text,time text,icon text,school text,isread text,column_id text,other text,PRIMARY KEY  ( id, column_id ))";

    }

    /**
     * Returns the insert's result, or -1 when the database check fails, when a row with the same
     * column_id and id already exists, or when the insert throws. The lookup runs first so that no
     * second row is written for the composite key, which has no conflict clause.
     */
    public long insertParentsClass(ParentsClassListDBBean bean) {
        if (!checkDbStatus()) {
            return -1;
        }
        List<ParentsClassListDBBean> list = super.query("SELECT * FROM " + getTableName() + " where column_id = ? and id = ?", new String[]{bean.getColumn_id(), bean.getId()}, ParentsClassListDBBean.class);
        if (list == null || list.size() <= 0) {
            long insertedId = -1;
            try {
                insertedId = database.insert(getTableName(), null,
                        getContentValues(getValues(bean)));
            } catch (Exception e) {
            }
            return insertedId;
        } else {
            return -1;
        }
    }

    /**
     * 按栏目查询
     */
    public List<ParentsClassListDBBean> queryListBy(String column_id, String size) {
        String sql = "SELECT * FROM " + getTableName() + " where column_id = ? order by time desc limit 0,?";
        // Prints only the SQL text, not the bound values.
        System.out.println("sql=" + sql);
        List<ParentsClassListDBBean> list = super.query(sql, new String[]{column_id, size},
                ParentsClassListDBBean.class);
        return list;
    }


    public void setIsRead(ParentsClassListDBBean parentsClassListDBBean) {
        if (parentsClassListDBBean != null) {
            String sql = " update " + getTableName() + " set isread = 1 where id= ? and column_id= ?";
            database.execSQL(sql, new Object[]{parentsClassListDBBean.getId(), parentsClassListDBBean.getColumn_id()});
        }
    }
}
