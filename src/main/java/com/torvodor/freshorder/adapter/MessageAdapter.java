/*
 * Lists MessageInfo entries and lets the user delete them. getView fills each row's unread dot,
 * time, title and type label, and wires the delete icon to deleteMessage. deleteMessage asks for
 * confirmation, deletes the record through MessageService, then removes the matching entries from
 * the shared list and refreshes the screen. setData either replaces the list for page 0 or appends
 * a further page to it.
 */
package com.torvodor.freshorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvodor.freshorder.R;
import com.torvodor.freshorder.dialog.ChooseDialog;
import com.torvodor.freshorder.message.sqlite.MessageInfo;
import com.torvodor.freshorder.message.sqlite.MessageService;
import com.torvodor.freshorder.ui.ToastShow;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页面适配器
 */
public class MessageAdapter extends BaseAdapter {
	private Context _context;
	private List<MessageInfo> _msgList = new ArrayList<MessageInfo>();
	private MessageService _ms = null;
	
	public MessageAdapter(Context c , List<MessageInfo> msgList){
		this._context = c;
		this._msgList = msgList;
		// One service is created per adapter and reused by every delete.
		_ms = new MessageService(_context);
	}

	@Override
	public int getCount() {
		return _msgList.size();
	}

	@Override
	public Object getItem(int pos) {
		return _msgList.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactItemView cv = null;
		// Child views are looked up only when a row is first inflated; recycled rows reuse the
		// holder stored as their tag.
		if (convertView == null){
			convertView = LayoutInflater.from(_context).inflate(
					R.layout.frm_message_lv_row, null);
			cv = new ContactItemView();
			cv.img_type = (ImageView) convertView.findViewById(R.id.iv_type);
			cv.img_dot = (ImageView) convertView.findViewById(R.id.iv_warn_dot);
			cv.text_subTypeName = (TextView) convertView.findViewById(R.id.tv_subTypeName);
			cv.Text_opTime = (TextView) convertView.findViewById(R.id.tv_createTime);
			cv.Text_context = (TextView) convertView.findViewById(R.id.tv_content);
			cv.img_delete = (ImageView) convertView.findViewById(R.id.tv_del);
			convertView.setTag(cv);
		}else{
			cv = (ContactItemView) convertView.getTag();
		}
		
		final MessageInfo info = _msgList.get(position);
		if(info != null){
			// Status 0 shows the dot and 1 hides it; any other value leaves the dot as the
			// recycled row last had it.
			if(info.getMsstatus()==0){   //消息状态为未读
				cv.img_dot.setVisibility(View.VISIBLE);
			}else if(info.getMsstatus()==1) //消息已读
			{
				cv.img_dot.setVisibility(View.GONE);
			}
			cv.Text_opTime.setText(info.getOpTime());//时间
			cv.Text_context.setText(info.getMsgTitle());//内容
			// A new listener is set on every bind, so the captured info always matches the message
			// currently shown in this row.
			cv.img_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteMessage(info.getMsid());
				}
			});
			
			setTypeUI(info.getMsgtype(), cv.text_subTypeName, cv.img_type);
		}
		return convertView;
	}
	
	/**
	 * Types 0 and 1 each set their own icon and label; any other type changes neither view, so a
	 * recycled row keeps its previous icon and label.
	 */
	private void setTypeUI(int mstype, TextView tv_subTypeName,ImageView iv_type){
		switch (mstype) {
		case 0://订单
			iv_type.setImageResource(R.drawable.ic_notification_order);
			tv_subTypeName.setText("单据消息");
			break;
		case 1://公告
			iv_type.setImageResource(R.drawable.ic_notification);
			tv_subTypeName.setText("公告消息");
			break;
		default:
			break;
		}
	}
	/**
	 * 删除消息
	 */
	private void deleteMessage(final int msid){
		final ChooseDialog cd = new ChooseDialog(_context,"您确定要删除吗？");
		cd.setOnClickChooseLister(new ChooseDialog.OnClickChoose() {
			@Override
			public void onClickChoose(int reuslt) {
				// Only result 0 deletes; any other result does nothing. The list changes only
				// after the database delete reports success, so a failed delete leaves the screen
				// unchanged.
				if(reuslt==0){  //确定删除
					boolean b = _ms.deleteMessageInfo(msid);
					if(b == false){
						ToastShow.showToast(_context, "删除消息失败!", 1000);
					}else{
						if(_msgList.size()>0){
							// Every entry whose id equals msid is removed from the adapter's list,
							// and notifyDataSetChanged then redraws the rows.
							for(int i=0;i<_msgList.size();i++){
								if(msid == _msgList.get(i).getMsid()){
									_msgList.remove(i);  //删除界面上对应id的消息
								}
							}
						}
						notifyDataSetChanged();  //刷新界面
					}
				}
			}
		});
		cd.show();
	}

	/**
	 * Page 0 swaps in the given list as the adapter's own; any other page number appends to the
	 * current list. Nothing here redraws, so the list updates only once notifyDataSetChanged is
	 * called.
	 */
	public void setData(List newItems,int pageno){
		if (pageno == 0){
			this._msgList = newItems;
		}else{
			_msgList.addAll(newItems);
		}
	}
	
	class ContactItemView{
		public ImageView img_type;     //左侧图片
		public ImageView img_dot;      //左侧警告点
		public TextView text_subTypeName;  //msgtype：0表示订单消息(单据消息)；1表示其他消息（公告消息）
		public TextView Text_opTime;   //消息时间
		public TextView Text_context;  //消息内容
		public ImageView img_delete; 	 //删除
	}
	
}
