/*
 * Holds SMS options keyed by id, each with an isselect flag. Entries are added with
 * InsertSmsCheckBoxList, which replaces an existing id. selectData lists the entries in one state,
 * setSelectIdentity flips a flag, and getSelectState reads one entry back by smsid.
 */
package com.selvovan.smallblackboard.db.dao;

import com.selvovan.smallblackboard.db.bean.SmsCheckBoxListDBBean;
import com.selvovan.smallblackboard.db.framework.database.manager.BaseDao;

import java.util.List;

public class SmsCheckBoxListDao extends BaseDao<SmsCheckBoxListDBBean, Long> {

    public boolean InsertSmsCheckBoxList(SmsCheckBoxListDBBean smsCheckBoxListDBBean) {
        return super.insert(smsCheckBoxListDBBean) > 0;
    }

    /**
     * 删除所有数据
     */
    public boolean deleteAll(SmsCheckBoxListDBBean smsCheckBoxListDBBean) {
        return super.delete(smsCheckBoxListDBBean) > 0;
    }

    @Override
    protected String getCreateTableSql() {
        // smsid is separate from the id key, so several rows can share one smsid; a toggle then
        // changes all of them, and getSelectState returns only the first.
        return "create table if not exists " + getTableName() + "(id text primary key,smsid text,smsname text,isselect text, unique (id) ON CONFLICT  replace)";
    }

    /**
     * 查询table的所有数据
     */
    public List<SmsCheckBoxListDBBean> queryAllList() {
        List<SmsCheckBoxListDBBean> userlist = super.query("SELECT * FROM " + getTableName(), null, SmsCheckBoxListDBBean.class);
        return userlist;
    }

    /**
     * Filters on isselect, so pass "1" or "0".
     */
    public List<SmsCheckBoxListDBBean> selectData(String isselect) {
        String sql = "SELECT * FROM " + getTableName() + " where isselect = ?";
        List<SmsCheckBoxListDBBean> list = super.query(sql, new String[]{isselect}, SmsCheckBoxListDBBean.class);
        return list;
    }


    /**
     * 更新选中值
     */
    public void setSelectIdentity(SmsCheckBoxListDBBean smsCheckBoxListDBBean, String status) {
        // A null bean does nothing, and status is not even checked.
        if (smsCheckBoxListDBBean != null) {
            String sql1 = "";
            Object[] bindArgs = new Object[0];

            // status is the current state, and the update writes its opposite: "0" sets isselect
            // to 1 and "1" sets it to 0, for every row with the bean's smsid. A null status throws
            // here.
            if (status.equals("0")) {
                sql1 = " update " + getTableName() + " set isselect=1 where smsid= ?";
                bindArgs = new Object[]{smsCheckBoxListDBBean.getSmsid()};
            } else if(status.equals("1")){
                sql1 = " update " + getTableName() + " set isselect=0 where smsid= ?";
                bindArgs = new Object[]{smsCheckBoxListDBBean.getSmsid()};
            }

            database.execSQL(sql1, bindArgs);
        }
    }

    /**
     * Reads the row for the bean's smsid. Returns the first row or null, and a null bean throws.
     */
    public SmsCheckBoxListDBBean getSelectState(SmsCheckBoxListDBBean bean) {
        String sql = "SELECT * FROM " + getTableName() + " where smsid =? ";
        List<SmsCheckBoxListDBBean> list = super.query(sql, new String[]{bean.getSmsid()}, SmsCheckBoxListDBBean.class);
        return (list != null && list.size() > 0) ? list.get(0) : null;
    }


}
