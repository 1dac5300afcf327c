/*
 * Shows a login dialog that, when dlgparam.type is 1, prefills the saved username, posts a login
 * command through the shared Volley queue and, on success, saves the returned user as the session
 * and remembers the username and eid. The five-argument constructor does all the wiring: initUi
 * inflates the layout and the show-password toggle, type-1 listeners are added, the window is
 * sized from the screen dimensions, and setNoTitleOneBtnType hides cancel and attaches the OK
 * handler. seid is read from preferences in the constructor and shared with the OK handler, which
 * may overwrite it. Callers learn of a successful login through the LoginInfoLister given to
 * setInfoLister.
 */
package com.torvodor.freshorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvodor.fpf.order.common.Config;
import com.torvodor.fpf.order.common.TempletApplication;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.request.LoginBean;
import com.torvodor.freshorder.analysis.result.LoginResponse;
import com.torvodor.freshorder.dialog.bean.DialogParam;
import com.torvodor.freshorder.fragment.RegisteShopStepOneAct;
import com.torvodor.freshorder.ui.ClearEditText;
import com.torvodor.freshorder.ui.ToastShow;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.sys.entity.SysUser;
import com.torvodor.sys.entity.SysUserId;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

/**
 * 登录Dialog
 */

public class LoginDialog extends Dialog
{

	/** The constant TAG. */
	public static final String TAG = "LoginDialog";
	
