package com.torvodor.freshorder.message.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvodor.freshorder.util.CodeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Each call closes the database it opened, so a handle must not be kept across calls.
 */
public class MessageService implements MessageInterface{
  private final String TAG = "MessageService";
  private SqliteHelper sqliteHelper = null;
  public MessageService(Context context){
    sqliteHelper = new SqliteHelper(context);
  }
  @Override
  //获取所有消息列表
  public List<MessageInfo> getAllMessageInfo() {
    List<MessageInfo> list = new ArrayList<MessageInfo>();
    SQLiteDatabase sdb = null;
    try {
      sdb = sqliteHelper.getWritableDatabase();
      
      // msid is aliased to _id, so the column must be read back as "_id", not "msid".
      Cursor cursor = sdb.rawQuery("select msid as _id,msgtype,msgTitle,sheetId,sheettype,mstext,status,opTime,expiredday,msstatus,acktime,retime from messageinfo",null);
      while(cursor.moveToNext()){
        int msid = cursor.getInt(cursor.getColumnIndex("_id"));
        int msgtype = cursor.getInt(cursor.getColumnIndex("msgtype"));
        String msgTitle = cursor.getString(cursor.getColumnIndex("msgTitle"));
        String sheetId = cursor.getString(cursor.getColumnIndex("sheetId"));
        int sheettype = cursor.getInt(cursor.getColumnIndex("sheettype"));
        String mstext = cursor.getString(cursor.getColumnIndex("mstext"));
        int status = cursor.getInt(cursor.getColumnIndex("status"));
        String opTime = cursor.getString(cursor.getColumnIndex("opTime"));
        String expiredday = cursor.getString(cursor.getColumnIndex("expiredday"));
        int msstatus = cursor.getInt(cursor.getColumnIndex("msstatus"));
        String acktime = cursor.getString(cursor.getColumnIndex("acktime"));
        String retime = cursor.getString(cursor.getColumnIndex("retime"));
        
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setMsid(msid);
        messageInfo.setMsgtype(msgtype);
        messageInfo.setMsgTitle(msgTitle);
        messageInfo.setSheetId(sheetId);
        messageInfo.setSheettype(sheettype);
        messageInfo.setMsgtext(mstext);
        messageInfo.setStatus(status);
        messageInfo.setOpTime(opTime);
        messageInfo.setExpiredDay(expiredday);
        messageInfo.setMsstatus(msstatus);
        messageInfo.setAcktime(acktime);
        messageInfo.setRetime(retime);
        list.add(messageInfo);
      }
    } catch (Exception e) {
      CodeUtil.dBug(TAG, e.toString());
    } finally{
        if(sdb != null){
          sdb.close();
        }
    }
    return list;
  }
  
