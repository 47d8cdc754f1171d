/*
 * Stores teacher comments keyed by id and lists them sorted by create_time descending, either all
 * of them or filtered by a time substring. setIsRead flags one comment as read in its own row.
 */
package com.selvovan.smallblackboard.db.dao;

import com.selvovan.smallblackboard.db.bean.TeachCommentListDBBean;
import com.selvovan.smallblackboard.db.framework.database.manager.BaseDao;

import java.util.List;

public class TeachCommentListDao extends BaseDao<TeachCommentListDBBean, Long> {

	@Override
	protected String getCreateTableSql() {
        // ON CONFLICT IGNORE keeps the first stored row for an id, so the isread flag set by
        // setIsRead is not reset when the same comment is inserted again.
        return "create table if not exists " + getTableName() + "(id text primary key,create_time text,good text,isread text,other text, unique (id) ON CONFLICT  IGNORE)";

	}

	/**
	 * 按时间倒序查询指定条数
	 */
    public List<TeachCommentListDBBean> queryListBy(String size) {
        String sql = "SELECT * FROM " + getTableName() + " order by create_time desc limit 0,?";
        System.out.println("sql=" + sql);
        List<TeachCommentListDBBean> list = super.query(sql, new String[]{size},
                TeachCommentListDBBean.class);
		return list;
	}
    
    /**
	 * 按时间查询
	 */
    public List<TeachCommentListDBBean> queryTimeListBy(String size, String time) {
        // The %time% pattern matches create_time anywhere in the string, and size caps the result:
        // "20" gives at most twenty rows.
        String sql = "SELECT * FROM " + getTableName() + " where create_time like ? order by create_time desc limit 0,?";
        System.out.println("sql=" + sql);
        List<TeachCommentListDBBean> list = super.query(sql, new String[]{"%" + time + "%", size}, TeachCommentListDBBean.class);
        return list;
    }
	

    public void setIsRead(TeachCommentListDBBean teachCommentListDBBean) {
        if (teachCommentListDBBean != null) {
            String sql = " update " + getTableName() + " set isread = 1 where id= ?";
            database.execSQL(sql, new Object[]{teachCommentListDBBean.getId()});
        }
    }
}
