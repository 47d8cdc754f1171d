/*
 * Keeps the locally saved accounts in one table keyed by id and tracks which account is chosen for
 * each account type through the isSelect column. Rows come in through InsertAccountList and are
 * read back whole or filtered by type. setSelectIdentity moves the selection by first clearing the
 * flag and then setting it, using two separate statements on the shared database handle.
 */
package com.selvovan.smallblackboard.db.dao;

import com.selvovan.smallblackboard.db.bean.AccountListDBBean;
import com.selvovan.smallblackboard.db.framework.database.manager.BaseDao;

import java.util.List;

public class AccountListDao extends BaseDao<AccountListDBBean, Long> {

    public boolean InsertAccountList(AccountListDBBean accountListBean) {
        return super.insert(accountListBean) > 0;
    }

    /**
     * 删除所有数据
     */
    public boolean deleteAll(AccountListDBBean accountListBean) {
        return super.delete(accountListBean) > 0;
    }

    @Override
    protected String getCreateTableSql() {
        // unique (id) ON CONFLICT replace makes an insert with an existing id overwrite that row,
        // so InsertAccountList also works as an update.
        return "create table if not exists " + getTableName() + "(id text primary key,name text,phone text,type text,isSelect text,last_login text, unique (id) ON CONFLICT  replace)";
    }

    /**
     * 按类型查询
     */
    public List<AccountListDBBean> queryAllByType(String type) {
        List<AccountListDBBean> userlist = super.query("SELECT * FROM " + getTableName() + " where type=?", new String[]{type}, AccountListDBBean.class);
        return userlist;
    }

    /**
     * 查询table的所有数据
     */
    public List<AccountListDBBean> queryAllList() {
        List<AccountListDBBean> userlist = super.query("SELECT * FROM " + getTableName(), null, AccountListDBBean.class);
        return userlist;
    }

    /**
     * 设置同类型数据为0，按手机号和名字单选选中 更新选中身份的值
     */
    public void setSelectIdentity(AccountListDBBean accountListDBBean) {
        if (accountListDBBean != null) {
            // SQLite column names ignore case, so isselect here matches the isSelect column.
            // Clearing first means that, within this type, only rows matched by the next update
            // stay flagged; running the two steps the other way round would wipe the new choice.
            String sql = " update " + getTableName() + " set isselect=0 where type= ?";
            database.execSQL(sql, new Object[]{accountListDBBean.getType()});

            String sql1;
            if (accountListDBBean.getPhone() != null) {
                sql1 = " update " + getTableName() + " set isselect=1 where phone= ? and name= ?";

            } else {
                // "is" also matches a null phone, which "=" never does.
                sql1 = " update " + getTableName() + " set isselect=1 where phone is ? and name= ?";
            }
            database.execSQL(sql1, new Object[]{accountListDBBean.getPhone(), accountListDBBean.getName()});
        }
    }

}
