package com.torvodor.freshorder.message.sqlite;

/**
 * Plain holder for one row of the messageinfo table. msgtext maps to the mstext column and
 * expiredDay to expiredday; msid is assigned by the database on insert, so any value set before
 * insertMessageInfo is ignored.
 */
public class MessageInfo {
  private int msid;//消息主键
  private int msgtype;//消息类型
  private String sheetId;//运作单号
  private int status;//状态标识
  private String opTime;//操作时间
  private String expiredDay;//到期确认时间
  /**
   * Only 0 and 1 are written by the service; 0 is what getUnreadMessageInfoCount counts and the
   * mark-read methods set it to 1.
   */
  private int msstatus;//读取标识(0-未读,1-已读)
  private String acktime;//读取时间(本地时间)
  private String retime;
  private String msgTitle;
  private String msgtext;
  private int sheettype;
  public int getMsid() {
    return msid;
  }
  public void setMsid(int msid) {
    this.msid = msid;
  }
  public int getMsgtype() {
    return msgtype;
  }
  public void setMsgtype(int msgtype) {
    this.msgtype = msgtype;
  }
  public String getSheetId() {
    return sheetId;
  }
  public void setSheetId(String sheetId) {
    this.sheetId = sheetId;
  }
  public int getStatus() {
    return status;
  }
  public void setStatus(int status) {
    this.status = status;
  }
  public String getOpTime() {
    return opTime;
  }
  public void setOpTime(String opTime) {
    this.opTime = opTime;
  }
  public String getExpiredDay() {
    return expiredDay;
  }
  public void setExpiredDay(String expiredDay) {
    this.expiredDay = expiredDay;
  }
  public int getMsstatus() {
    return msstatus;
  }
  public void setMsstatus(int msstatus) {
    this.msstatus = msstatus;
  }
  public String getAcktime() {
    return acktime;
  }
  public void setAcktime(String acktime) {
    this.acktime = acktime;
  }
  public String getRetime() {
    return retime;
  }
  public void setRetime(String retime) {
    this.retime = retime;
  }
  public String getMsgTitle() {
    return msgTitle;
  }
  public void setMsgTitle(String msgTitle) {
    this.msgTitle = msgTitle;
  }
  public String getMsgtext() {
    return msgtext;
  }
  public void setMsgtext(String msgtext) {
    this.msgtext = msgtext;
  }
  public int getSheettype() {
    return sheettype;
  }
  public void setSheettype(int sheettype) {
    this.sheettype = sheettype;
  }
}
