package com.torvodor.freshorder.message.sqlite;

import java.util.List;

/**
 * Every method opens and closes its own database handle. Failures are logged and reported as an
 * empty list, zero or false rather than thrown.
 */
public interface MessageInterface {
  //获取所有消息列表
  public List<MessageInfo> getAllMessageInfo();
  //分页获取消息列表
  public List<MessageInfo> getPageMessageInfo(int pageNo,int pageSize,int msgtype,int msstatus);
  //插入一条消息记录
  public boolean insertMessageInfo(MessageInfo messageInfo);
  //获取未读消息总数量
  public int getUnreadMessageInfoCount();
  //删除单条消息
  public boolean deleteMessageInfo(int msid);
  //将单条消息标记为已读
  public boolean singleMessageInfoMarkRead(int msid);
  //将所有消息标记为已读
  public boolean allMessageInfoMarkRead();
  //清空所有消息记录
  public boolean deleteAllMessageInfo();
}
