/*
 * Lets the user edit a store's basic details: name, area, detailed address, contact, phone, email
 * and a location marked on a map. Each onResume runs init, which sets the header, wires the
 * listeners and fills the form. The form is filled from a district picked in ProvinceDataAct, from
 * static fields saved by keepForm, or from the server's querystoreinfo reply. The static fields
 * carry the form and coordinates across trips to the province picker, the map screen, the camera
 * or the gallery, and CleanStr resets them. confirm validates the input and then ChangeInfo posts
 * modifystoreinfo through Volley, updates the session user and the stored SESSION_USER preference,
 * and opens SucceedAct.
 */
package com.torvodor.freshorder.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import framework.utils.view.annotation.ViewInject;
import framework.utils.view.annotation.event.OnClick;
import com.torvodor.fpf.order.OrderBaseAct;
import com.torvodor.fpf.util.JsonUtil;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.fresh.StroeMarkActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.analysis.result.ChangeShopInfoResult;
import com.torvodor.freshorder.dialog.TempletProgressDialog;
import com.torvodor.freshorder.ui.ClearEditText;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.StringUtil;
import com.torvodor.sys.entity.SysUser;
import com.torvodor.yoop.zdb.common.model.ChangeShopInfoValue;
import com.torvodor.yoop.zdb.common.model.ShopInfoValue;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 修改门店信息
 */
public class MyChangeShopInfoAct extends OrderBaseAct {

	/**
	 * Request code for the map screen; it differs from the photo codes 1 to 3, so the switch in
	 * onActivityResult can tell the results apart.
	 */
	public static final int request_code =51;//跳转标记


	private final String TAG = MyChangeShopInfoAct.class.getName();

	/**
	 * Stays -1 until the server reply or a picked district sets it, and confirm sends whatever
	 * value it holds; being static, it outlives the activity instance.
	 */
	public static int areaid=-1;
	/**
	 * Static copies of the form fields, written by keepForm, read back by initData and reset to
	 * empty strings by CleanStr.
	 */
	public static String _shopname="";
	public static String _phone="";
	public static String _address="";
	public static String _linkman="";
	public static String _tel="";
	public static String _email="";
	public static String _area="";
	/**
	 * This is true once the user has left for the area picker or the map screen with the form saved
	 * into the static fields. initData then restores those fields instead of reloading from the server.
	 */
	public static boolean cquery=false;
	private TempletProgressDialog _progressDialog;
	/**
	 * Zero in both coordinates means no marked location for setBaiduAddressView; they are set by
	 * the server reply or the map screen's result and sent by ChangeInfo.
	 */
	public static double _Latitude =0.0;
	public static double _Longitude =0.0;
	/**
	 * Null until the server reply or the map screen supplies an address; CleanStr sets it back to
	 * null.
	 */
	public static String _baiduaddress =null;

	@Override
	protected int getModuleId() {
		return 0;
	}

	@ViewInject(R.id.frm_mychangeshopinfo_edittext_loginname)
	private EditText frm_mychangeshopinfo_edittext_loginname;

	@ViewInject(R.id.frm_mychangeshopinfo_edittext_phone)
	private EditText frm_mychangeshopinfo_edittext_phone;

	@ViewInject(R.id.frm_mychangeshopinfo_edittext_shopname)
	private ClearEditText frm_mychangeshopinfo_edittext_shopname;

	@ViewInject(R.id.frm_mychangeshopinfo_linearLayout_area)
	private LinearLayout frm_mychangeshopinfo_linearLayout_area;

	@ViewInject(R.id.frm_mychangeshopinfo_text_area)
	private TextView frm_mychangeshopinfo_text_area;

	@ViewInject(R.id.frm_mychangeshopinfo_edittext_ardess)
	private ClearEditText frm_mychangeshopinfo_edittext_ardess;

	@ViewInject(R.id.frm_mychangeshopinfo_image_baiduAddr)
	private ImageView frm_mychangeshopinfo_image_baiduAddr;

