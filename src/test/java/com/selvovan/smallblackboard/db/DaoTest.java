/*
 * Exercises the DAO layer directly against the Robolectric database, without any screen. It covers
 * school notices joined with their read marks, account selection, friend lookup by nickname and
 * the deletion of the whole database. Each DAO is fetched from DaoManagerFactory's manager by its
 * DAO and bean classes, and notice() builds minimal beans with only an id, a title and a time.
 */
package com.selvovan.smallblackboard.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvovan.smallblackboard.db.bean.AccountListDBBean;
import com.selvovan.smallblackboard.db.bean.FriendsListDBBean;
import com.selvovan.smallblackboard.db.bean.IsReadIdDBBean;
import com.selvovan.smallblackboard.db.bean.SchoolNotifyDBBean;
import com.selvovan.smallblackboard.db.dao.AccountListDao;
import com.selvovan.smallblackboard.db.dao.FriendsListDao;
import com.selvovan.smallblackboard.db.dao.IsReadIdDao;
import com.selvovan.smallblackboard.db.dao.SchoolNotifyListDao;
import com.selvovan.smallblackboard.db.framework.DaoManagerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The DAOs over the database layer, as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

	private static SchoolNotifyListDao notices() {
		// The cast keeps the concrete DAO type, so its own query methods can be called.
		return (SchoolNotifyListDao) DaoManagerFactory.getDaoManager().getDataHelper(SchoolNotifyListDao.class, SchoolNotifyDBBean.class);
	}

	private static IsReadIdDao readMarks() {
		return (IsReadIdDao) DaoManagerFactory.getDaoManager().getDataHelper(IsReadIdDao.class, IsReadIdDBBean.class);
	}

	/**
	 * The title is "通知" followed by the id, so notice "1" gets the title "通知1" that the list test
	 * checks.
	 */
	private static SchoolNotifyDBBean notice(String id, String time) {
		SchoolNotifyDBBean bean = new SchoolNotifyDBBean();
		bean.setId(id);
		bean.setTitle("通知" + id);
		bean.setTime(time);
		return bean;
	}

	@Test
	public void listQueryJoinsTheReadMarkAndDeleteEmptiesTheTable() {
		SchoolNotifyListDao dao = notices();
		// insert reports success with a non-negative result.
		assertTrue(dao.insert(notice("1", "2026-01-01")) >= 0);
		dao.insert(notice("2", "2026-01-02"));
		IsReadIdDao read = readMarks();
		// A "100" mark for notice "1" is what makes that notice read in the "10" query below.
		read.setIsRead("100", "1");
		read.setIsRead("101", "2"); // another type: not a read notice

		// Both notices come back sorted by time with the newest first. Only notice "1" has a
		// matching mark, so its isread is "1" and the other's is null.
		List<SchoolNotifyDBBean> list = dao.queryListBy("10");
		assertEquals(2, list.size());
		assertEquals("2", list.get(0).getId()); // newest first
		assertNull(list.get(0).getIsread());
		assertEquals("通知1", list.get(1).getTitle());
		assertEquals("1", list.get(1).getIsread());
		// The argument "1" yields only one of the two notices.
		assertEquals(1, dao.queryListBy("1").size());
		read.setIsRead("100", "3");
		List<IsReadIdDBBean> marks = read.queryListBy("100", "10");
		// Marks of type "100" come back with the newest inserted first, so "3" comes before "1",
		// and the "101" mark is left out.
		assertEquals("3 1", marks.get(0).getId() + " " + marks.get(1).getId());

		// Deleting with an empty bean empties the whole table instead of matching on its fields.
		dao.delete(new SchoolNotifyDBBean());
		assertEquals(0, dao.queryListBy("10").size());
	}

	@Test
	public void accountWithoutPhoneIsSelectedAndFriendFoundByNickname() {
		AccountListDao accounts = DaoManagerFactory.getDaoManager().getDataHelper(AccountListDao.class, AccountListDBBean.class);
		AccountListDBBean a = new AccountListDBBean();
		a.setId("1");
		a.setName("刘洋");
		a.setType("1");
		accounts.InsertAccountList(a);
		// Selecting an account that has no phone set still marks it with isSelect "1".
		accounts.setSelectIdentity(a);
		assertEquals("1", accounts.queryAllByType("1").get(0).getIsSelect());

		FriendsListDao friends = DaoManagerFactory.getDaoManager().getDataHelper(FriendsListDao.class, FriendsListDBBean.class);
		FriendsListDBBean f = new FriendsListDBBean();
		f.setMid("21");
		f.setName("李敏");
		friends.InsertContantsList(f);
		// The friend is found by its name alone.
		assertEquals("21", friends.queryPersonUnickname("李敏").getMid());
	}

	@Test
	public void deleteDatabaseLeavesTheDaosWorking() {
		notices().insert(notice("1", "2026-01-01"));
		// After deleteDatabase, DAOs fetched again from the factory must work on new, empty
		// tables. readMarks() is fetched as well because the notice query joins the read-mark
		// table.
		DaoManagerFactory.getDaoManager().deleteDatabase();
		SchoolNotifyListDao dao = notices();
		readMarks();
		assertEquals(0, dao.queryListBy("10").size());
		dao.insert(notice("3", "2026-01-03"));
		assertEquals("3", dao.queryListBy("10").get(0).getId());
	}
}
