/*
 * Caches friend and contact entries in one table keyed by id, with lookups by chat name, username
 * and display name. InsertContantsList and InsertPersonInformation run the same insert, and
 * because id is unique with ON CONFLICT replace, saving an existing id overwrites it. The
 * single-row finders take the first row the query returns and give null when there is none;
 * queryPersonList1 returns the list itself instead.
 */
package com.selvovan.smallblackboard.db.dao;

import com.selvovan.smallblackboard.db.bean.FriendsListDBBean;
import com.selvovan.smallblackboard.db.framework.database.manager.BaseDao;

import java.util.List;

public class FriendsListDao extends BaseDao<FriendsListDBBean, Long> {

    /**
     * 保存所在学校的通讯录好友
     */
    public boolean InsertContantsList(FriendsListDBBean friendsListDBBean) {
        return super.insert(friendsListDBBean) > 0;
    }

    /**
     * 保存个人信息
     */
    public boolean InsertPersonInformation(FriendsListDBBean friendsListDBBean) {
        return super.insert(friendsListDBBean) > 0;
    }

    /**
     * 删除数据
     */
    public boolean deletePerson(FriendsListDBBean friendsListDBBean) {
        return super.delete(friendsListDBBean) > 0;
    }

    @Override
    protected String getCreateTableSql() {
        return "create table if not exists " + getTableName() + "(id text primary key,mid text,name text,role_type text,icon text,username text,hxfriendname text,unique (id) ON CONFLICT  replace)";
    }

    /**
     * 查询table的所有数据
     */
    public List<FriendsListDBBean> queryAllList() {
        List<FriendsListDBBean> userlist = super.query("SELECT * FROM " + getTableName(), null, FriendsListDBBean.class);
        return userlist;
    }

    /**
     * Looks up rows whose hxfriendname equals the given name; if several match, only the first
     * returned row is used.
     */
    public FriendsListDBBean queryChat(String hxfriendname) {
        String sql = "SELECT * FROM " + getTableName() + " where hxfriendname =? ";
        List<FriendsListDBBean> list = super.query(sql, new String[]{hxfriendname}, FriendsListDBBean.class);
        return (list != null && list.size() > 0) ? list.get(0) : null;
    }

    public FriendsListDBBean queryPersonList(String name) {
        String sql = "SELECT * FROM " + getTableName() + " where username =? ";
        List<FriendsListDBBean> list = super.query(sql, new String[]{name}, FriendsListDBBean.class);
        return (list != null && list.size() > 0) ? list.get(0) : null;
    }

    /**
     * Uses the same filter as queryPersonList but returns every match, so callers must handle a
     * null or empty list themselves.
     */
    public List<FriendsListDBBean> queryPersonList1(String name) {
        String sql = "SELECT * FROM " + getTableName() + " where username =? ";
        List<FriendsListDBBean> list = super.query(sql, new String[]{name}, FriendsListDBBean.class);
        return list;
    }
    public FriendsListDBBean queryPersonUnickname(String u_nickname) {
        // The nickname is kept in the name column.
        String sql = "SELECT * FROM " + getTableName() + " where name =? ";
        List<FriendsListDBBean> list = super.query(sql, new String[]{u_nickname}, FriendsListDBBean.class);
        return (list != null && list.size() > 0) ? list.get(0) : null;
    }

    public FriendsListDBBean searchNickName(String nickname) {
        String sql = "SELECT * FROM " + getTableName() + " where name like ? ";
        // The argument is wrapped in % on both sides, so it can match anywhere in name: "an" finds
        // "Daniel". Any % or _ inside the nickname also acts as a wildcard.
        List<FriendsListDBBean> list = super.query(sql, new String[]{"%" + nickname + "%"}, FriendsListDBBean.class);
        return (list != null && list.size() > 0) ? list.get(0) : null;
    }

}
