/*
 * Generic reflective data access over one SQLite table. DaoManager calls init with the shared
 * connection and the model class, which fixes the table name, and then runs getCreateTableSql.
 * After that, insert, delete and update turn a bean's non-null annotated fields into columns, and
 * query builds a new bean for each cursor row from matching column names. Every operation first
 * checks that the connection is open; if it is not, it returns -1, 0 or an empty list without
 * touching it. Reflection failures surface as DroidException.
 */
package com.selvovan.smallblackboard.db.framework.database.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvovan.smallblackboard.db.framework.DbFields;
import com.selvovan.smallblackboard.db.framework.DbTables;
import com.selvovan.smallblackboard.db.framework.error.DroidException;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 基类Dao：表名取自模型类的@DbTables，列取自其@DbFields字段（均为String）
 */
public abstract class BaseDao<T, ID extends Serializable> {

	/**
	 * Protected and not final because DaoManager reassigns it when the file is reopened.
	 * Subclasses must read it on each use rather than keep their own copy.
	 */
	protected SQLiteDatabase database;
	private String tableName;

	/**
	 * 建表语句，由DaoManager在取得DAO时执行
	 */
	protected abstract String getCreateTableSql();

	final void init(SQLiteDatabase database, Class<T> modelClass) {
		this.database = database;
		DbTables table = modelClass.getAnnotation(DbTables.class);
		// For example, @DbTables(tableName = "homework_list") gives homework_list. No annotation
		// or an empty name falls back to the class's simple name.
		tableName = (table != null && table.tableName().length() > 0) ? table.tableName() : modelClass.getSimpleName();
	}

	public String getTableName() {
		return tableName;
	}

	protected boolean checkDbStatus() {
		return database != null && database.isOpen();
	}

	/** The @DbFields fields of the class and its superclasses, keyed by column name. */
	private static Map<String, Field> columns(Class<?> clazz) {
		Map<String, Field> map = new LinkedHashMap<String, Field>();
		// Walks up the superclasses but stops before Object. If a superclass declares the same
		// column name, its field replaces the subclass's in the map, and the key keeps its first
		// position.
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				DbFields db = f.getAnnotation(DbFields.class);
				if (db != null) {
					// Needed so that get and set work on private fields.
					f.setAccessible(true);
					// An empty columnName falls back to the Java field name.
					map.put(db.columnName().length() > 0 ? db.columnName() : f.getName(), f);
				}
			}
		}
		return map;
	}

	/**
	 * 取出实体中不为空的列值
	 */
	protected Map<String, String> getValues(T bean) {
		Map<String, String> values = new LinkedHashMap<String, String>();
		try {
			// Columns come from the bean's runtime class. Null fields are left out, so they are
			// neither written nor used as filters.
			for (Map.Entry<String, Field> e : columns(bean.getClass()).entrySet()) {
				Object v = e.getValue().get(bean);
				if (v != null) {
					values.put(e.getKey(), v.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new DroidException("读取实体字段失败!", e);
		}
		return values;
	}

	protected ContentValues getContentValues(Map<String, String> values) {
		ContentValues cv = new ContentValues();
		for (Map.Entry<String, String> e : values.entrySet()) {
			cv.put(e.getKey(), e.getValue());
		}
		return cv;
	}

	/**
	 * @return 新行的id，失败时为-1
	 */
	public long insert(T bean) {
		if (!checkDbStatus() || bean == null) {
			return -1;
		}
		// SQLiteDatabase.insert returns -1 when the row cannot be inserted, so callers see the
		// same value as for a closed database.
		return database.insert(getTableName(), null, getContentValues(getValues(bean)));
	}

	/**
	 * 删除与实体中所有非空字段都相等的行；空实体删除整表
	 */
	public int delete(T bean) {
		if (!checkDbStatus()) {
			return 0;
		}
		Map<String, String> values = getValues(bean);
		// For example, a bean with id "5" and type "100" gives "id = ? and type = ?" with the
		// arguments ["5", "100"]. Keys and values come from the same LinkedHashMap, so their
		// orders match.
		StringBuilder where = new StringBuilder();
		for (String column : values.keySet()) {
			where.append(where.length() > 0 ? " and " : "").append(column).append(" = ?");
		}
		// With no conditions the where clause is null, which deletes every row in the table.
		return database.delete(getTableName(), where.length() > 0 ? where.toString() : null,
				values.isEmpty() ? null : values.values().toArray(new String[0]));
	}

	/**
	 * 用实体的非空字段更新满足条件的行
	 */
	public int update(T bean, String whereStr, String[] whereArgs) {
		Map<String, String> values = getValues(bean);
		// When there is nothing to set, no statement runs. A null whereStr updates every row.
		if (!checkDbStatus() || values.isEmpty()) {
			return 0;
		}
		return database.update(getTableName(), getContentValues(values), whereStr, whereArgs);
	}

	/**
	 * 按sql查询，每行一个新实体；列名与@DbFields列名忽略大小写匹配，后面的同名列覆盖前面的
	 */
	public List<T> query(String sql, String[] selectionArgs, Class<T> daoClass) {
		ArrayList<T> list = new ArrayList<T>();
		if (!checkDbStatus()) {
			return list;
		}
		// The class passed here is instantiated once per row, so it needs a no-argument
		// constructor.
		Map<String, Field> byColumn = columns(daoClass);
		Cursor cursor = database.rawQuery(sql, selectionArgs);
		try {
			// Cursor columns are mapped to fields once, before any row is read. A result column
			// with no matching annotated field keeps a null slot and is skipped; for example, a
			// column named ISREAD still matches isread.
			Field[] fields = new Field[cursor.getColumnCount()];
			for (int i = 0; i < fields.length; i++) {
				for (Map.Entry<String, Field> e : byColumn.entrySet()) {
					if (e.getKey().equalsIgnoreCase(cursor.getColumnName(i))) {
						fields[i] = e.getValue();
					}
				}
			}
			// setAccessible also allows a private no-argument constructor. A missing constructor
			// ends up as DroidException.
			Constructor<T> constructor = daoClass.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				T item = constructor.newInstance();
				for (int i = 0; i < fields.length; i++) {
					if (fields[i] != null) {
						// SQL NULL becomes null rather than the text "null". Every other value is
						// read with getString, whatever its stored type.
						fields[i].set(item, cursor.isNull(i) ? null : cursor.getString(i));
					}
				}
				list.add(item);
			}
		} catch (ReflectiveOperationException e) {
			throw new DroidException("创建实体失败!", e);
		} finally {
			// Closed on every path, including when creating a bean throws.
			cursor.close();
		}
		return list;
	}
}
