/*
 * SQLite helper for a local database named by Constant.DBNAME at version Constant.DBVERSION,
 * holding one goods table of autoincrement ids and goods names. saveData inserts one row and
 * deleteAllData empties the table, each inside its own transaction. Both print and swallow
 * SQLException, so callers get no sign of failure.
 */
package com.torvodor.freshorder.util;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * <p>
 * Title:DBHelper
 * </p>
 * <p>
 * Description:数据库操作
 * </p>
 * 
 */
public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context) {
		super(context, Constant.DBNAME, null, Constant.DBVERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建商品表
		db.execSQL("create table goods("
				+ "_id integer primary key autoincrement," + "goodsName text)");
	}

	/**
	 * Left empty, so raising DBVERSION keeps the existing schema and rows exactly as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * 写数据
	 * 
	 * @param value
	 */
	public void saveData(String value) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.beginTransaction();
			db.execSQL("insert into goods(goodsName) values (?)",
					new Object[] { value });
			// Reached only when the statement succeeded; otherwise endTransaction in finally rolls
			// the change back.
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 删除所有数据
	 */
	public void deleteAllData() {
		SQLiteDatabase db = getWritableDatabase();
			try {
				db.beginTransaction();
				db.execSQL("delete from goods");
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
	}
	
}
