/*
 * Shows one notice's title and text, read from a MessageInfo passed in the activity parameters, on
 * a screen that needs no login.
 */
package com.torvodor.freshorder.fragment;

import android.os.Bundle;
import android.widget.TextView;

import framework.utils.view.annotation.ViewInject;
import com.torvodor.fpf.common.ParamResult;
import com.torvodor.fpf.common.TorvoDorType;
import com.torvodor.fpf.order.OrderBaseAct;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.message.sqlite.MessageInfo;
import com.torvodor.freshorder.util.Base;

/**
 * 最新公告  详情
 */
public class NoticeDetailAct extends OrderBaseAct {

	private static final String TAG = NoticeDetailAct.class.getName();
	
	@ViewInject(R.id.tv_notice_content)
	private TextView		tv_notice_content;	//公告内容

	@ViewInject(R.id.header_tv_title)
	private TextView		header_tv_title;	//公告标题

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		// Set before super.onCreate so the flag is already in place while the base setup runs; the
		// content view is set before init because init fills its views.
		super.setIsNeedLogin( false );
		super.onCreate( savedInstanceState );
		super.setTorvoDorContentView( R.layout.frm_notice_detail , -1 );
		
		init();
	}

	private void init()
	{
		// Any exception, such as a missing message parameter, is logged and leaves the fields
		// empty instead of closing the screen.
		try
		{
			initUI();
			initData();
		}
		catch( Exception e )
		{
			LogUtil.dBug( TAG , e , "初始化异常" );
		}
	}

	private void initUI()
	{
		// The header starts with an empty title, and initData then fills in the notice title.
		Base.getInstance().initHeadView( this, "", false, true,	null, null );
	}

	private void initData()
	{
		ParamResult pr = getActivityParams();
		MessageInfo msgInfo = pr.get( new TorvoDorType< MessageInfo >()
		{
		} );
		header_tv_title.setText( msgInfo.getMsgTitle() );
		tv_notice_content.setText( msgInfo.getMsgtext() );
	}
	
	@Override
	protected int getModuleId()
	{
		return 0;
	}

}
