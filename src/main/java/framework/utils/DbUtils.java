/*
 * Stores plain Java objects in SQLite, one table per class named by its simple name and one column
 * per supported field, all found by reflection. Every public call opens the database file, creates
 * the table if needed, does its work and closes the file, so no connection is held between calls.
 * Writes turn fields into ContentValues through toValues; reads build objects with the no-argument
 * constructor and fill fields through readColumn. Any failure, including a null entity or a
 * missing constructor, surfaces as a DbException.
 */
package framework.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import framework.utils.db.sqlite.WhereBuilder;
import framework.utils.exception.DbException;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 简单的对象存储:一个实体类一张表,表名为类名,每个简单类型的字段一列;
 * 名为id的int字段为自增主键,保存时不写入
 */
public class DbUtils {

	/**
	 * Only the file path is kept; no open database handle lives between calls.
	 */
	private final File dbFile;

	private DbUtils(File dbFile) {
		this.dbFile = dbFile;
	}

	/**
	 * 数据库文件在应用的databases目录下;每次操作时打开,操作完关闭
	 */
	public static DbUtils create(Context context, String dbName) {
		File dbFile = context.getDatabasePath(dbName);
		// Creates the databases directory up front so openOrCreateDatabase does not fail on a
		// fresh install.
		dbFile.getParentFile().mkdirs();
		return new DbUtils(dbFile);
	}

	public void save(Object entity) throws DbException {
		// Goes through saveAll, so a single save gets the same transaction and error handling.
		saveAll(Collections.singletonList(entity));
	}