	@ViewInject(R.id.frm_mychangeshopinfo_text_baiduAddr)
	private TextView frm_mychangeshopinfo_text_baiduAddr;

	@ViewInject(R.id.frm_mychangeshopinfo_edittext_linkman)
	private ClearEditText frm_mychangeshopinfo_edittext_linkman;

	@ViewInject(R.id.frm_mychangeshopinfo_edittext_tel)
	private ClearEditText frm_mychangeshopinfo_edittext_tel;

	@ViewInject(R.id.frm_mychangeshopinfo_edittext_email)
	private ClearEditText frm_mychangeshopinfo_edittext_email;

	@ViewInject(R.id.frm_mychangeshopinfo_image_photo)
	private ImageView frm_mychangeshopinfo_image_photo;

	@ViewInject(R.id.frm_mychangeshopinfo_button_confirm)
	private Button frm_mychangeshopinfo_button_confirm;

	@ViewInject(R.id.header_img_return)
	private ImageView header_img_return;

	@ViewInject(R.id.header_tv_return)
	private TextView header_tv_return;
	
	@ViewInject(R.id.frm_mychangeshopinfo_linlayout)
	private LinearLayout frm_mychangeshopinfo_linlayout;
	
	@ViewInject(R.id.bottom_ll)
	private LinearLayout bottom_ll;
	
	@ViewInject(R.id.rellayout_info_baiduAddr)
	private RelativeLayout rellayout_info_baiduAddr;
	
	/* 请求识别码 */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果

	private static final int bossFlag = 0;
	private static final int salemenFlag = 1;