  @Override
  //分页获取消息列表
  public List<MessageInfo> getPageMessageInfo(int pageNo,int pageSize,int msgtype,int msstatus) {
    List<MessageInfo> list = new ArrayList<MessageInfo>();
    SQLiteDatabase sdb = null;
    try {
      // Zero-based page: pageNo 2 with pageSize 20 skips 40 rows and returns rows 41 to 60.
      int startIndex = pageNo * pageSize;
      sdb = sqliteHelper.getWritableDatabase();
      Cursor cursor = null;
      // Both filters at -1 means no where clause. Each branch binds its arguments in the same
      // order as the placeholders, with the filter first and then offset and count.
      if(msgtype == -1 && msstatus == -1){
        cursor = sdb.rawQuery("select msid as _id,msgtype,msgTitle,sheetId,sheettype,mstext,status,opTime,expiredday,msstatus,acktime,retime from messageinfo order by opTime desc limit ?,?",new String[]{String.valueOf(startIndex),String.valueOf(pageSize)});
      }else if(msgtype != -1 && msstatus == -1){
        cursor = sdb.rawQuery("select msid as _id,msgtype,msgTitle,sheetId,sheettype,mstext,status,opTime,expiredday,msstatus,acktime,retime from messageinfo where msgtype=? order by opTime desc limit ?,?",new String[]{String.valueOf(msgtype),String.valueOf(startIndex),String.valueOf(pageSize)});
      }else if(msgtype == -1 && msstatus != -1){
        cursor = sdb.rawQuery("select msid as _id,msgtype,msgTitle,sheetId,sheettype,mstext,status,opTime,expiredday,msstatus,acktime,retime from messageinfo where msstatus=? order by opTime desc limit ?,?",new String[]{String.valueOf(msstatus),String.valueOf(startIndex),String.valueOf(pageSize)});
      }else{
        cursor = sdb.rawQuery("select msid as _id,msgtype,msgTitle,sheetId,sheettype,mstext,status,opTime,expiredday,msstatus,acktime,retime from messageinfo where msgtype=? and msstatus=? order by opTime desc limit ?,?",new String[]{String.valueOf(msgtype),String.valueOf(msstatus),String.valueOf(startIndex),String.valueOf(pageSize)});
      }
      // When both msgtype and msstatus are not -1, both filters are applied together.
      while(cursor.moveToNext()){
        int msid = cursor.getInt(cursor.getColumnIndex("_id"));
        // Named nmsgtype and nmsstatus so they do not shadow the method parameters.
        int nmsgtype = cursor.getInt(cursor.getColumnIndex("msgtype"));
        String msgTitle = cursor.getString(cursor.getColumnIndex("msgTitle"));
        String sheetId = cursor.getString(cursor.getColumnIndex("sheetId"));
        int sheettype = cursor.getInt(cursor.getColumnIndex("sheettype"));
        String mstext = cursor.getString(cursor.getColumnIndex("mstext"));
        int status = cursor.getInt(cursor.getColumnIndex("status"));
        String opTime = cursor.getString(cursor.getColumnIndex("opTime"));
        String expiredday = cursor.getString(cursor.getColumnIndex("expiredday"));
        int nmsstatus = cursor.getInt(cursor.getColumnIndex("msstatus"));
        String acktime = cursor.getString(cursor.getColumnIndex("acktime"));
        String retime = cursor.getString(cursor.getColumnIndex("retime"));
        
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setMsid(msid);
        messageInfo.setMsgtype(nmsgtype);
        messageInfo.setMsgTitle(msgTitle);
        messageInfo.setSheetId(sheetId);
        messageInfo.setSheettype(sheettype);
        messageInfo.setMsgtext(mstext);
        messageInfo.setStatus(status);
        messageInfo.setOpTime(opTime);
        messageInfo.setExpiredDay(expiredday);
        messageInfo.setMsstatus(nmsstatus);
        messageInfo.setAcktime(acktime);
        messageInfo.setRetime(retime);
        list.add(messageInfo);
      }
    } catch (Exception e) {
      CodeUtil.dBug(TAG, e.toString());
    }finally{
      if(sdb != null){
        sdb.close();
      }
    }
    return list;
  }

  @Override
  //插入一条消息记录
  public boolean insertMessageInfo(MessageInfo messageInfo) {
    boolean flag = false;
    SQLiteDatabase sdb = null;
    try {
      sdb = sqliteHelper.getWritableDatabase();
      // msid is left out so the autoincrement key assigns it. Argument order must match the column
      // list exactly.
      sdb.execSQL("insert into messageinfo(msgtype,msgTitle,sheetId,sheettype,mstext,status,opTime,expiredday,msstatus,acktime,retime) values (?,?,?,?,?,?,?,?,?,?,?)",
            new Object[]{messageInfo.getMsgtype(),messageInfo.getMsgTitle(),messageInfo.getSheetId(),
              messageInfo.getSheettype(),messageInfo.getMsgtext(),messageInfo.getStatus(),messageInfo.getOpTime(),
              messageInfo.getExpiredDay(),messageInfo.getMsstatus(),messageInfo.getAcktime(),
              messageInfo.getRetime()});
      // Only reached if execSQL did not throw; no row id is returned to the caller.
      flag = true;
    } catch (Exception e) {
      CodeUtil.dBug(TAG, e.toString());
      System.out.println("写入sql错误:"+e.toString());
      flag = false;
    }finally{
      if(sdb != null){
        sdb.close();
      }
    }
    return flag;
  }