	public void saveAll(List<?> entities) throws DbException {
		// A null or empty list returns without opening the database.
		if (entities == null || entities.isEmpty()) {
			return;
		}
		SQLiteDatabase database = null;
		try {
			database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
			// One transaction covers the whole list, so either every row is inserted or none is.
			database.beginTransaction();
			try {
				for (Object entity : entities) {
					// Checked per entity, so a list may mix classes; after the first call each
					// statement is a no-op for an existing table.
					createTableIfNotExist(database, entity.getClass());
					// insertOrThrow raises on any failed insert. That skips
					// setTransactionSuccessful, so endTransaction rolls back every row inserted so
					// far. A null entity throws here and has the same effect.
					database.insertOrThrow(entity.getClass().getSimpleName(), null, toValues(entity, null));
				}
				database.setTransactionSuccessful();
			} finally {
				// endTransaction commits only if the transaction was marked successful; otherwise
				// it rolls back.
				database.endTransaction();
			}
		} catch (Exception e) {
			// Every failure, checked or runtime, is rethrown as DbException after the finally
			// block closes the database.
			throw new DbException(e);
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

	/**
	 * 按条件更新,只写入给出的列;不给列时写入全部列
	 */
	public void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames) throws DbException {
		SQLiteDatabase database = null;
		try {
			database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
			createTableIfNotExist(database, entity.getClass());
			// With no names, columns is null and toValues writes every field. A field that is null
			// in the entity then overwrites the stored value with NULL.
			List<String> columns = updateColumnNames == null || updateColumnNames.length == 0 ? null
					: Arrays.asList(updateColumnNames);
			// whereBuilder must not be null; dereferencing it throws, and that is rethrown as
			// DbException. The update runs without a transaction, and the affected-row count is
			// discarded.
			database.update(entity.getClass().getSimpleName(), toValues(entity, columns),
					whereBuilder.getWhereClause(), whereBuilder.getWhereArgs());
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		return findAll(entityType, null);
	}

	public <T> List<T> findAll(Class<T> entityType, WhereBuilder whereBuilder) throws DbException {
		List<T> result = new ArrayList<T>();
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try {
			database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
			createTableIfNotExist(database, entityType);
			// A null projection selects all columns; a null whereBuilder selects every row.
			cursor = database.query(entityType.getSimpleName(), null,
					whereBuilder == null ? null : whereBuilder.getWhereClause(),
					whereBuilder == null ? null : whereBuilder.getWhereArgs(), null, null, null);
			// CREATE TABLE IF NOT EXISTS never adds columns to an existing table. A field added
			// after the table was created has no column, so the field keeps its default.
			List<Field> fields = getColumnFields(entityType);
			while (cursor.moveToNext()) {
				// Needs an accessible no-argument constructor; without one the call throws and
				// DbException results.
				T entity = entityType.newInstance();
				for (Field field : fields) {
					int index = cursor.getColumnIndex(field.getName());
					// A NULL column leaves the field at its default: null for boxed types, 0 or
					// false for primitives.
					if (index >= 0 && !cursor.isNull(index)) {
						field.set(entity, readColumn(cursor, index, field.getType()));
					}
				}
				result.add(entity);
			}
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return result;
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		SQLiteDatabase database = null;
		try {
			database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
			createTableIfNotExist(database, entityType);
			// Deletes every row but keeps the table. The autoincrement counter is not reset by
			// this call.
			database.delete(entityType.getSimpleName(), null, null);
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

	/**
	 * Builds a statement such as CREATE TABLE IF NOT EXISTS "GeneralValue" ("id" INTEGER PRIMARY
	 * KEY AUTOINCREMENT, "eid" INTEGER, ...), with names quoted. Column order follows
	 * getDeclaredFields, which Java does not guarantee, but the order only matters when the table
	 * is first created.
	 */
	private static void createTableIfNotExist(SQLiteDatabase database, Class<?> entityType) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"");
		sql.append(entityType.getSimpleName()).append("\" (");
		List<Field> fields = getColumnFields(entityType);
		for (int i = 0; i < fields.size(); i++) {
			Field field = fields.get(i);
			if (i > 0) {
				sql.append(", ");
			}
			sql.append('"').append(field.getName()).append("\" ");
			if (isIdField(field)) {
				sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
			} else {
				sql.append(columnType(field.getType()));
			}
		}
		sql.append(")");
		database.execSQL(sql.toString());
	}

	/** 非static、非transient的简单类型字段,包括父类中的(同名时取子类的) */
	private static List<Field> getColumnFields(Class<?> entityType) {
		List<Field> fields = new ArrayList<Field>();
		List<String> names = new ArrayList<String>();
		// Walks from the class up through its superclasses and stops before Object, so inherited
		// fields become columns too.
		for (Class<?> cls = entityType; cls != null && cls != Object.class; cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				int mod = field.getModifiers();
				// A null columnType drops fields of unsupported types such as lists, so
				// CategoryValue.childs, for example, would never be stored.
				if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && columnType(field.getType()) != null
						&& !names.contains(field.getName())) {
					// Lets the private fields of entity classes be read and written by reflection.
					field.setAccessible(true);
					// The subclass is visited first, so when a superclass declares a field with
					// the same name, the subclass field wins.
					names.add(field.getName());
					fields.add(field);
				}
			}
		}
		return fields;
	}

	private static boolean isIdField(Field field) {
		// Only a primitive int named id becomes the key; an Integer id is treated as an ordinary
		// column.
		return "id".equals(field.getName()) && field.getType() == int.class;
	}

	/**
	 * Returns null for unsupported types, and that null is also the filter getColumnFields uses to
	 * pick columns.
	 */
	private static String columnType(Class<?> type) {
		if (type == String.class) {
			return "TEXT";
		} else if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		} else if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
			return "REAL";
		}
		return null;
	}

	private static ContentValues toValues(Object entity, List<String> columns) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (Field field : getColumnFields(entity.getClass())) {
			// id is never written, so SQLite assigns it on insert and update leaves it untouched.
			// With a column list, all other fields are skipped.
			if (isIdField(field) || (columns != null && !columns.contains(field.getName()))) {
				continue;
			}
			Object value = field.get(entity);
			String name = field.getName();
			if (value == null) {
				values.putNull(name);
			} else if (value instanceof Boolean) {
				// Booleans are stored as 1 or 0.
				values.put(name, ((Boolean) value) ? 1 : 0);
			} else if (value instanceof Integer || value instanceof Long) {
				// Integer and Long values are both widened to long, which SQLite stores as
				// INTEGER.
				values.put(name, ((Number) value).longValue());
			} else if (value instanceof Double || value instanceof Float) {
				values.put(name, ((Number) value).doubleValue());
			} else {
				// Given the columnType filter, only String values reach this branch.
				values.put(name, value.toString());
			}
		}
		return values;
	}

	/**
	 * Maps a column back to the field's Java type. The final getFloat fallback is reached only by
	 * float and Float, since every other supported type returns earlier.
	 */
	private static Object readColumn(Cursor cursor, int index, Class<?> type) {
		if (type == String.class) {
			return cursor.getString(index);
		} else if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		} else if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		} else if (type == boolean.class || type == Boolean.class) {
			// Any nonzero stored value reads as true.
			return cursor.getInt(index) != 0;
		} else if (type == double.class || type == Double.class) {
			return cursor.getDouble(index);
		}
		return cursor.getFloat(index);
	}
}