	/**
	 * The name is computed once, from the clock, when the instance is created; the camera writes
	 * to this file and the crop step reads it back.
	 */
	private File tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTorvoDorContentView(R.layout.frm_mychangeshopinfo, -1);
	}

	@Override
	public void onResume() {
		super.onResume();
		// init runs on every resume and not only on creation, so returning from the picker or the
		// map reruns initData, which is how a picked area appears in the form.
		init();
	}
	
	/**
	 * Shows the image only when both coordinates are non-zero; with latitude 0 and longitude
	 * 116.4, the text view is shown instead.
	 */
	private void setBaiduAddressView() {
		if (_Latitude !=0 && _Longitude !=0) {
			frm_mychangeshopinfo_image_baiduAddr.setVisibility(View.VISIBLE);
			frm_mychangeshopinfo_text_baiduAddr.setVisibility(View.GONE);
		} else {
			frm_mychangeshopinfo_image_baiduAddr.setVisibility(View.GONE);
			frm_mychangeshopinfo_text_baiduAddr.setVisibility(View.VISIBLE);
		}
	}
	
	public void init() {
		// Any exception is logged and swallowed, so a failure in initUI also skips the listener
		// setup and data loading for that resume.
		try {
			initUI();
			initListener();
			initData();
		} catch (Exception e) {
			LogUtil.e(TAG, e, "初始化异常");
		}
	}// end init

	@OnClick(R.id.frm_mychangeshopinfo_button_confirm)
	public void confirm(View v) {
		// Every value is trimmed first, so length checks ignore outer spaces but count inner ones;
		// the checks run in order and the first failure shows a centred toast and returns.
		String shopname = frm_mychangeshopinfo_edittext_shopname.getText().toString().trim();
		String area = frm_mychangeshopinfo_text_area.getText().toString().trim();
		String ardess = frm_mychangeshopinfo_edittext_ardess.getText().toString().trim();
		String linkman = frm_mychangeshopinfo_edittext_linkman.getText().toString().trim();
		String tel = frm_mychangeshopinfo_edittext_tel.getText().toString().trim();
		String email = frm_mychangeshopinfo_edittext_email.getText().toString().trim();

		if (shopname == null || shopname.equalsIgnoreCase("")) {
			Toast toast = Toast.makeText(this, "门店名称不能为空！", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}

		if (area == null || area.equalsIgnoreCase("")) {
			Toast toast = Toast.makeText(this, "区域不能为空！", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}

		if (ardess == null || ardess.equalsIgnoreCase("")) {
			Toast toast = Toast.makeText(this, "详细地址不能为空！", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}else{
			// Address "abcd" is rejected at length 4 and "abcde" passes; "a b c" also passes at
			// length 5 but is later sent as "abc" after removeAllSpace.
			if (ardess.length() < 5) {
				Toast toast = Toast.makeText(this, "详细地址长度不能小于5位！", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
		}

		if (linkman == null || linkman.equalsIgnoreCase("")) {
			Toast toast = Toast.makeText(this, "联系人不能为空！", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}else{
			if (linkman.length() < 2) {
				Toast toast = Toast.makeText(this, "联系人长度不能小于2位！", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
		}

		// Phone is optional; an empty value skips the check, and a non-empty one must pass
		// StringUtil.isTelNO.
		if (tel == null || tel.equalsIgnoreCase("")) {
			// 电话选填
		} else {
			if (!StringUtil.isTelNO(tel)) {
				Toast toast = Toast.makeText(this, "请填写正确的座机号码(010-12345678)或者11位手机号码！", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
		}

		if (email == null || email.equalsIgnoreCase("")) {
			// 邮箱选填
		} else {
			if (!StringUtil.isEmail(email)) {
				Toast toast = Toast.makeText(this, "邮箱填写规则错误！", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
		}

		// The area text itself is not sent, only the static areaid; inner spaces are stripped from
		// every value before sending.
		ChangeInfo(removeAllSpace(shopname), areaid, removeAllSpace(ardess), removeAllSpace(linkman),
				removeAllSpace(tel), removeAllSpace(email));
		// The static form state is reset only after the server accepts the save, so a rejected
		// save can be submitted again with the same location.

	}

	/**
	 * initUI:初始化UI
	 */
	private void initUI() {
		// 标题栏设置
		Base.getInstance().initHeadView(this, "修改基本信息", false, true, null, null);
	}

	/**
	 * initListener:初始监听器
	 */
	private void initListener() {
		frm_mychangeshopinfo_image_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});

		// Each editor action moves focus down the chain shop name, address, contact, phone, email
		// and puts the cursor at the end; returning false leaves the event unconsumed.
		frm_mychangeshopinfo_edittext_shopname.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				frm_mychangeshopinfo_edittext_ardess.requestFocus();
				frm_mychangeshopinfo_edittext_ardess.setSelection(frm_mychangeshopinfo_edittext_ardess.length());
				return false;
			}
		});

		frm_mychangeshopinfo_edittext_ardess.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				frm_mychangeshopinfo_edittext_linkman.requestFocus();
				frm_mychangeshopinfo_edittext_linkman.setSelection(frm_mychangeshopinfo_edittext_linkman.length());
				return false;
			}
		});

		frm_mychangeshopinfo_edittext_linkman.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				frm_mychangeshopinfo_edittext_tel.requestFocus();
				frm_mychangeshopinfo_edittext_tel.setSelection(frm_mychangeshopinfo_edittext_tel.length());
				return false;
			}
		});

		frm_mychangeshopinfo_edittext_tel.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				frm_mychangeshopinfo_edittext_email.requestFocus();
				frm_mychangeshopinfo_edittext_email.setSelection(frm_mychangeshopinfo_edittext_email.length());
				return false;
			}
		});

		// Passes the current coordinates and address to the map screen; its result returns under
		// request_code.
		rellayout_info_baiduAddr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MyChangeShopInfoAct.this, StroeMarkActivity.class);
				intent.putExtra("latitude", _Latitude);
				intent.putExtra("longitude", _Longitude);
				intent.putExtra("baiduaddress", _baiduaddress);
				// The form is saved as for the area picker, so the return restores it instead of
				// reloading the server's point over the one just marked.
				keepForm();

				startActivityForResult(intent, request_code);
			}
		});
		
		// The area text and the area layout do the same thing: they save the form and set fraType
		// to 2, so initData treats the next pick as belonging to this screen.
		frm_mychangeshopinfo_text_area.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				keepForm();
				ProvinceDataAct.fraType=2;
				goToActivity(ProvinceDataAct.class, null, -1);
				
			}
		});

		frm_mychangeshopinfo_linearLayout_area.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				keepForm();
				ProvinceDataAct.fraType=2;
				goToActivity(ProvinceDataAct.class, null, -1);
			}
		});
	}

	/**
	 * 离开本页(选地区、地图标注)前把表单存进静态字段, 回来时initData据此恢复
	 */
	private void keepForm() {
		_shopname=frm_mychangeshopinfo_edittext_shopname.getText().toString().trim();
		_phone=frm_mychangeshopinfo_edittext_phone.getText().toString().trim();
		_address=frm_mychangeshopinfo_edittext_ardess.getText().toString().trim();
		_linkman=frm_mychangeshopinfo_edittext_linkman.getText().toString().trim();
		_tel=frm_mychangeshopinfo_edittext_tel.getText().toString().trim();
		_email=frm_mychangeshopinfo_edittext_email.getText().toString().trim();
		_area=frm_mychangeshopinfo_text_area.getText().toString().trim();
		// Also set before the camera and gallery trips, so a return from any of those restores the
		// saved fields.
		cquery=true;
	}

	/**
	 * The login name always comes from the session. A non-empty district with fraType 2 takes the
	 * first branch. There the area becomes "province-city-district", areaid becomes the district
	 * id and the other fields come from the statics. Otherwise the saved statics, including _area,
	 * are used when cquery is set; if not, the data loads from the server.
	 */
	private void initData() {
		setBaiduAddressView();
		frm_mychangeshopinfo_edittext_loginname.setText(Session.getInstance().getUser().getLoginName());

		// mCurrentDistrictName stays non-empty until CleanStr, so after one pick later returns,
		// the map screen's included, also take this branch.
		if (ProvinceDataAct.mCurrentDistrictName.length() > 0 && ProvinceDataAct.fraType ==2) {
			frm_mychangeshopinfo_text_area.setText("");
			frm_mychangeshopinfo_text_area.setText(ProvinceDataAct.mCurrentProviceName + "-" +
					ProvinceDataAct.mCurrentCityName+"-"
					+ ProvinceDataAct.mCurrentDistrictName);
			areaid=ProvinceDataAct.mCurrentDistrictId;
			
			frm_mychangeshopinfo_edittext_shopname.setText(_shopname);
			frm_mychangeshopinfo_edittext_phone.setText(_phone);
			frm_mychangeshopinfo_edittext_ardess.setText(_address);
			frm_mychangeshopinfo_edittext_linkman.setText(_linkman);
			frm_mychangeshopinfo_edittext_tel.setText(_tel);
			frm_mychangeshopinfo_edittext_email.setText(_email);
		} else {
			if(cquery){
				frm_mychangeshopinfo_edittext_shopname.setText(_shopname);
				frm_mychangeshopinfo_edittext_phone.setText(_phone);
				frm_mychangeshopinfo_edittext_ardess.setText(_address);
				frm_mychangeshopinfo_edittext_linkman.setText(_linkman);
				frm_mychangeshopinfo_edittext_tel.setText(_tel);
				frm_mychangeshopinfo_edittext_email.setText(_email);
				frm_mychangeshopinfo_text_area.setText(_area);
			}else{
				GetShopInfo();
			}
		}
	}// end initData

	/*
	 * 
	 * 显示头像上传对话框
	 */
	private void showDialog() {
		// The positive button opens the camera and the negative button opens the gallery; both
		// save the form before leaving.
		AlertDialog.Builder builder = new AlertDialog.Builder(MyChangeShopInfoAct.this);
		// 标题
		builder.setTitle("头像设置");

		builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 调用系统的拍照功能
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// 指定调用相机拍照后照片的储存路径
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
				// The camera writes the full image to tempFile through EXTRA_OUTPUT rather than
				// returning it in the result intent.
				keepForm();
				startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
			}
		}).setNegativeButton("相册", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				keepForm();
				startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
			}
		}).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The camera case crops tempFile directly. The gallery and crop cases go on only when data
		// is non-null, so cancelling does not reach data.getData or getExtras.
		switch (requestCode) {
		case PHOTO_REQUEST_TAKEPHOTO:// 当选择拍照时调用
			startPhotoZoom(Uri.fromFile(tempFile), 150);
			break;

		case PHOTO_REQUEST_GALLERY:// 当选择从本地获取图片时
			// 做非空判断，当我们觉得不满意想重新剪裁的时候便不会报异常，下同
			if (data != null)
				startPhotoZoom(data.getData(), 150);
			break;

		case PHOTO_REQUEST_CUT:// 返回的结果
			if (data != null)
				setPicToView(data);
			break;
		// Applied only on RESULT_OK; a missing coordinate extra keeps the current value, and a
		// missing address extra yields null.
		case request_code:
			if (resultCode == Activity.RESULT_OK) {
				double latitude = data.getDoubleExtra("latitude", _Latitude);
				double longitude = data.getDoubleExtra("longitude", _Longitude);
				String baiduaddress =data.getStringExtra("baiduaddress");
				_Latitude =latitude;
				_Longitude=longitude;
				_baiduaddress =baiduaddress;
				setBaiduAddressView();
			}
			break;
		}
		// The superclass sees every result after this class has handled it.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/*
	 * 
	 * 裁剪图片方法实现
	 */
	private void startPhotoZoom(Uri uri, int size) {
		// Requests a square crop: aspect 1 to 1, output size by size, so 150 gives 150 by 150.
		// return-data asks for the bitmap in the result extras under "data", which setPicToView
		// reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/*
	 * 
	 * 保存裁剪之后的图片数据
	 */
	private void setPicToView(Intent picdata) {
		// Only displays the cropped bitmap and toasts the tempFile path; nothing here sends the
		// image to the server.
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			Bitmap photo = bundle.getParcelable("data");
			Drawable drawable = new BitmapDrawable(photo);
			frm_mychangeshopinfo_image_photo.setImageDrawable(drawable);
			Toast toast = Toast.makeText(this, "图像的绝对路径:" + tempFile, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * 
	 * 使用系统当前日期加以调整作为照片的名称
	 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted IMG is literal, so the name is IMG, an underscore, eight date digits, an
		// underscore, six time digits and .jpg.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	// 修改门店信息
	public void ChangeInfo(String shopname, int areaid, String ardess, String linkman, String tel, String email) {
		// Eid and userId come from the session user; the coordinates come from the static fields
		// rather than from the arguments.
		ChangeShopInfoValue request = new ChangeShopInfoValue();
		request.setEid(Session.getInstance().getUser().getEid());
		request.setUserId(Session.getInstance().getUser().getUserId());
		request.setStoreName(shopname);
		request.setAreaId(areaid);
		request.setAddress(ardess);
		request.setContact(linkman);
		request.setContactTele(tel);
		request.setEmail(email);
		//百度地图坐标
		request.setLatitude(MyChangeShopInfoAct._Latitude);
		request.setLongitude(MyChangeShopInfoAct._Longitude);
		request.setBaiduaddress(MyChangeShopInfoAct._baiduaddress);

		// The value object is passed to createRequestParam with the command prefix, and the result
		// is posted to Constant.URL on the shared request queue.
		String requestparam = Constant.createRequestParam("cmd=modifystoreinfo&param=", request);
		CodeUtil.dBug(TAG, requestparam);
		StringRequest sr = Base.getInstance().getStringPostRequest(Constant.URL, requestparam,
				new Response.Listener() {
			@Override
			public void onResponse(Object response) {
				// The reply is parsed as ChangeShopInfoResult; when it reports failure, its
				// message is shown as a toast.
				String json = (String)response;

				Gson gson = new Gson();
				ChangeShopInfoResult csresult = gson.fromJson(json,
						new TypeToken<ChangeShopInfoResult>(){}.getType());

				
				if (csresult.isSuccess()) {
					// The stored address joins the area text and the detailed address with no
					// separator, so "A-B-C" and "No.5 Road" give "A-B-CNo.5 Road". These use the
					// trimmed field text, not the space-stripped values that were sent.
					Session.getInstance().getUser()
							.setAddress(frm_mychangeshopinfo_text_area.getText().toString().trim()
									+ frm_mychangeshopinfo_edittext_ardess.getText().toString().trim());
					Session.getInstance().getUser()
							.setVenderName(frm_mychangeshopinfo_edittext_shopname.getText().toString().trim());
					
					SucceedAct.fratype=2;
					//转化成SysUser对象	
					String res=PreferManagerUtil.getPreferString("SESSION_USER", "");
					SysUser user = JsonUtil.jsonToJaveBean(res,SysUser.class);
					
					user.setAddress(frm_mychangeshopinfo_text_area.getText().toString().trim()
							+ frm_mychangeshopinfo_edittext_ardess.getText().toString().trim());
					user.setVenderName(frm_mychangeshopinfo_edittext_shopname.getText().toString().trim());
					//再次存入
					PreferManagerUtil.setPreferString("SESSION_USER", user);
					// Clearing before leaving means the next opening of this screen loads fresh
					// data from the server instead of restoring the form.
					CleanStr();
				goToActivity(SucceedAct.class, null, -1);
				}else{
					Toast toast = Toast.makeText(MyChangeShopInfoAct.this, csresult.getMessage(), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				// Network errors go to Base's shared handler.
				Base.getInstance().onErrorResponse(TAG, arg0);
			}
		});
		Base.getInstance().getRequestQueue().add(sr);
	}

	 public void GetShopInfo() {
	 // The progress dialog opened here is closed after either reply branch, on a JSONException and
	 // in the error listener.
	 Base.getInstance().showProgressDialog();
	 ShopInfoValue sfv=new ShopInfoValue();
	 sfv.setEid(Session.getInstance().getUser().getEid());
	 sfv.setUserId(Session.getInstance().getUser().getUserId());

	String requestparam =  Constant.createRequestParam("cmd=querystoreinfo&param=",sfv);
	 CodeUtil.dBug(TAG, requestparam);
	 StringRequest sr =Base.getInstance().getStringPostRequest(Constant.URL,requestparam, new Response.Listener() {
	 @Override
	 public void onResponse(Object response) {
		 String json = (String)response;
	 try {
	 // The reply must hold message, retCode and, when retCode is 0, a store object; getString and
	 // getInt throw for missing keys, and the catch then leaves any fields already set.
	 JSONObject jomessage = new JSONObject(json);
	 String messgae = jomessage.getString("message");
	 int redcode = jomessage.getInt("retCode");
	 if (redcode==0) {
	 JSONObject storeInfo = jomessage.getJSONObject("store");
	
	 frm_mychangeshopinfo_edittext_phone.setText(storeInfo.getString("mobilePhone"));
	 frm_mychangeshopinfo_edittext_shopname.setText(storeInfo.getString("venderName"));
	 frm_mychangeshopinfo_text_area.setText(storeInfo.getString("areaName"));
	 areaid=storeInfo.getInt("areaId");
	 frm_mychangeshopinfo_edittext_ardess.setText(storeInfo.getString("address"));
	 frm_mychangeshopinfo_edittext_linkman.setText(storeInfo.getString("contact"));
	 frm_mychangeshopinfo_edittext_tel.setText(storeInfo.getString("contactTele"));
	 frm_mychangeshopinfo_edittext_email.setText(storeInfo.getString("email"));
	 _Latitude =storeInfo.getDouble("latitude");
	 _Longitude =storeInfo.getDouble("longitude");
	 _baiduaddress =storeInfo.getString("baiduAddr");
	 setBaiduAddressView();

				// A district picked for a different fraType still overrides the server's area and
				// areaid here, because initData only takes its first branch when fraType is 2.
				if (ProvinceDataAct.mCurrentDistrictName.length() > 0) {
					
					frm_mychangeshopinfo_text_area.setText(
							ProvinceDataAct.mCurrentProviceName + "-" +
							ProvinceDataAct.mCurrentCityName+"-"
							+ ProvinceDataAct.mCurrentDistrictName);
					areaid=ProvinceDataAct.mCurrentDistrictId;
				}
	 }else{
	 Toast toast = Toast.makeText(MyChangeShopInfoAct.this, messgae, Toast.LENGTH_SHORT);
	 toast.setGravity(Gravity.CENTER, 0, 0);
	 toast.show();
	 }
	 Base.getInstance().closeProgressDialog();
	 } catch (JSONException e) {
	 e.printStackTrace();
	 Base.getInstance().closeProgressDialog();
	 }
	 }
	 }, new Response.ErrorListener() {
	
	 @Override
	 public void onErrorResponse(VolleyError arg0) {
	 Base.getInstance().onErrorResponse(TAG, arg0);
	 Base.getInstance().closeProgressDialog();
	 }
	 });
	 Base.getInstance().getRequestQueue().add(sr);
	 }

	/*
	 * 设置普通用户与老板的编辑框属性
	 */
	private void setEditEnable(int flag) {
		// bossFlag enables every field and shows the two layouts; any other flag disables them and
		// makes the layouts INVISIBLE, which keeps their space in the layout.
		if (flag == bossFlag) {
			frm_mychangeshopinfo_edittext_loginname.setEnabled(true);
			frm_mychangeshopinfo_edittext_phone.setEnabled(true);
			frm_mychangeshopinfo_edittext_shopname.setEnabled(true);
			frm_mychangeshopinfo_linearLayout_area.setEnabled(true);
			frm_mychangeshopinfo_edittext_ardess.setEnabled(true);
			frm_mychangeshopinfo_text_area.setEnabled(true);
			frm_mychangeshopinfo_edittext_linkman.setEnabled(true);
			rellayout_info_baiduAddr.setEnabled(true);
			frm_mychangeshopinfo_edittext_tel.setEnabled(true);
			frm_mychangeshopinfo_edittext_email.setEnabled(true);
			frm_mychangeshopinfo_linlayout.setVisibility(View.VISIBLE);
			bottom_ll.setVisibility(View.VISIBLE);
		} else {
			frm_mychangeshopinfo_edittext_loginname.setEnabled(false);
			frm_mychangeshopinfo_edittext_phone.setEnabled(false);
			frm_mychangeshopinfo_edittext_shopname.setEnabled(false);
			frm_mychangeshopinfo_linearLayout_area.setEnabled(false);
			frm_mychangeshopinfo_edittext_ardess.setEnabled(false);
			frm_mychangeshopinfo_text_area.setEnabled(false);
			frm_mychangeshopinfo_edittext_linkman.setEnabled(false);
			rellayout_info_baiduAddr.setEnabled(false);
			frm_mychangeshopinfo_edittext_tel.setEnabled(false);
			frm_mychangeshopinfo_edittext_email.setEnabled(false);
			frm_mychangeshopinfo_linlayout.setVisibility(View.INVISIBLE);
			bottom_ll.setVisibility(View.INVISIBLE);
		}
	}

	/*
	 * 去除所有空格
	 */
	public String removeAllSpace(String value) {
		// Only the ASCII space character is removed, so "A B" becomes "AB" and tabs or other
		// whitespace stay.
		String tmpstr = value.replace(" ", "");
		return tmpstr;
	}

	/**
	 * Emptying mCurrentDistrictName and clearing cquery send the next initData to the server load;
	 * areaid and ProvinceDataAct.fraType are left as they are.
	 */
	public void CleanStr() {
		_shopname="";
		_phone="";
		_address="";
		_linkman="";
		_tel="";
		_email="";
		_area="";
		ProvinceDataAct.mCurrentDistrictName="";
		cquery=false;
		_Latitude =0;
		_Longitude=0;
		_baiduaddress=null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The form state is static and would outlive this instance, so it is cleared here;
		// otherwise the next opening would restore it.
		CleanStr();
	}
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	     // Every key is reported as handled; only back does anything, by finishing the activity.
	     if (keyCode == KeyEvent.KEYCODE_BACK) {
	         finish();
	     }
	     return true;
	 }
}
