/*
 * Builds one modal dialog from the dlg_base layout and puts it into one of several modes. The
 * constructor overload and the DialogParam values pick the mode: a one-button message, a
 * two-button message, a one-button message with up to two extra text lines, or a login form. Every
 * constructor calls initUi first to bind the view fields, then wires the close icon, sizes the
 * window as a fraction of the screen size held by TempletApplication, and finally calls one of the
 * setNoTitle methods to fill the text and attach button listeners. In login mode the OK button
 * builds a LoginBean, posts it through the shared Volley queue, and on success stores the user in
 * Session and in the "user" SharedPreferences. It then either notifies a LoginInfoLister or
 * reloads a list or grid of goods.
 */
package com.torvodor.freshorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvodor.fpf.order.common.Config;
import com.torvodor.fpf.order.common.TempletApplication;
import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.adapter.GeneralGridAdapter;
import com.torvodor.freshorder.adapter.GeneralListAdapter;
import com.torvodor.freshorder.adapter.HotGoodsAdapter;
import com.torvodor.freshorder.adapter.HotGoodsAdapterTwo;
import com.torvodor.freshorder.analysis.request.LoginBean;
import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.analysis.result.LoginResponse;
import com.torvodor.freshorder.dialog.bean.DialogParam;
import com.torvodor.freshorder.ui.ClearEditText;
import com.torvodor.freshorder.ui.ToastShow;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.business.GenarelGetDataUtil;
import com.torvodor.yoop.zdb.common.model.CgenarelQueryValue;
import com.torvodor.yoop.zdb.common.model.GeneralValue;
import com.torvodor.yoop.zdb.common.model.HotGoodValues;

import framework.utils.controller.Command;
import framework.utils.controller.Operation;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.List;

/**
 * 基类弹框
 */
public class BaseDialog extends Dialog {
    /**
     * Root view of the layout; initUi applies the title and the content/login switch only when
     * this view is found.
     */
    RelativeLayout rlyt_all;

    TextView txt_title;
    ImageView dlg_base_right_x;
    Button btn_ok;
    Button btn_cancle;
    TextView txt_content;
    LinearLayout lyt_boottom;
    RelativeLayout rlyt_head;
    /**
     * Row holding tv_other0 and tv_other1; only setNoTitleOneBtnType2 makes it visible, and most
     * constructors hide it explicitly.
     */
    LinearLayout dlg_base_other_lyt;
    TextView tv_other0, tv_other1;
    /**
     * Label written onto btn_ok by every setNoTitle method, but only when dlgparam.txt_content is
     * non-null.
     */
    String default_sok = "确定";
    String default_scancle;
    /**
     * Receives login(1) after a successful login in the single-TextView constructor; in that
     * constructor the dialog dismisses itself only when this listener is set.
     */
    LoginInfoLister infoLister;
    public static final String TAG = "BaseDialog";

    /**
     * Container for the message mode; toggled against dlg_base_lyt_login so that exactly one of
     * the two is visible after construction.
     */
    LinearLayout dlg_base_lyt_content;
    LinearLayout dlg_base_lyt_login;
    LinearLayout linearlauout_username;
    LinearLayout linearlauout_password;
    TextView text_username;
    TextView text_password;
    public static String username;
    public static String password;
    ClearEditText edit_username;
    ClearEditText edit_password;
    ImageView image_login;
    TextView dlg_base_txt_login_txt_login_registe;
    CheckBox frm_img_show_password;
    /**
     * Copied from the "user" preferences by the single-TextView constructor; read back only by
     * that constructor's OK handler.
     */
    private String susername = "";
    /**
     * Enterprise id read from preferences in the single-TextView constructor. Its OK handler
     * overwrites it with "-1" when Config.MULT_WEBSITE_FLAG is off, so a later click sees the
     * overwritten value.
     */
    private String seid = "";

    /**
     * Editable enterprise id shown only by the list/grid and hot-goods login variants; its trimmed
     * text is sent as the eid and later parsed with Integer.valueOf.
     */
    EditText edit_eid;
    /**
     * Kept so the anonymous listeners can reach the creating context, for example to cast it to
     * HomeActivity for fragment navigation.
     */
    Context _context;