  @Override
  //获取未读消息总数量
  public int getUnreadMessageInfoCount() {
    int result = 0;
    SQLiteDatabase sdb = null;
    try {
      sdb = sqliteHelper.getWritableDatabase();
      // The count is read through the alias qty. If no row comes back, result stays 0.
      Cursor cursor = sdb.rawQuery("select count(*) as qty from messageinfo where msstatus=0",null);
      if(cursor.moveToFirst()){
        int qty = cursor.getInt(cursor.getColumnIndex("qty"));
        result = qty;
      }
    } catch (Exception e) {
      CodeUtil.dBug(TAG, e.toString());
    }finally{
      if(sdb != null){
        sdb.close();
      }
    }
    return result;
  }

  @Override
  //删除单条消息
  public boolean deleteMessageInfo(int msid) {
    boolean result;
    SQLiteDatabase sdb = null;
    try {
      sdb = sqliteHelper.getWritableDatabase();
      // Deleting an msid that does not exist changes no rows and still returns true.
      sdb.execSQL("delete from messageinfo where msid=?",new Object[]{String.valueOf(msid)});
      result = true;
    } catch (Exception e) {
      CodeUtil.dBug(TAG, e.toString());
      result = false;
    }finally{
      if(sdb != null){
        sdb.close();
      }
    }
    return result;
  }

  @Override
  //将单条消息标记为已读
  public boolean singleMessageInfoMarkRead(int msid) {
    boolean result;
    SQLiteDatabase sdb = null;
    try {
      sdb = sqliteHelper.getWritableDatabase();
      // acktime is set to the device's local time in SQLite's 'YYYY-MM-DD HH:MM:SS' form. Only
      // msstatus and acktime change.
      sdb.execSQL("update messageinfo set msstatus=1,acktime=datetime('now','localtime') where msid=?",new Object[]{String.valueOf(msid)});
      result = true;
    } catch (Exception e) {
      CodeUtil.dBug(TAG, e.toString());
      result = false;
    }finally{
      if(sdb != null){
        sdb.close();
      }
    }
    return result;
  }

  @Override
  //将所有消息标记为已读
  public boolean allMessageInfoMarkRead() {
    boolean result = false;
    SQLiteDatabase sdb = null;
    try {
      sdb = sqliteHelper.getWritableDatabase();
      sdb.beginTransaction();

      // Only rows still at msstatus 0 are touched, so messages that were already read keep their
      // original acktime.
      sdb.execSQL("update messageinfo set msstatus=1,acktime=datetime('now','localtime') where msid in (select msid as _id from messageinfo where msstatus=0)");
      
      // Without this call, endTransaction would roll the update back.
      sdb.setTransactionSuccessful();
      result = true;
    } catch (Exception e) {
      CodeUtil.dBug(TAG, e.toString());
      result = false;
    }finally{
      // endTransaction runs before close so that the transaction is committed or rolled back on
      // the open handle.
      sdb.endTransaction();
      if(sdb != null) sdb.close();
    }
    return result;
  }

  @Override
  //清空所有消息记录
  public boolean deleteAllMessageInfo() {
    boolean result;
    SQLiteDatabase sdb = null;
    try {
      sdb = sqliteHelper.getWritableDatabase();
      // Removes every row but keeps the table. The autoincrement counter is not reset, so new msid
      // values continue from the old maximum.
      sdb.execSQL("delete from messageinfo");
      result = true;
    } catch (Exception e) {
      CodeUtil.dBug(TAG, e.toString());
      result = false;
    }finally{
      if(sdb != null){
        sdb.close();
      }
    }
    return result;
  }
}
