package com.torvodor.freshorder.message.sqlite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteHelper extends SQLiteOpenHelper {

  /**
   * Raising VERSION triggers onUpgrade, which is empty, so schema changes in a new version are not
   * applied to existing databases.
   */
  private static final int VERSION = 2;
  /**
   * A name is given, so the database is stored as a file on the device and persists between app
   * runs.
   */
  private static final String DATABASE_NAME = "message_db";

  public SqliteHelper(Context context) {
    this(context, DATABASE_NAME, null, VERSION);
  }

  @SuppressLint("NewApi")
  public SqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
      DatabaseErrorHandler errorHandler) {
    super(context, name, factory, version, errorHandler);
  }

  public SqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
    super(context, name, factory, version);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // The drop runs before the create so that onCreate always starts from an empty messageinfo
    // table.
    String deletesql = "drop table if exists messageinfo";
    String sql = "create table messageinfo (" 
                        //消息主键  消息类型  运作单据号  运作单类型  消息内容  状态标识  操作时间  到期确认时间  读取标识(0-未读,1-已读)  读取时间(本地时间)
            + "msid integer primary key autoincrement,msgtype int,msgTitle varchar(255),sheetId varchar(25),sheettype int,mstext varchar(255),status int,opTime varchar(25),expiredday varchar(10),msstatus int,acktime varchar(25),retime varchar(25))";
    db.execSQL(deletesql);
    db.execSQL(sql);
  }


  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

}
