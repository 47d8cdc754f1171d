/*
 * Stores a list of brush-object entries keyed by id and keeps a single-choice flag in the seletor
 * column. Rows are written with InsertAllList and read back whole with queryAllList.
 * setSelectVlaue moves the choice with two updates over the whole table.
 */
package com.selvovan.smallblackboard.db.dao;

import com.selvovan.smallblackboard.db.bean.BrushObjectListDBBean;
import com.selvovan.smallblackboard.db.framework.database.manager.BaseDao;

import java.util.List;

public class BrushObjectListDao extends BaseDao<BrushObjectListDBBean, Long> {

    public boolean InsertAllList(BrushObjectListDBBean brushObjectListDBBean) {
        return super.insert(brushObjectListDBBean) > 0;
    }

    /**
     * 删除所有数据
     */
    public boolean deleteAll(BrushObjectListDBBean brushObjectListDBBean) {
        return super.delete(brushObjectListDBBean) > 0;
    }

    @Override
    protected String getCreateTableSql() {
        return "create table if not exists " + getTableName() + "(id text primary key,mid text,name text,seletor text,unique (id) ON CONFLICT  replace)";
    }

    /**
     * 查询table的所有数据
     */
    public List<BrushObjectListDBBean> queryAllList() {
        List<BrushObjectListDBBean> userlist = super.query("SELECT * FROM " + getTableName(), null, BrushObjectListDBBean.class);
        return userlist;
    }

    /**
     * 设置所有数据为0，单选选中的值
     */
    public void setSelectVlaue(BrushObjectListDBBean brushObjectListDBBean) {
        if (brushObjectListDBBean != null) {
            // This resets the flag on every row first, so after the next update only rows whose
            // mid equals the bean's mid are flagged. If several rows share that mid, all of them
            // end up selected.
            String sql = " update " + getTableName() + " set seletor=0";
            database.execSQL(sql);

            String sql1 = " update " + getTableName() + " set seletor=1 where mid= ?";
            database.execSQL(sql1, new Object[]{brushObjectListDBBean.getMid()});
        }
    }

}
