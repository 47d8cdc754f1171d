/*
 * Keeps the user's roles keyed by id and marks one of them as current through isselect, scoped per
 * uid. Roles come in through InsertRoleList, which replaces an existing id. getSelectIdentity
 * reads the flagged role, and setSelectIdentity moves the flag with a clear-then-set pair of
 * updates. queryPersonList finds a role by mindex, and updateId rewrites rows by role_type.
 */
package com.selvovan.smallblackboard.db.dao;

import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.db.framework.database.manager.BaseDao;

import java.util.List;

public class RoleListDao extends BaseDao<RoleListDBBean, Long> {

    public boolean InsertRoleList(RoleListDBBean roleListBean) {
        return super.insert(roleListBean) > 0;
    }

    /**
     * 删除所有数据
     */
    public boolean deleteAll(RoleListDBBean roleListBean) {
        return super.delete(roleListBean) > 0;
    }

    @Override
    protected String getCreateTableSql() {
        return "create table if not exists " + getTableName() + "(id text primary key,rid text,mindex text,role_type text,sid text,name text,sname text,cid text,cname text,isselect text,uid text, unique (id) ON CONFLICT  replace)";
    }

    /**
     * 查询当前选中的身份，没有时返回空对象
     */
    public RoleListDBBean getSelectIdentity() {
        // This empty bean is the fallback, so callers receive an object rather than null when no
        // row is flagged and must inspect its fields to tell.
        RoleListDBBean rolelist = new RoleListDBBean();
        String sql = "SELECT * FROM " + getTableName() + " where isselect=? ";
        List<RoleListDBBean> list = super.query(sql, new String[]{"1"}, RoleListDBBean.class);
        return (list != null && list.size() > 0) ? list.get(0) : rolelist;
    }

    /**
     * 查询table的所有数据
     */
    public List<RoleListDBBean> queryAllList() {
        List<RoleListDBBean> userlist = super.query("SELECT * FROM " + getTableName(), null, RoleListDBBean.class);
        return userlist;
    }

    /**
     * Returns the first row whose mindex equals index, or null when none match.
     */
    public RoleListDBBean queryPersonList(String index) {
        String sql = "SELECT * FROM " + getTableName() + " where mindex =? ";
        List<RoleListDBBean> list = super.query(sql, new String[]{index}, RoleListDBBean.class);
        return (list != null && list.size() > 0) ? list.get(0) : null;
    }

    /**
     * 设置所有数据为0，单选选中userid数据 更新选中身份的值
     */
    public void setSelectIdentity(RoleListDBBean roleListDBBean) {
        if (roleListDBBean != null) {
            // Clearing only this uid's rows leaves other users' selections untouched. This step
            // must run before the set step, or the new flag would be cleared again.
            String sql = " update " + getTableName() + " set isselect=0 where uid= ?";

            database.execSQL(sql, new Object[]{roleListDBBean.getUid()});
            String sql1;
            Object[] bindArgs;
            // With a cid, the match narrows to that value. Without one, every row with this uid,
            // rid and role_type is flagged, so more than one role can end up selected.
            if (roleListDBBean.getCid() != null) {
                sql1 = " update " + getTableName() + " set isselect=1 where uid= ? and rid= ? and role_type= ? and cid= ?";
                bindArgs = new Object[]{roleListDBBean.getUid(), roleListDBBean.getRid(), roleListDBBean.getRole_type(), roleListDBBean.getCid()};

            } else {
                sql1 = " update " + getTableName() + " set isselect=1 where uid= ? and rid= ? and role_type= ?";
                bindArgs = new Object[]{roleListDBBean.getUid(), roleListDBBean.getRid(), roleListDBBean.getRole_type()};
            }
            database.execSQL(sql1, bindArgs);
        }
    }

    /**
     * Matches on role_type. Returns true when at least one row changed.
     */
    public boolean updateId(RoleListDBBean roleListDBBean, String roleType) {

        // The bean supplies the new column values, and every row whose role_type equals roleType
        // receives them.
        String whereClause = "role_type=?";
        String[] whereArgs = {roleType};
        return super.update(roleListDBBean, whereClause, whereArgs) > 0;
    }

}
