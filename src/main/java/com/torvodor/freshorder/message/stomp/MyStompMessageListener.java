package com.torvodor.freshorder.message.stomp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torvodor.fpf.badger.ShortcutBadger;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.freshorder.message.sqlite.MessageInfo;
import com.torvodor.freshorder.message.sqlite.MessageService;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles pushed STOMP frames. Each body is parsed, stored as an unread message, counted into the
 * launcher badge and sent out as a broadcast.
 */
public class MyStompMessageListener implements StompMessageListener {

    private final String TAG = MyStompMessageListener.class.getName();

    private MessageService _ms;

    /**
     * One bundle is shared across all calls. It is cleared before each broadcast, so calls must
     * not overlap.
     */
    Bundle mBundle = new Bundle();



    @Override
    public void onReadHeader(String newMessage) {
        //收到推送信息
        //处理推送服务头部消息
    }


    @Override
    public void onReadMessage(Context context, String newMessage) {
        //收到推送信息
        //处理推送服务实体消息
        disposeMessage(newMessage, context);
    }


    /**
     * Any JSON field that is missing or of the wrong type ends the method in the catch. The
     * message is then neither stored nor broadcast.
     */
    private void disposeMessage(String message, Context context) {

        //判断是否接受消息处理
        boolean is_accept_message = PreferManagerUtil.getPreferBool("is_accept_message", false);
        //判断是否接受订单状态消息处理
        boolean is_accept_bill_state = PreferManagerUtil.getPreferBool("is_accept_bill_state", false);
        //判断是否接受活动消息处理
        boolean is_accept_event = PreferManagerUtil.getPreferBool("is_accept_event", false);
        //判断是否接受公告消息处理
        boolean is_accept_notice = PreferManagerUtil.getPreferBool("is_accept_NOTICE", false);

        LogUtil.dBug(TAG, "接收消息内容为:" + message);
        try {
            JSONObject messagedata = new JSONObject(message);

            JSONObject data = messagedata.getJSONObject("data");
            //消息标题
            String msgTitle = data.getString("msgTitle");
            //topicId
            String topicId = data.getString("topicId");
            // msgData is itself a JSON string nested inside data, so it is parsed a second time.
            String msgData = data.getString("msgData");
            JSONObject mData = new JSONObject(msgData);
            //消息类型
            String mType = mData.getString("msgType");


            //消息内容
            MessageInfo info = new MessageInfo();
            // Both values stay -1 for an unknown msgType or an unmatched topicId, and they are
            // stored that way.
            int Msgtype = -1;
            int Sheettype = -1;
            // 50 订单
            if ("50".equals(mType)) {
                // sheetId is read as a long, so a value that does not fit an int still round-trips
                // as text.
                info.setSheetId(String.valueOf(mData.getLong("sheetId")));
                Msgtype = 0;
                info.setMsgtype(Msgtype);
                //订单 0
                if ("sl.zdb.order".equals(topicId)) {
                    Sheettype = 0;
                }
                //退货单 1
                else if ("sl.zdb.returnorder".equals(topicId)) {
                    Sheettype = 1;
                }
            } else if ("10".equals(mType)) {
                Msgtype = 1;
                String content = mData.getString("content");
                info.setMsgtext(content);
                info.setMsgtype(Msgtype);
            } else {
                LogUtil.dBug(TAG, "未定义消息类型" + mType);
            }
            // These are read for every type, including unknown ones. eId and coEId are required
            // even though they are not stored.
            int eId = mData.getInt("eId");
            int coEId = mData.getInt("coEId");
            int status = mData.getInt("status");
            String opTime = mData.getString("opTime");
            // hh is the 12-hour clock with no AM/PM marker, so 14:05 and 02:05 both format as
            // 02:05.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            String datetime = sDateFormat.format(new Date());


            info.setSheettype(Sheettype);

            info.setMsgTitle(msgTitle);

            info.setStatus(status);

            info.setOpTime(opTime);

            info.setExpiredDay("30");
            //标记未读
            info.setMsstatus(0);

            info.setRetime(datetime);

            // The message is recorded and the badge updated before the display flags are checked.
            // Turning notifications off does not stop storage.
            recordMessage(info, context);

            //处理消息(判断是否显示)
            boolean isNoticeMessage = false;
            // A message is shown only when the master switch and its type's switch are both on.
            // Type -1 is never shown.
            if (is_accept_message) {
                if (Msgtype == 0) {
                    if (is_accept_bill_state) {
                        isNoticeMessage = true;
                    }
                } else if (Msgtype == 1) {
                    if (is_accept_notice) {
                        isNoticeMessage = true;
                    }
                }
            }

            mBundle.clear();
            mBundle.putString("msg", msgTitle);
            mBundle.putBoolean("isnotice", isNoticeMessage);

            // The action is built from the package name, so only receivers registered for this
            // app's action get it.
            Intent mIntent = new Intent(context.getPackageName() + ".MSG");
            mIntent.setPackage(context.getPackageName());
            mIntent.putExtras(mBundle);

            context.sendBroadcast(mIntent);

        } catch (JSONException e) {
            LogUtil.e(TAG, e, "处理消息异常" + message);
        }
    }

    /**
     * Builds a new service on every message. The badge count is read back after the insert, so it
     * includes the new row.
     */
    private void recordMessage(MessageInfo info, Context context) {
        _ms = new MessageService(context);
        _ms.insertMessageInfo(info);

        int qty = _ms.getUnreadMessageInfoCount();
        // A count of zero or less clears the badge instead of applying 0.
        if (qty <= 0) {
            ShortcutBadger.removeCount(context);
        } else {
            ShortcutBadger.applyCount(context, qty);
        }
    }

    private void BroadcastMessage(Context context, String message,
                                  boolean isnoticemessage) {

    }
}