    public BaseDialog(Context context, int theme, boolean isTitle,
                      final DialogParam dlgparam) {
        // Plain message dialog: content layout, OK button that just dismisses, window sized in
        // both directions by dlgparam.portions.
        super(context, theme);
        _context = context;
        // Must run before any view field is touched; every field below is null until initUi has
        // called setContentView and findViewById.
        initUi(dlgparam);
        // The close icon only dismisses; it never triggers the OK listener.
        dlg_base_right_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        // Forces message mode even if dlgparam.type is 1, overriding the switch initUi made.
        dlg_base_lyt_content.setVisibility(View.VISIBLE);
        dlg_base_lyt_login.setVisibility(View.GONE);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width and height share one factor, and the int cast truncates. With portions 0.55 on a
        // 1080 by 1920 screen this gives 594 by 1056 pixels.
        params.width = (int) (TempletApplication.SCREENWIDTH * dlgparam.portions);
        params.height = (int) (TempletApplication.SCREENHEIGHT * dlgparam.portions);
        params.alpha = 1.0f;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        dlg_base_other_lyt.setVisibility(View.GONE);
        // The OK listener passed here just closes the dialog; it is attached only when
        // dlgparam.txt_content is non-null.
        setNoTitleOneBtnType(isTitle, dlgparam, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
    }

    /**
     * one btn
     *
     * @param context
     * @param theme
     * @param isTitle
     * @param dlgparam
     */
    public BaseDialog(Context context, int theme, boolean isTitle,
                      final DialogParam dlgparam, TextView tv) {
        // Login variant that reports success through infoLister; when dlgparam.type is not 1 it
        // behaves as a message dialog whose OK button dismisses.
        super(context, theme);
        _context = context;
        initUi(dlgparam);

        dlg_base_right_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        // Type 1 switches to the login form and loads that variant's banner image; no enterprise
        // id field is filled here, the id comes only from preferences.
        if (dlgparam.type == 1) {
            dlg_base_lyt_content.setVisibility(View.GONE);
            dlg_base_lyt_login.setVisibility(View.VISIBLE);
            image_login.setImageResource(R.drawable.sykline_loginbp_image);
            // The register link closes this dialog and then asks Operation to show
            // RegisteShopStepOneAct in act_hm_main_content. The cast requires _context to be a
            // HomeActivity, otherwise it throws ClassCastException on click.
            dlg_base_txt_login_txt_login_registe.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    BaseDialog.this.dismiss();
                    Command cmd = new Command(0);
                    cmd.getTransfer()._target_fragment_name = Constant.PACKAGENAME + ".fragment.RegisteShopStepOneAct";
                    Operation.getInstance().setHandlerFragmentParam(
                            ((HomeActivity) _context),
                            R.id.act_hm_main_content, true);
                    Operation.getInstance().sendTurnFragmentCmd(cmd);
                }
            });
            // Missing keys read as empty strings, so on a first run the username box is empty and
            // seid is "", which blocks login when multiple websites are enabled.
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "user", Context.MODE_PRIVATE);
            susername = sharedPreferences.getString("username", "");
            seid = sharedPreferences.getString("eid", "");
            // Tapping anywhere on the password row moves focus into the password box.
            linearlauout_password
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            edit_password.setFocusable(true);
                            edit_password.requestFocus();
                        }
                    });

            edit_username.setText(susername);
            // The keyboard action on the username box jumps to the password box; returning false
            // still lets the default editor action run.
            edit_username
                    .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId,
                                                      KeyEvent event) {
                            edit_password.requestFocus();
                            return false;
                        }
                    });
        }
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (TempletApplication.SCREENWIDTH * dlgparam.portions);
        // Height here is always 70 percent of the screen height, whatever dlgparam.portions is;
        // only the width uses portions.
        params.height = (int) (TempletApplication.SCREENHEIGHT * 0.7);
        params.alpha = 1.0f;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        dlg_base_other_lyt.setVisibility(View.GONE);
        setNoTitleOneBtnType(isTitle, dlgparam, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Only the login form sends a request; every other type simply closes the dialog.
                if (dlgparam.type == 1) {
                    final String s1 = edit_username.getText().toString()
                            .trim();
                    final String s2 = edit_password.getText().toString()
                            .trim();

                    // With multiple websites, the enterprise id saved by an earlier login is
                    // required and a toast shown for 1000 ms aborts the click. Otherwise the fixed
                    // id "-1" is sent.
                    if (Config.MULT_WEBSITE_FLAG) {
                        if (seid.equals("") || seid.length() < 1) {
                            ToastShow.showToast(_context, "请设置企业key值", 1000);
                            return;
                        }
                    } else {
                        seid = "-1";
                    }

                    // Username and password are trimmed first, so " bob " is sent as "bob"; empty
                    // fields are still sent.
                    LoginBean request = new LoginBean();

                    request.setEid(seid);
                    request.setLoginName(s1);
                    request.setPassword(s2);
                    // The login command text is combined with the bean by
                    // Constant.createRequestParam to form the POST body.
                    String requestparam = Constant.createRequestParam(
                            "cmd=login&param=", request);
                    // Builds a POST to Constant.URL through the shared Base helper; the dialog
                    // stays open and usable until one of the two callbacks runs.
                    StringRequest sr = Base
                            .getInstance()
                            .getStringPostRequest(Constant.URL,
                                    requestparam,
                                    new Response.Listener<String>() {

                                        @Override
                                        public void onResponse(
                                                String response) {

                                            // The body is parsed straight into LoginResponse;
                                            // isSuccess decides between storing the session and
                                            // showing the server's message.
                                            LoginResponse loginResponse = new Gson()
                                                    .fromJson(
                                                            response,
                                                            new TypeToken<LoginResponse>() {
                                                            }
                                                                    .getType());

                                            if (loginResponse
                                                    .isSuccess()) {
                                                // On success the server's user object becomes the
                                                // session user, and the typed username plus the eid
                                                // from that user are saved for the next prefill.
                                                Session.getInstance()
                                                        .setUser(loginResponse
                                                                .getUser());
                                                SharedPreferences sharedPreferences = context
                                                        .getSharedPreferences(
                                                                "user",
                                                                Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = sharedPreferences
                                                        .edit();
                                                editor.putString(
                                                        "username", s1);
                                                editor.putString(
                                                        "eid",
                                                        String.valueOf(loginResponse
                                                                .getUser()
                                                                .getEid()));
                                                // commit writes synchronously, so the values are on
                                                // disk before the listener is told.
                                                editor.commit();
                                                // login(1) is the only state value sent; with no
                                                // listener set, the dialog stays open after a
                                                // successful login.
                                                if (infoLister != null) {
                                                    infoLister.login(1);
                                                    dismiss();
                                                }
                                            } else {

                                                // A failed login keeps the dialog open and shows the
                                                // server's message centered on screen.
                                                Toast toast = Toast
                                                        .makeText(
                                                                context,
                                                                loginResponse
                                                                        .getMessage(),
                                                                Toast.LENGTH_SHORT);
                                                toast.setGravity(
                                                        Gravity.CENTER, 0,
                                                        0);
                                                toast.show();
                                            }
                                        }
                                    },
                                    new Response.ErrorListener() {

                                        @Override
                                        public void onErrorResponse(
                                                VolleyError error) {
                                            // Network and HTTP failures are handed to Base with
                                            // this class's tag; nothing is shown or reset here.
                                            Base.getInstance()
                                                    .onErrorResponse(
                                                            TAG, error);
                                        }
                                    });

                    // Queuing starts the request asynchronously; repeated clicks queue repeated
                    // requests.
                    Base.getInstance().getRequestQueue().add(sr);
                } else {
                    dismiss();
                }

            }
        });
    }

    /**
     * two btn
     *
     * @param context
     * @param theme
     * @param isTitle
     * @param dlgparam
     */
    public BaseDialog(Context context, int theme, boolean isTitle,
                      final DialogParam dlgparam, View.OnClickListener oneListener,
                      View.OnClickListener twoListener) {
        // Two-button message dialog. The window is not resized here, so its size comes from the
        // theme and layout.
        super(context, theme);
        _context = context;
        initUi(dlgparam);
        dlg_base_right_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        dlg_base_lyt_content.setVisibility(View.VISIBLE);
        dlg_base_lyt_login.setVisibility(View.GONE);
        // Both caller listeners are attached only when dlgparam.txt_content is non-null; the close
        // icon still dismisses on its own.
        setNoTitleTwoBtnType(isTitle, dlgparam, oneListener, twoListener);
    }

    public BaseDialog(Context context, int theme, boolean isTitle,
                      final DialogParam dlgparam, View.OnClickListener oneListener) {
        // One-button message dialog whose OK action is supplied by the caller.
        super(context, theme);
        _context = context;
        initUi(dlgparam);
        dlg_base_right_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        dlg_base_lyt_content.setVisibility(View.VISIBLE);
        dlg_base_lyt_login.setVisibility(View.GONE);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (TempletApplication.SCREENWIDTH * dlgparam.portions);
        // Height is fixed at 70 percent of the screen height; width follows portions.
        params.height = (int) (TempletApplication.SCREENHEIGHT * 0.7);
        params.alpha = 1.0f;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // The layout is picked by exact comparison with the DialogParam constants. Any other
        // portions value leaves the buttons and text as laid out, with no OK listener.
        if (dlgparam.portions == DialogParam.PORTIONS_HALF) {
            setNoTitleOneBtnType(isTitle, dlgparam, oneListener);

        } else if (dlgparam.portions == DialogParam.PORTIONS_HALF_MORE) {
            // This layout also shows up to two extra lines taken from dlgparam.alist_content.
            setNoTitleOneBtnType2(isTitle, dlgparam, oneListener);
        }
    }

    public BaseDialog(Context context, int theme, boolean isTitle,
                      final DialogParam dlgparam,
                      final TextView tv,
                      final String url,
                      final CgenarelQueryValue request1,
                      final List<GeneralValue> arrgv, final FrameLayout ly1,
                      final LinearLayout ly2,
                      final GeneralListAdapter glistAdapter,
                      final GeneralGridAdapter ggridAdapter) {
        // Login gate for a general list or grid screen; after logging in it reloads that screen's
        // data into the given adapters.
        super(context, theme);
        _context = context;
        initUi(dlgparam);
        dlg_base_right_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        // Type 1 shows the login form, including the enterprise id box.
        if (dlgparam.type == 1) {
            dlg_base_lyt_content.setVisibility(View.GONE);
            dlg_base_lyt_login.setVisibility(View.VISIBLE);
            image_login
                    .setImageResource(R.drawable.sykline_loginb_lloginiamge);
            SharedPreferences sharedPreferences =
                    context.getSharedPreferences("user",
                    Context.MODE_PRIVATE);
            final String susername = sharedPreferences
                    .getString("username", "");
            // Unlike the other login variant, a missing eid defaults to "-1" here, so the id box
            // is never empty on a first run.
            final String seid = sharedPreferences.getString("eid", "-1");

            linearlauout_password
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            edit_password.setFocusable(true);
                            edit_password.requestFocus();
                        }
                    });

            edit_username.setText(susername);
            edit_eid.setText(seid);
            edit_username
                    .setOnEditorActionListener(
                            new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId,
                                                      KeyEvent event) {
                            edit_password.requestFocus();
                            return false;
                        }
                    });

            // The keyboard action walks focus from username to password to enterprise id.
            edit_password
                    .setOnEditorActionListener(
                            new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId,
                                                      KeyEvent event) {
                            edit_eid.requestFocus();
                            return false;
                        }
                    });
        }

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Both dimensions scale by portions, as in the plain message constructor.
        params.width = (int) (TempletApplication.SCREENWIDTH
                * dlgparam.portions);
        params.height = (int) (TempletApplication.SCREENHEIGHT
                * dlgparam.portions);
        params.alpha = 1.0f;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        dlg_base_other_lyt.setVisibility(View.GONE);
        setNoTitleOneBtnType(isTitle, dlgparam, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Non-login types only dismiss.
                if (dlgparam.type == 1) {
                    final String s1;
                    final String s2;
                    final String s3;
                    s1 = edit_username.getText().toString()
                            .trim();
                    s2 = edit_password.getText().toString()
                            .trim();
                    // No emptiness check is made on the id, but later steps pass s3 to
                    // Integer.valueOf, so a non-numeric id throws NumberFormatException in the
                    // success callback.
                    s3 = edit_eid.getText().toString()
                            .trim();

                    LoginBean request = new LoginBean();
                    request.setEid(s3);
                    request.setLoginName(s1);
                    request.setPassword(s2);
                    String requestparam = Constant.createRequestParam(
                            "cmd=login&param=", request);
                    StringRequest sr = Base
                            .getInstance()
                            .getStringPostRequest(Constant.URL, requestparam,
                                    new Response.Listener<String>() {

                                        @Override
                                        public void onResponse(
                                                String response) {

                                            LoginResponse loginResponse = new Gson()
                                                    .fromJson(
                                                            response,
                                                            new TypeToken<LoginResponse>() {
                                                            }.getType());

                                            // On success the session user, the saved preferences
                                            // and request1 all take the typed enterprise id, and
                                            // the saved preferences also include the password.
                                            if (loginResponse.isSuccess()) {
                                                Session.getInstance().getUser()
                                                        .setEid(Integer.valueOf(s3));
                                                Session.getInstance()
                                                        .setUser(loginResponse
                                                                .getUser());
                                                SharedPreferences sharedPreferences = context
                                                        .getSharedPreferences(
                                                                "user",
                                                                Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = sharedPreferences
                                                        .edit();
                                                editor.putString("username",
                                                        s1);
                                                editor.putString("eid",
                                                        String.valueOf(s3));
                                                editor.putString("password",
                                                        s2);
                                                editor.commit();

                                                // request1 is updated in place, so the caller's
                                                // query object carries the new eid into GetData and
                                                // into any later use.
                                                request1.setEid(Integer
                                                        .valueOf(s3));
                                                // Reloads the caller's list or grid using the same
                                                // views and adapters it passed in; the dialog closes
                                                // right after the reload is started.
                                                GenarelGetDataUtil.GetData(
                                                        context, url, request1,
                                                        arrgv, ly1, ly2,
                                                        glistAdapter,
                                                        ggridAdapter);
                                                dismiss();
                                            } else {

                                                // Failure keeps the form open with the server's
                                                // message centered.
                                                Toast toast = Toast
                                                        .makeText(
                                                                context,
                                                                loginResponse
                                                                        .getMessage(),
                                                                Toast.LENGTH_SHORT);
                                                toast.setGravity(
                                                        Gravity.CENTER, 0, 0);
                                                toast.show();
                                            }
                                        }
                                    },
                                    new Response.ErrorListener() {

                                        @Override
                                        public void onErrorResponse(
                                                VolleyError error) {
                                            // Transport errors go to Base's shared handler under
                                            // this class's tag.
                                            Base.getInstance()
                                                    .onErrorResponse(TAG,
                                                            error);
                                        }
                                    });

                    Base.getInstance()
                            .getRequestQueue().add(sr);
                } else {
                    dismiss();
                }

            }
        });
    }

    public BaseDialog(Context context, int theme, boolean isTitle,
                      final DialogParam dlgparam,
                      final TextView tv,
                      final String url,
                      final CgenarelQueryValue request1,
                      final List<HotGoodValues> arrgv,
                      final FrameLayout ly1,
                      final LinearLayout ly2,
                      final HotGoodsAdapter hgAdapter,
                      final HotGoodsAdapterTwo hgtAdapter) {
        // Same login gate as the general-list variant, but for hot goods, reloaded through
        // GetHotgoodsData.
        super(context, theme);
        _context = context;
        initUi(dlgparam);
        dlg_base_right_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        if (dlgparam.type == 1) {
            dlg_base_lyt_content.setVisibility(View.GONE);
            dlg_base_lyt_login.setVisibility(View.VISIBLE);
            image_login
                    .setImageResource(R.drawable.sykline_loginb_lloginiamge);
            SharedPreferences sharedPreferences = context
                    .getSharedPreferences(
                            "user", Context.MODE_PRIVATE);
            final String susername = sharedPreferences
                    .getString("username", "");
            // A missing eid defaults to "" here, so the id box starts empty on a first run.
            final String seid = sharedPreferences.getString("eid", "");

            linearlauout_password
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            edit_password.setFocusable(true);
                            edit_password.requestFocus();
                        }
                    });

            edit_username.setText(susername);
            edit_eid.setText(seid);
            edit_username
                    .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId,
                                                      KeyEvent event) {
                            edit_password.requestFocus();
                            return false;
                        }
                    });

            // Password keyboard action moves focus to the enterprise id box.
            edit_password
                    .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId,
                                                      KeyEvent event) {
                            edit_eid.requestFocus();
                            return false;
                        }
                    });
        }
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (
                TempletApplication.SCREENWIDTH * dlgparam.portions);
        // Height is fixed at 70 percent of the screen height, unlike the general-list variant,
        // which uses portions.
        params.height = (int) (TempletApplication.SCREENHEIGHT * 0.7);
        params.alpha = 1.0f;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        dlg_base_other_lyt.setVisibility(View.GONE);
        setNoTitleOneBtnType(isTitle, dlgparam, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (dlgparam.type == 1) {
                    final String s1;
                    final String s2;
                    final String s3;
                    s1 = edit_username.getText().toString()
                            .trim();
                    s2 = edit_password.getText().toString()
                            .trim();
                    // The trimmed id must parse as an integer, because the success path calls
                    // Integer.valueOf on it twice.
                    s3 = edit_eid.getText().toString()
                            .trim();

                    LoginBean request = new LoginBean();
                    request.setEid(s3);
                    request.setLoginName(s1);
                    request.setPassword(s2);
                    String requestparam = Constant.createRequestParam(
                            "cmd=login&param=", request);
                    StringRequest sr = Base
                            .getInstance()
                            .getStringPostRequest(
                                    Constant.URL,
                                    requestparam,
                                    new Response.Listener<String>() {

                                        @Override
                                        public void onResponse(
                                                String response) {

                                            LoginResponse loginResponse = new Gson()
                                                    .fromJson(
                                                            response,
                                                            new TypeToken<LoginResponse>() {
                                                            }.getType());

                                            // On success the username and eid are saved; unlike
                                            // the general-list variant, the password is not
                                            // written to preferences.
                                            if (loginResponse.isSuccess()) {
                                                Session.getInstance().getUser()
                                                        .setEid(Integer.valueOf(s3));
                                                Session.getInstance()
                                                        .setUser(loginResponse.getUser());
                                                SharedPreferences sharedPreferences = context
                                                        .getSharedPreferences(
                                                                "user",
                                                                Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = sharedPreferences
                                                        .edit();
                                                editor.putString("username",
                                                        s1);
                                                editor.putString("eid",
                                                        String.valueOf(s3));
                                                editor.commit();

                                                // request1 takes the typed id before the hot-goods
                                                // reload so that the query runs for that enterprise.
                                                request1.setEid(
                                                        Integer.valueOf(s3));
                                                // Refreshes the hot-goods views and both adapters,
                                                // then closes the dialog.
                                                GenarelGetDataUtil.GetHotgoodsData(context, url,
                                                        request1, arrgv, ly1, ly2,
                                                        hgAdapter, hgtAdapter);
                                                dismiss();
                                            } else {

                                                // A failed login leaves the form open and shows the
                                                // server message in a centered toast.
                                                Toast toast = Toast
                                                        .makeText(
                                                                context,
                                                                loginResponse
                                                                        .getMessage(),
                                                                Toast.LENGTH_SHORT);
                                                toast.setGravity(
                                                        Gravity.CENTER, 0, 0);
                                                toast.show();
                                            }
                                        }
                                    },
                                    new Response.ErrorListener() {

                                        @Override
                                        public void onErrorResponse(
                                                VolleyError error) {
                                            Base.getInstance()
                                                    .onErrorResponse(
                                                            TAG, error);
                                        }
                                    });
                    // Sends the login asynchronously; the form stays open until a callback runs.
                    Base.getInstance().getRequestQueue().add(sr);
                } else {
                    dismiss();
                }

            }
        });
    }

    public void initUi(DialogParam dlgparam) {
        // Inflates the shared layout; every view field in the class is bound only here, so
        // constructors call this first.
        setContentView(R.layout.dlg_base);
        rlyt_all = (RelativeLayout) findViewById(R.id.dlg_base_rlyt_all);
        txt_title = (TextView) findViewById(R.id.dlg_base_txt_head_title);
        btn_ok = (Button) findViewById(R.id.dlg_base_btn_ok);
        btn_cancle = (Button) findViewById(R.id.dlg_base_btn_cancle);
        txt_content = (TextView) findViewById(R.id.dlg_base_txt_content);
        lyt_boottom = (LinearLayout) findViewById(R.id.dlg_base_lyt_boottom);
        rlyt_head = (RelativeLayout) findViewById(R.id.dlg_base_rlyt_head);
        dlg_base_other_lyt = (LinearLayout) findViewById(R.id.dlg_base_other_lyt);
        dlg_base_right_x = (ImageView) findViewById(R.id.dlg_base_right_x);
        tv_other0 = (TextView) findViewById(R.id.dlg_base_tv_other0);
        tv_other1 = (TextView) findViewById(R.id.dlg_base_tv_other1);
        // 加载登陆布局
        linearlauout_username = (LinearLayout) findViewById(R.id.dlg_base_linearlauout_username);
        linearlauout_password = (LinearLayout) findViewById(R.id.dlg_base_linearlauout_password);
        text_username = (TextView) findViewById(R.id.dlg_base_linearlauout_text_username);
        text_password = (TextView) findViewById(R.id.dlg_base_linearlauout_text_passwrod);
        edit_username = (ClearEditText) findViewById(R.id.dlg_base_linearlauout_edit_username);
        edit_password = (ClearEditText) findViewById(R.id.dlg_base_linearlauout_edit_password);
        frm_img_show_password = (CheckBox) findViewById(R.id.frm_img_show_password);


        // Toggles password visibility. Changing the input type can move the cursor, so each branch
        // puts it back at the end; for a 6-character password the selection becomes 6.
        frm_img_show_password.setOnCheckedChangeListener(
                new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {  //改变视图状态为可见的
                    // Visible mode sets only the visible-password variation; hidden mode combines
                    // the text class with the password variation so the characters are masked
                    // again.
                    edit_password.setInputType(
                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    edit_password.setSelection(
                            edit_password.getText().toString().length());
                } else {
                    edit_password.setInputType(
                            InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    edit_password.setSelection(
                            edit_password.getText().toString().length());
                }
            }
        });
        edit_eid = (EditText) findViewById(R.id.dlg_base_linearlauout_edit_eid);
        image_login = (ImageView) findViewById(R.id.dlg_base_image_login);
        dlg_base_lyt_content = (LinearLayout) findViewById(R.id.dlg_base_lyt_content);
        dlg_base_lyt_login = (LinearLayout) findViewById(R.id.dlg_base_lyt_login);
        dlg_base_txt_login_txt_login_registe = (TextView) findViewById(R.id.dlg_base_txt_login_txt_login_registe);

        // Title and mode are applied only when the root view was found and a parameter object was
        // given; constructors may later override the visibility chosen here.
        if (rlyt_all != null && dlgparam != null) {
            setDefaultOkCancleName(dlgparam);
            // A String argument selects this class's setTitle, which writes into the header text
            // view rather than the window title.
            setTitle(dlgparam.title);
            // Any type other than 1 means message mode; exactly one of the two containers ends up
            // visible.
            if (dlgparam.type != 1) {
                dlg_base_lyt_content.setVisibility(View.VISIBLE);
                dlg_base_lyt_login.setVisibility(View.GONE);
            } else {
                dlg_base_lyt_content.setVisibility(View.GONE);
                dlg_base_lyt_login.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Callback for the single-TextView login variant; the only shown call passes 1 after a
     * successful login.
     */
    public interface LoginInfoLister {
        /**
         * 登陆
         */
        public void login(int state);
    }

    public LoginInfoLister getInfoLister() {
        return infoLister;
    }

    /**
     * Must be set before the login response arrives; otherwise that variant neither notifies
     * anyone nor dismisses.
     */
    public void setInfoLister(LoginInfoLister info) {
        infoLister = info;
    }

    /**
     * Resizes an already built dialog: width wraps its content and height is f times the screen
     * height, for example 0.5 of 1920 gives 960. f is unboxed, so it must not be null.
     */
    public void setDirection(DialogParam dlgparam, Float f) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = (int) (TempletApplication.SCREENHEIGHT * f);
        params.alpha = 1.0f;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public void setTitle(String title) {
        // Writes into the layout's header; when isTitle is false the setNoTitle methods hide that
        // header entirely.
        txt_title.setText(title);
    }

    /**
     * Called from initUi with the dialog parameters; its body is empty, so button labels come from
     * default_sok and default_scancle.
     */
    public void setDefaultOkCancleName(DialogParam dlgparam) {
    }

    public void setOkListenter(View.OnClickListener okListenter) {
        // Replaces any listener already on the OK button; the setNoTitle methods call this last.
        btn_ok.setOnClickListener(okListenter);
    }

    public void setCancleListenter(View.OnClickListener cancleListenter) {
        // Replaces any listener on the cancel button; only the two-button mode calls it.
        btn_cancle.setOnClickListener(cancleListenter);
    }

    /**
     * @param isTitle
     * @param dlgparam
     * @param oneListener 设置无标题两按钮
     * @param twoListener
     */
    public void setNoTitleTwoBtnType(
            boolean isTitle, final DialogParam dlgparam,
            View.OnClickListener oneListener, View.OnClickListener twoListener) {
        // The header is hidden only when isTitle is false; otherwise it keeps the title set in
        // initUi.
        if (!isTitle) {
            rlyt_head.setVisibility(View.GONE);
        }
        txt_content.setVisibility(View.VISIBLE);
        lyt_boottom.setVisibility(View.VISIBLE);

        btn_ok.setVisibility(View.VISIBLE);
        // Button styling reads resources through HomeActivity.getInstance_2(), so that instance
        // must exist when any dialog is built.
        btn_ok.setTextSize(HomeActivity.getInstance_2()
                .getResources().getDimension(R.dimen.space_16));
        btn_ok.setTextColor(HomeActivity.getInstance_2()
                .getResources().getColor(R.color.white));
        btn_cancle.setVisibility(View.VISIBLE);
        // Without content text only a debug line is logged; labels and listeners are then left
        // unset, so both buttons do nothing on click.
        if (dlgparam.txt_content == null) {
            CodeUtil.dBug(TAG,
                    "txt_content:"
                            + (dlgparam.txt_content == null ? true : false));
        } else {
            // Text, labels, styling and both listeners are applied together, so a dialog with
            // content always has working buttons.
            txt_content.setText(dlgparam.txt_content);
            btn_ok.setText(default_sok);
            btn_ok.setTextSize(HomeActivity.getInstance_2()
                    .getResources().getDimension(R.dimen.space_16));
            btn_ok.setTextColor(HomeActivity.getInstance_2()
                    .getResources().getColor(R.color.white));
            btn_cancle.setText(default_scancle);
            setOkListenter(oneListener);
            setCancleListenter(twoListener);
        }

    }

    public void setNoTitleOneBtnType(
            boolean isTitle, final DialogParam dlgparam,
            View.OnClickListener oneListener) {
        // One-button layout: the cancel button is removed and OK is styled the same way as in the
        // two-button mode.
        if (!isTitle) {
            rlyt_head.setVisibility(View.GONE);
        }
        btn_cancle.setVisibility(View.GONE);
        btn_ok.setVisibility(View.VISIBLE);
        btn_ok.setTextSize(HomeActivity.getInstance_2()
                .getResources().getDimension(R.dimen.space_16));
        btn_ok.setTextColor(HomeActivity.getInstance_2()
                .getResources().getColor(R.color.white));

        txt_content.setVisibility(View.VISIBLE);
        lyt_boottom.setVisibility(View.VISIBLE);
        // A null content text logs a debug line and leaves OK without a listener; only the close
        // icon can then dismiss.
        if (dlgparam.txt_content == null) {
            CodeUtil.dBug(TAG,
                    "txt_content:"
                            + (dlgparam.txt_content == null ? true : false));
        } else {
            txt_content.setText(dlgparam.txt_content);
            btn_ok.setText(default_sok);
            btn_ok.setTextSize(HomeActivity.getInstance_2()
                    .getResources().getDimension(R.dimen.space_16));
            btn_ok.setTextColor(HomeActivity.getInstance_2()
                    .getResources().getColor(R.color.white));
            // The caller's listener becomes the only action on OK.
            setOkListenter(oneListener);
        }
    }

    public void setNoTitleOneBtnType2(
            boolean isTitle, final DialogParam dlgparam,
            View.OnClickListener oneListener) {
        // Same as the one-button layout, but it also reveals the extra-lines row.
        if (!isTitle) {
            rlyt_head.setVisibility(View.GONE);
        }
        btn_cancle.setVisibility(View.GONE);
        btn_ok.setVisibility(View.VISIBLE);
        btn_ok.setTextSize(HomeActivity.getInstance_2()
                .getResources().getDimension(R.dimen.space_16));
        btn_ok.setTextColor(HomeActivity.getInstance_2()
                .getResources().getColor(R.color.white));
        dlg_base_other_lyt.setVisibility(View.VISIBLE);
        txt_content.setVisibility(View.VISIBLE);
        lyt_boottom.setVisibility(View.VISIBLE);
        // As in the other layouts, null content text skips all text and listener setup, including
        // the extra lines.
        if (dlgparam.txt_content == null) {
            CodeUtil.dBug(TAG,
                    "txt_content:"
                            + (dlgparam.txt_content == null ? true : false));
        } else {
            // Uses at most the first two list entries. One entry hides the second line, two or
            // more fill both, so ["a","b","c"] shows "a" and "b". A null or empty list leaves both
            // lines as laid out.
            if (dlgparam.alist_content != null
                    && dlgparam.alist_content.size() > 0) {
                if (dlgparam.alist_content.size() == 1) {
                    tv_other0.setText(dlgparam.alist_content.get(0));
                    tv_other1.setVisibility(View.GONE);
                } else if (dlgparam.alist_content.size() > 1) {
                    tv_other0.setText(dlgparam.alist_content.get(0));
                    tv_other1.setText(dlgparam.alist_content.get(1));
                }
            }
            txt_content.setText(dlgparam.txt_content);
            btn_ok.setText(default_sok);
            btn_ok.setTextSize(HomeActivity.getInstance_2()
                    .getResources().getDimension(R.dimen.space_16));
            btn_ok.setTextColor(HomeActivity.getInstance_2()
                    .getResources().getColor(R.color.white));
            // OK runs only the caller's listener; dismissal is up to that listener or the close
            // icon.
            setOkListenter(oneListener);
        }
    }

}
