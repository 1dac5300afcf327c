/*
 * Lets a signed-in user change the login password. confirm reads the three fields and checks them
 * in a fixed order, showing the first failure as a centred short toast. Only when every check
 * passes does it call ChangePassword. ChangePassword builds a ChangePasswordValue from the Session
 * user and posts it with Volley to Constant.URL under the modifypassword command. On success it
 * opens SucceedAct; otherwise it shows the server's message. A checkbox switches all three fields
 * between hidden and visible text together.
 */
package com.torvodor.freshorder.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import framework.utils.view.annotation.ViewInject;
import framework.utils.view.annotation.event.OnClick;
import com.torvodor.fpf.order.OrderBaseAct;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.analysis.result.ChangePasswordResult;
import com.torvodor.freshorder.ui.ClearEditText;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.StringUtil;
import com.torvodor.yoop.zdb.common.model.ChangePasswordValue;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

/**
 * 描  述：修改密码
 */
public class MyChangePasswordAct extends OrderBaseAct {
    /*  自定义日志标签 */
    public static String TAG = MyChangePasswordAct.class.getName();
    /*  头部图片返回 */
    @ViewInject(R.id.header_img_return)
    ImageView header_img_return;
    /*  头部文本返回 */
    @ViewInject(R.id.header_tv_return)
    TextView header_tv_return;
    /*  原密码 */
    @ViewInject(R.id.frm_mychangepassword_edittext_opassword)
    ClearEditText frm_mychangepassword_edittext_opassword;
    /*  新密码 */
    @ViewInject(R.id.frm_mychangepassword_edittext_npassword)
    ClearEditText frm_mychangepassword_edittext_npassword;
    /*  确认密码 */
    @ViewInject(R.id.frm_mychangepassword_edittext_rpassword)
    ClearEditText frm_mychangepassword_edittext_rpassword;
    /*  确认按钮 */
    @ViewInject(R.id.frm_mychangepassword_button_confirm)
    Button frm_mychangepassword_button_confirm;
    /* 显示密码 */
    @ViewInject(R.id.frm_img_show_password)
    CheckBox frm_img_show_password;
    /**首页*/
    @ViewInject(R.id.header_img_home)
    private ImageView header_img_home;
    /**标题头*/
    @ViewInject(R.id.header_tv_title)
    private TextView header_tv_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTorvoDorContentView(R.layout.frm_mychangepassword, -1);
        this.init();
    }

    /**
     * An exception from either step is logged and the screen stays open. If initUI throws, the
     * checkbox listener is never set.
     */
    public void init() {
        try {
            /*  初始化界面 */
            this.initUI();
            /*  注册监听 */
            this.initListener();
        } catch (Exception e) {
            LogUtil.e(TAG, e, "初始化异常");
        }
    }

    /**
     * 描  述：初始化界面
     */
    private void initUI() {
        Base.getInstance().initHeadView(this, "修改密码", false, true, null, null);
    }

    /**
     * 描  述：注册监听
     */
    private void initListener() {
        // One listener drives all three fields, so they always share the checkbox's mode.
        frm_img_show_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    frm_mychangepassword_edittext_opassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // Changing the input type can move the cursor, so each field puts it back at
                    // the end of its current text.
                    frm_mychangepassword_edittext_opassword.setSelection(frm_mychangepassword_edittext_opassword.getText().toString().length());

                    frm_mychangepassword_edittext_npassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    frm_mychangepassword_edittext_npassword.setSelection(frm_mychangepassword_edittext_npassword.getText().toString().length());

                    frm_mychangepassword_edittext_rpassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    frm_mychangepassword_edittext_rpassword.setSelection(frm_mychangepassword_edittext_rpassword.getText().toString().length());
                } else {
                    frm_mychangepassword_edittext_opassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    frm_mychangepassword_edittext_opassword.setSelection(frm_mychangepassword_edittext_opassword.getText().toString().length());

                    frm_mychangepassword_edittext_npassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    frm_mychangepassword_edittext_npassword.setSelection(frm_mychangepassword_edittext_npassword.getText().toString().length());

                    frm_mychangepassword_edittext_rpassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    frm_mychangepassword_edittext_rpassword.setSelection(frm_mychangepassword_edittext_rpassword.getText().toString().length());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 描  述：确定密码
     *
     * @param v 当前View
     */
    @OnClick(R.id.frm_mychangepassword_button_confirm)
    public void confirm(View v) {
        // Values are trimmed first, so leading and trailing spaces are dropped silently and the
        // later space checks only catch inner spaces. For example, "  abc123  " passes as
        // "abc123", while "abc 123" is rejected.
        String opassword = frm_mychangepassword_edittext_opassword.getText().toString().trim();
        String npassword = frm_mychangepassword_edittext_npassword.getText().toString().trim();
        String rpassword = frm_mychangepassword_edittext_rpassword.getText().toString().trim();
        // Checks run in order and stop at the first failure, so only one message shows at a time.
        // For each password, emptiness is checked before character rules, and character rules
        // before length. For example, an old password of "12345" fails only on the 6-20 length
        // rule.
        if (StringUtil.isBlank(opassword)) {
            Toast toast = Toast.makeText(this, "原密码不能为空！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (StringUtil.getZHCount(opassword) > 0 || opassword.contains(" ")) {
            Toast toast = Toast.makeText(this, "原密码不能包含中文和空格！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (opassword.length() < 6 || opassword.length() > 20) {
            Toast toast = Toast.makeText(this, "原密码长度为6-20位！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (npassword == null || npassword.equalsIgnoreCase("")) {
            Toast toast = Toast.makeText(this, "新密码不能为空！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (StringUtil.getZHCount(npassword) > 0 || npassword.contains(" ")) {
            Toast toast = Toast.makeText(this, "新密码不能包含中文和空格！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (npassword.length() < 6 || npassword.length() > 20) {
            Toast toast = Toast.makeText(this, "新密码长度为6-20位！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        else if (rpassword == null || rpassword.equalsIgnoreCase("")) {
            Toast toast = Toast.makeText(this, "确认密码不能为空！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (rpassword.length() < 6 || rpassword.length() > 20) {
            Toast toast = Toast.makeText(this, "确认密码长度为6-20位！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (!npassword.equals(rpassword)) {
            Toast toast = Toast.makeText(this, "两次输入的新密码不一致！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            // rpassword equals npassword at this point, so passing either one sends the same new
            // password.
            ChangePassword(opassword, rpassword);
        }

    }

    /**
     * 修改登录密码
     */
    public void ChangePassword(String pswd, String npswd) {
        // Eid and UserId are read from the current Session user, so a user must be signed in
        // before this method runs.
        ChangePasswordValue request = new ChangePasswordValue();
        request.setEid(Session.getInstance().getUser().getEid());
        request.setUserId(Session.getInstance().getUser().getUserId());
        request.setPassword(pswd);
        request.setNewPwd(npswd);
        String requestparam = Constant.createRequestParam("cmd=modifypassword&param=", request);
        // The progress dialog opened here is closed first thing in both the response listener and
        // the error listener, so every request ends with it dismissed.
        Base.getInstance().showProgressDialog();
        StringRequest sr = Base.getInstance().getStringPostRequest(
                Constant.URL, requestparam, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Base.getInstance().closeProgressDialog();
                        String json = response;
                        // The whole response body is parsed as ChangePasswordResult. Its isSuccess
                        // decides between the success screen and a toast showing getMessage.
                        ChangePasswordResult cpresult = new Gson().fromJson(json, new TypeToken<ChangePasswordResult>() {
                        }.getType());
                        if (cpresult.isSuccess()) {
                            // SucceedAct.fratype is a static field, set to 1 just before that
                            // screen is started.
                            SucceedAct.fratype = 1;
                            goToActivity(SucceedAct.class, null, -1);
                        } else {
                            Toast toast = Toast.makeText(MyChangePasswordAct.this, cpresult.getMessage(), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Base.getInstance().closeProgressDialog();
                        // Network and HTTP failures go to Base together with this class's TAG,
                        // after the dialog has closed.
                        Base.getInstance().onErrorResponse(TAG, error);
                    }
                });
        // Nothing is sent until the request is added to the shared queue from Base. Volley
        // delivers the listeners on the main thread, which lets them show toasts and start
        // activities.
        Base.getInstance().getRequestQueue().add(sr);
    }

    @Override
    protected int getModuleId() {
        return 0;
    }
}