	/**
	 * 要显示的内容
	 */
	private ClearEditText edit_username;
	private ClearEditText edit_password;
	private CheckBox frm_img_show_password;
	private LinearLayout linearlauout_password;
	private ImageView dlg_login_right_x;
	private TextView dlg_login_txt_registe;
	public String default_sok = "确定";
	public String default_scancle;
	private Button btn_ok;
	private Button btn_cancle;
	/**
	 * Both are read from the "user" preferences only when dlgparam.type is 1; for other types they
	 * keep their empty initial values.
	 */
	private String susername="";
	private String seid="";
	/**
	 * Assigned only by the five-argument constructor; the one-argument constructor leaves it null.
	 */
	private Context _context;
	//******************************************************************************************************************
	public static String username;
	public static String password;
	//******************************************************************************************************************
	public void initUi(DialogParam dlgparam)
	{
		// The layout must be set before the findViewById calls below, or each lookup returns null.
		setContentView(R.layout.dlg_login);
		dlg_login_right_x=(ImageView) findViewById(R.id.dlg_login_right_x);
		linearlauout_password=(LinearLayout) findViewById(R.id.dlg_login_linearlauout_password);
		edit_username=(ClearEditText) findViewById(R.id.dlg_login_linearlauout_edit_username);
		edit_password=(ClearEditText) findViewById(R.id.dlg_login_linearlauout_edit_password);
		frm_img_show_password=(CheckBox) findViewById(R.id.frm_login_img_show_password);
		btn_ok=(Button) findViewById(R.id.dlg_login_btn_ok);
		btn_cancle=(Button) findViewById(R.id.dlg_login_btn_cancle);
		dlg_login_txt_registe=(TextView) findViewById(R.id.dlg_login_txt_registe);
		frm_img_show_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					// After the input type changes, the cursor is put back at the end of the text
					// so typing continues from there.
					edit_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					edit_password.setSelection(edit_password.getText().toString().length());
				} else
				{
					edit_password.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					edit_password.setSelection(edit_password.getText().toString().length());
				}
			}
		});
	}
	
	public void	setNoTitleOneBtnType(boolean isTitle,DialogParam dlgparam,android.view.View.OnClickListener ancel)
	{
		// Single-button form: cancel is removed from the layout and only OK shows; _context must
		// already be set because its resources are read here.
		btn_cancle.setVisibility(View.GONE);
		btn_ok.setVisibility(View.VISIBLE);
		btn_ok.setTextSize(_context.getResources().getDimension(R.dimen.space_16));
		btn_ok.setTextColor(_context.getResources().getColor(R.color.white));
		// The OK listener is attached only when txt_content is non-null; when it is null this
		// branch only logs, and the button gets no click handler.
		if(dlgparam.txt_content==null)
		{
			CodeUtil.dBug(TAG, "txt_content:"+ (dlgparam.txt_content == null));
		}
		else
		{
			btn_ok.setText("");
			btn_ok.setTextSize(_context.getResources().getDimension(R.dimen.space_16));
			btn_ok.setTextColor(_context.getResources().getColor(R.color.white));
			setOkListenter(ancel); 
		}
	}
	//**************************************************************************************************************************************
	public void setOkListenter(android.view.View.OnClickListener onClickListener)
	{
		// View.setOnClickListener replaces any listener set earlier, so the last call wins.
		btn_ok.setOnClickListener(onClickListener);
	}
	//**************************************************************************************************************************************
	/**
	 * 构造函数
	 * 
	 * @param _context
	 *            the context
	 */
	public LoginDialog(Context _context)
	{
		// Calls only the super constructor: no layout is inflated and _context stays null, so the
		// view fields and setNoTitleOneBtnType can be used only after the five-argument
		// constructor has run.
		super(_context);
	}
	
	public LoginInfoLister getInfoLister()
	{
		return infoLister;
	}

	public void setInfoLister(LoginInfoLister info)
	{
		this.infoLister = info;
	}

	/**
	 * May be null; in that case a successful login neither notifies anyone nor dismisses the
	 * dialog.
	 */
	LoginInfoLister infoLister;
	/**
	 * Called with 1 after a successful login; the shown code never passes any other value.
	 */
	public interface LoginInfoLister
	{
		public void login(int isLogin);
	}
	
	public LoginDialog(final Context context, int theme,boolean isTitle,final DialogParam dlgparam,TextView tv)
	{
		super(context, theme);
		// Must come before setNoTitleOneBtnType, which reads resources through _context.
		this._context=context;
		initUi(dlgparam);
		dlg_login_right_x.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public  void onClick(View arg0)
			{
				LoginDialog.this.dismiss();
			}
		});
		// Type 1 is the login form; for any other type the OK button only dismisses.
		if(dlgparam.type==1)
		{
			dlg_login_txt_registe.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public  void onClick(View arg0)
				{
					LoginDialog.this.dismiss();
					Intent	intent=new Intent();
					intent.setClass(context, RegisteShopStepOneAct.class);
					context.startActivity(intent);
					
				}
			});
			// Reads the private "user" preferences that the success handler writes, so the last
			// login name is prefilled; eid falls back to "-1" when none has been saved.
			SharedPreferences preferences =context.getSharedPreferences("user", Context.MODE_PRIVATE);
			susername=preferences.getString("username","");
			seid=preferences.getString("eid","-1");
			linearlauout_password.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					// Tapping anywhere on the password row moves focus into the password field.
					edit_password.setFocusable(true);
					edit_password.requestFocus();
				}
			});
			edit_username.setText(susername);
			edit_username.setOnEditorActionListener(new TextView.OnEditorActionListener()
			{
				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event)
				{

					// Any editor action on the username field moves focus to the password field;
					// returning false still lets the default action run.
					edit_password.requestFocus();
					return false;
				}
			});
		}
		 // 设置窗口的Win属性
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Example: a screen width of 1080 with portions 0.8 gives 864 px, and a height of 1920
        // times 0.45 gives 864 px.
        params.width = (int) (TempletApplication.SCREENWIDTH * dlgparam.portions);
        params.height = (int) (TempletApplication.SCREENHEIGHT * 0.45);
        params.alpha = 1.0f;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
		setNoTitleOneBtnType(isTitle,dlgparam,new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//如果点击了确定按钮
				if(dlgparam.type==1)
				{
					// Both values are trimmed, so surrounding spaces never reach the server.
					final String email =edit_username.getText().toString().trim();
					String pswd=edit_password.getText().toString().trim();
					// With multi-site mode on, only an empty stored eid stops the request, since a
					// missing key yields "-1".
					if(Config.MULT_WEBSITE_FLAG){
						 if(seid.equals("")||seid.length()<1)
						{
							ToastShow.showToast(_context, "请设置企业key值",1000);
							return;
						}
					}else
					{
						// In single-site mode "-1" is always sent, and the field keeps this value
						// for later taps.
						seid="-1";
					}
					LoginBean request=new LoginBean();
					request.setEid(seid);
					request.setLoginName(email);
					request.setPassword(pswd);

					// Constant.createRequestParam builds the POST body from the login command
					// prefix and the bean.
					String requestparam=Constant.createRequestParam("cmd=login&param=", request);
					StringRequest sr = Base.getInstance()
							.getStringPostRequest(Constant.URL, requestparam,
									new Response.Listener<String>()
									{
										@Override
										public void onResponse(String response)
										{
											Gson gson = new Gson();
											// The TypeToken supplies LoginResponse as the target
											// type for Gson.
											LoginResponse gr = gson.fromJson(
													response,
													new TypeToken<LoginResponse>()
													{
													}.getType());
											if (gr.isSuccess())
											{
												
												//   用户
												SysUser u=new SysUser();
												SysUserId id=new SysUserId();
												id.setEid(gr.getUser().getEid());
												id.setUserId(gr.getUser().getUserId());
												u.setId(id);
												u.setLoginName(gr.getUser().getLoginName());
												u.setPswd(gr.getUser().getPswd());
												u.setUserType(gr.getUser().getUserType());
												u.setMobilePhone(gr.getUser().getMobilePhone ());
												u.setRealName(gr.getUser().getRealName());
												u.setSex((short) gr.getUser().getSex());
												u.setStatus((short) gr.getUser().getStatus());
												u.setAddress(gr.getUser().getAddress());
												u.setVenderName(gr.getUser().getVenderName());
												
												//--------------------------------------------------------------
												PreferManagerUtil.setPreferString("SESSION_USER", u);//--session
												//--------------------------------------------------------------
												SharedPreferences preferences =context.getSharedPreferences("user", Context.MODE_PRIVATE);
												// Stores the entered login name rather than the
												// server's, plus the server's eid, both of which the
												// next dialog prefills; commit writes synchronously.
												SharedPreferences.Editor editor=preferences.edit();
												//存入数据
												editor.putString("username",email);
												editor.putString("eid",String.valueOf(gr.getUser().getEid()));
												editor.commit();
												
												// The dialog is dismissed only inside this check.
												if(infoLister!=null)
												{
													infoLister.login(1);
													LoginDialog.this.dismiss();;
												}
												
											} else
											{
												 // On failure the server message is shown centered
												 // and the dialog stays open for another try.
												 Toast toast = Toast.makeText(context, gr.getMessage(), Toast.LENGTH_SHORT);
													toast.setGravity(Gravity.CENTER, 0, 0);
													toast.show();
											}
										}
									}, new Response.ErrorListener()
									{
										@Override
										public void onErrorResponse(VolleyError arg0)
										{
										    // Network errors go to Base's shared handler; the
										    // dialog stays open.
										    Base.getInstance().onErrorResponse(TAG, arg0);
										}
									});
					
					// The request runs asynchronously; Volley delivers the callbacks above later
					// on the main thread.
					Base.getInstance().getRequestQueue().add(sr);
					
				}else
				{
					// For types other than 1, OK simply closes the dialog.
					LoginDialog.this.dismiss();
				}
			}
		});
	}
	//********************************************************************************************************************
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Only delegates to the default Dialog handling.
        return super.onTouchEvent(event);
    }
    //********************************************************************************************************************
}
