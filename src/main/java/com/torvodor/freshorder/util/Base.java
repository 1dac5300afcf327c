/*
 * Collects shared helpers for the app's screens. They set up the header bar's title and its back
 * and home buttons for activities and fragments, and move around the HomeActivity fragment stack.
 * They also build Volley requests, turn Volley errors into toasts, and manage one progress dialog
 * plus a tip dialog. Callers that go through getInstance share one object, so they also share its
 * progress dialog field. Fragment navigation goes through HomeActivity.getInstance_2() and its
 * fragment stack, whose element 0 is cast to HomeGeneralFragment; headReturn and the fragment
 * header's default home click both can end in goHome, which resets that stack, the footer bar and
 * the page. baseHandleMessage lets handler messages open and close the progress dialog.
 */
package com.torvodor.freshorder.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvodor.fpf.order.common.TempletApplication;
import com.torvodor.fresh.BaseActivity;
import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.dialog.BaseDialog;
import com.torvodor.freshorder.dialog.TempletProgressDialog;
import com.torvodor.freshorder.dialog.bean.DialogParam;
import com.torvodor.freshorder.fragment.BaseFragment;
import com.torvodor.freshorder.fragment.HomeGeneralFragment;
import com.torvodor.freshorder.ui.ToastShow;

import framework.utils.controller.Command;
import framework.utils.controller.Operation;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import framework.utils.volley.toolbox.StringPostRequest;
import com.android.volley.toolbox.StringRequest;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Stack;

/**
 * 界面头部、Fragment、网络请求及弹出框的公共辅助类
 */
public class Base {

    public String TAG = "Base";
    /**
     * Holds the object returned by getInstance; it is created on the first call and reused by
     * every later call.
     */
    public static Base base;

    public AlertDialog.Builder alertDialog;

    public BaseDialog baseDialog;

    public static Base getInstance() {
        if (base == null) {
            base = new Base();
        }
        return base;
    }

    /**
     * At most one progress dialog exists at a time; it is reused while non-null and is set back to
     * null by closeProgressDialog after a dismiss, or when it could not be shown and is not showing.
     */
    public TempletProgressDialog _progressDialog = null;

    protected boolean _isSetListener = false;

    protected boolean _isSetWaitingHandler = false;

    /**
     * 初始化头部布局
     *
     * @param activity     调用的Activity
     * @param title_id     标题Id文件id
     * @param isHideReturn 是否隐藏Return
     * @param isHideHome   是否隐藏Home
     */
    public void initHeadView(final Activity activity, int title_id,
                             boolean isHideReturn, boolean isHideHome) {
        // A null activity is only logged; otherwise the title resource is resolved and passed to
        // the String overload, and an unknown id makes getString throw
        // Resources.NotFoundException, which is not caught here.
        if (activity == null) {
            CodeUtil.dBug(TAG,
                    "initHeadView (activity==null):" + (activity == null));
        } else {
            String stitle = activity.getResources().getString(title_id);

            if (stitle == null) {
                CodeUtil.dBug(TAG, "initHeadView (stitle==null):" + (stitle == null));
            } else {
                initHeadView(activity, stitle, isHideReturn, isHideHome);
            }
        }
    }

    /**
     * 初始化头部布局
     *
     * @param activity     调用的Activity
     * @param stitle       标题文字
     * @param isHideReturn 是否隐藏Return
     * @param isHideHome   是否隐藏Home
     */
    public void initHeadView(final Activity activity, String stitle,
                             boolean isHideReturn, boolean isHideHome) {
        // The header views are looked up in the activity itself, so its layout must contain
        // header_tv_title, header_img_return and header_img_home, or the setText and
        // setOnClickListener calls below throw.
        if (activity == null || stitle == null) {
            CodeUtil.dBug(TAG, "initHeadView (activity==null):" + (activity == null)
                    + " (stitle==null):" + (stitle == null));
        } else {
            TextView title = (TextView) activity
                    .findViewById(R.id.header_tv_title);
            title.setText(stitle);
            ImageView mHeadReturn = (ImageView) activity
                    .findViewById(R.id.header_img_return);
            // The back listener is set even when the button is hidden just below; hiding only
            // changes visibility.
            mHeadReturn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
            if (isHideReturn) {
                mHeadReturn.setVisibility(View.GONE);
            }

            ImageView mHeadphone = (ImageView) activity
                    .findViewById(R.id.header_img_home);
            mHeadphone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Starts HomeActivity on top of the current activity with a plain intent and
                    // no flags, and does not finish the current activity.
                    Intent intent = new Intent(activity, HomeActivity.class);
                    activity.startActivity(intent);
                }
            });
            if (isHideHome) {
                mHeadphone.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化head
     *
     * @param mActivity    参数activity
     * @param stitle       标题文字
     * @param isHideReturn 是否隐藏返回按钮 true表示隐藏 反之显示
     * @param isHideHome   是否隐藏home按钮 true表示隐藏 反之显示
     * @param cReturn      返回键的自身事件 null表示使用默认事件 finish();
     * @param cHome        home键自身事件 null 表示使用默认事件 finish();
     */
    public void initHeadView(final Activity mActivity, final String stitle, boolean isHideReturn, boolean isHideHome,
                             View.OnClickListener cReturn, View.OnClickListener cHome) {
        // This overload targets the ll_img_return and ll_img_home containers instead of the image
        // views, skips any view that is missing, and logs any exception thrown while wiring, such
        // as a ClassCastException when an id belongs to another view type.
        try {
            // 设置标题
            TextView mTvHeaderTitle = (TextView) mActivity.findViewById(R.id.header_tv_title);
            if (mTvHeaderTitle != null) {
                mTvHeaderTitle.setText(stitle);
            }
            // 设置返回键
            LinearLayout mImgHeaderReturn = (LinearLayout) mActivity.findViewById(R.id.ll_img_return);
            if (mImgHeaderReturn != null) {
                // Visibility is set in both branches so a header that was hidden earlier is shown
                // again when the flag is false.
                if (isHideReturn) {
                    mImgHeaderReturn.setVisibility(View.GONE);
                } else {
                    mImgHeaderReturn.setVisibility(View.VISIBLE);
                }
                if (cReturn == null) {
                    mImgHeaderReturn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity.finish();
                        }
                    });
                } else {
                    mImgHeaderReturn.setOnClickListener(cReturn);
                }
            }

            // 设置主页按钮
            LinearLayout mImgHeaderHome = (LinearLayout) mActivity.findViewById(R.id.ll_img_home);
            if (mImgHeaderHome != null) {
                if (isHideHome) {
                    mImgHeaderHome.setVisibility(View.GONE);
                } else {
                    mImgHeaderHome.setVisibility(View.VISIBLE);
                }
                // With no custom listener, the home container also just finishes the activity, the
                // same as the default back action.
                if (cHome == null) {
                    mImgHeaderHome.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity.finish();
                        }
                    });
                } else {
                    mImgHeaderHome.setOnClickListener(cHome);
                }
            }
        } catch (Exception e) {
            CodeUtil.dBug(TAG, e + "初始化布局Head异常");
        }
    }

    /**
     * 初始化head
     *
     * @param fragment
     * @param stitle       标题文字
     * @param isHideReturn 是否隐藏返回按钮 true表示隐藏 反之显示
     * @param isHideHome   是否隐藏home按钮 true表示隐藏 反之显示
     * @param cReturn      返回键的自身事件 null表示使用默认事件 headReturn
     * @param cHome        home键自身事件 null 表示使用默认事件到主页面
     */
    public void initHeadView(final BaseFragment fragment, View view, final String stitle, boolean isHideReturn, boolean isHideHome,
                             View.OnClickListener cReturn, View.OnClickListener cHome) {
        try {
            // Views are looked up in the fragment's root view rather than in the activity; any
            // null argument only logs.
            if (fragment == null || view == null || stitle == null) {
                CodeUtil.dBug(TAG, "initHeadView (fragment==null):" + (fragment == null)
                        + " (View==null):" + (view == null) + " (stitle==null):" + (stitle == null));
            } else {
                // 设置标题
                TextView mTvHeaderTitle = (TextView) view.findViewById(R.id.header_tv_title);
                if (mTvHeaderTitle != null) {
                    mTvHeaderTitle.setText(stitle);
                }
                // 设置返回键
                ImageView mImgHeaderReturn = (ImageView) view.findViewById(R.id.header_img_return);
                if (mImgHeaderReturn != null) {
                    if (isHideReturn) {
                        mImgHeaderReturn.setVisibility(View.GONE);
                    } else {
                        mImgHeaderReturn.setVisibility(View.VISIBLE);
                    }
                    // Without a custom listener, back goes through headReturn, which either goes
                    // home or shows the previous fragment.
                    if (cReturn == null) {
                        mImgHeaderReturn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                headReturn(fragment);
                            }
                        });
                    } else {
                        mImgHeaderReturn.setOnClickListener(cReturn);
                    }
                }

                // 设置主页按钮
                ImageView mImgHeaderHome = (ImageView) view.findViewById(R.id.header_img_home);
                if (mImgHeaderHome != null) {
                    if (isHideHome) {
                        mImgHeaderHome.setVisibility(View.GONE);
                    } else {
                        mImgHeaderHome.setVisibility(View.VISIBLE);
                    }
                    if (cHome == null) {
                        mImgHeaderHome.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This cast runs later, when the button is clicked, outside the
                                // surrounding try, so a host activity that is not a HomeActivity
                                // throws a ClassCastException from the click.
                                HomeActivity act = (HomeActivity) fragment.getActivity();
                                goHome(act);
                            }
                        });
                    } else {
                        mImgHeaderHome.setOnClickListener(cHome);
                    }
                }
            }
        } catch (Exception e) {
            CodeUtil.dBug(TAG, e + "初始化布局Head异常");
        }
    }

    /**
     * 定义返回键的事件
     *
     * @param fragment Fragment参数
     */
    public void headReturn(BaseFragment fragment) {
        // A fragment that is no longer attached returns a null activity and nothing happens;
        // otherwise HomeActivity's isHomeExit chooses between a full reset through goHome and
        // showBackFragment.
        HomeActivity act = (HomeActivity) fragment.getActivity();
        if (act != null) {
            if (HomeActivity.getInstance_2().isHomeExit()) {
                goHome(act);
            } else {
                HomeActivity.getInstance_2().showBackFragment();
                CodeUtil.dBug("headReturn", "showBackFragment");
            }

        }
    }


    /**
     * 跳转到指定名称的Fragment
     *
     * @param act 参数Activity
     * @param dsr fragment包下的类名
     */
    public void goBack(HomeActivity act, String dsr) {
        try {
            // The target fragment is named by its fully qualified class name, e.g. dsr
            // "HomeGeneralFragment" gives Constant.PACKAGENAME + ".fragment.HomeGeneralFragment".
            Command cmd = new Command(0);
            cmd.getTransfer()._target_fragment_name = Constant.PACKAGENAME + ".fragment." + dsr;
            // The handler's target activity and container must be set before the command is sent,
            // since the send uses them to place the fragment.
            Operation.getInstance().setHandlerFragmentParam(act, R.id.act_hm_main_content, false);
            Operation.getInstance().sendTurnFragmentCmd(cmd);
        } catch (Exception e) {
            CodeUtil.dBug(TAG, e + "返回异常:" + dsr);
        }
    }

    /**
     * 是否让Fragment全部回复初始状态
     *
     * @param _act 参数Activity
     */
    public void goHome(BaseActivity _act) {
        try {
            // An empty stack makes get(0) throw, and a bottom element that is not a
            // HomeGeneralFragment makes the cast throw; both are caught and logged, leaving the
            // screen as it was.
            FragmentManager fm = _act.getSupportFragmentManager();
            FragmentTransaction frmTranst = fm.beginTransaction();

            HomeGeneralFragment homeGeneralFragment;
            Stack<BaseFragment> stackfragments = HomeActivity.getInstance_2().getStackFragments();
            homeGeneralFragment = (HomeGeneralFragment) stackfragments.get(0);
            if (homeGeneralFragment != null) {
                // 隐藏栈顶的Fragment
                BaseFragment bfrm;
                for (int i = 1, size = stackfragments.size(); i < size; ++i) {
                    bfrm = stackfragments.peek();
                    frmTranst.hide(bfrm);
                }
                frmTranst.show(homeGeneralFragment);
                // commitAllowingStateLoss lets this run even after the activity has saved its
                // state, at the cost of the change not being restored.
                frmTranst.commitAllowingStateLoss();
                CodeUtil.dBug("goHome", "show HomeGeneralFragment");
                // clearAllFragment commits a second, separate transaction after the show, removing
                // everything above index 0.
                clearAllFragment();// 清除所有Fragment
                HomeActivity.getInstance_2().displayFooterBar(true); // 显示tab操作区域
                HomeActivity.getInstance_2().gotoPage(0);//定义到首页 跳转回家的页面
                // The reference held in HomeActivity's Oqb field is dropped so the next visit to
                // the home page starts without it.
                if (HomeActivity.getInstance_2().getOqb() != null) {
                    HomeActivity.getInstance_2().setOqb(null);
                }
            }
        } catch (Exception e) {
            CodeUtil.dBug(TAG, e + "返回异常");
        }
    }

    /**
     * 解绘所有Fragment
     */
    public void clearAllFragment() {
        // Works on HomeActivity.getInstance_2() rather than on a passed activity. It pops size - 1
        // times, so only the bottom fragment stays: with 4 fragments, the top three are removed
        // and index 0 remains; with 0 or 1 the loop does nothing and an empty transaction is
        // committed.
        FragmentManager fm = HomeActivity.getInstance_2().getSupportFragmentManager();
        FragmentTransaction frmTranst = fm.beginTransaction();
        BaseFragment bfrm;
        Stack<BaseFragment> stackfragments = HomeActivity.getInstance_2().getStackFragments();
        int size = stackfragments.size();
        for (int i = 1; i < size; ++i) {
            bfrm = stackfragments.pop();
            frmTranst.remove(bfrm);
        }
        // 解绘
        frmTranst.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有Fragment
     */
    public void hideAllFragment() {
        FragmentManager fm = HomeActivity.getInstance_2().getSupportFragmentManager();
        FragmentTransaction frmTranst = fm.beginTransaction();
        BaseFragment bfrm;
        Stack<BaseFragment> stackfragments = HomeActivity.getInstance_2().getStackFragments();
        int size = stackfragments.size();
        for (int i = 0; i < size; ++i) {
            bfrm = stackfragments.peek();
            frmTranst.hide(bfrm);
        }
        frmTranst.commitAllowingStateLoss();
    }


    //Volley Relative
    public RequestQueue getRequestQueue() {
        // The request builders below only construct requests; none of them adds a request to this
        // queue, so callers must add it themselves.
        RequestQueue rq = TempletApplication.APPLICATION.getRequestQueue();
        return rq;
    }

    public StringRequest getStringGetRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorlistener) {

        // Volley's three-argument StringRequest constructor makes a GET request.
        StringRequest sr = new StringRequest(url, listener, errorlistener);
        return sr;
    }

    public StringRequest getStringPostRequest(String url, String params, Response.Listener<? super String> listener, Response.ErrorListener errorlistener) {
        // The URL and the raw params string are written to the debug log before the POST request
        // is built.
        CodeUtil.dBug(TAG, "url:" + url + " \n: params :" + params);
        StringPostRequest sr = new StringPostRequest(url, params, listener, errorlistener);
        return sr;
    }

    public void onErrorResponse(String tag, VolleyError error) {
        String str;
        // The first matching instanceof check wins, so the order of these branches decides the
        // message; any other error type falls back to getMessage, which can be null.
        if (error instanceof ServerError) {
            str = "服务器异常！";
        } else if (error instanceof ParseError) {
            str = "服务器解析错误！";
        } else if (error instanceof NetworkError) {
            str = "网络错误！";
        } else if (error instanceof NoConnectionError) {
            str = "没有网络！";
        } else if (error instanceof AuthFailureError) {
            str = "没有网络访问权限！";
        } else if (error instanceof TimeoutError) {
            str = "网络超时！";
        } else {
            str = error.getMessage();
        }

        // The toast uses the application instance, so it can be shown without an activity; it
        // lasts 1000 and the message is also logged under the caller's tag.
        ToastShow.showToast(TempletApplication.getInstance_2(), str, 1000);
        CodeUtil.dBug(tag, str);
        NetworkResponse netrp = error.networkResponse;
        if (netrp != null) {
            int statusCode = netrp.statusCode;
            byte[] b = netrp.data;
            new String(b);
        }
    }

    /**
     * 显示进度框
     */
    public void showProgressDialog() {
        // Uses the HomeActivity instance, the default text and -1, which selects the default
        // layout.
        showProgressDialog(HomeActivity.getInstance_2(), null, -1);
    }

    /**
     * 显示进度框
     */
    public void showProgressDialog(Context _context, String loadtxt) {
        showProgressDialog(_context, loadtxt, -1);
    }

    /**
     * 显示进度框
     */
    public void showProgressDialog(Context _context, String loadtxt, int load_lyt_id) {
        if (_context == null) {
            CodeUtil.dBug(TAG, "showProgressDialog context is null");
        } else {

            // An existing dialog is reused as it is: on a later call, the new text, layout and
            // context are ignored. For example, after "A" is shown, a call with "B" still shows
            // "A".
            if (_progressDialog == null) {
                //已经创建的弹出框不重复创建
                int i = load_lyt_id == -1 ? R.layout.dlg_mangocity_loading2 : load_lyt_id;
                _progressDialog = new TempletProgressDialog(_context, i, R.style.FullHeightDialog);
                TextView loadingTxt = (TextView) _progressDialog.findViewById(R.id.load_info_text);
                loadingTxt.setText(loadtxt == null ? "请稍后..." : loadtxt);
                //不可取消
                _progressDialog.setCancelable(false);
                //取消时关闭进度框
                _progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        closeProgressDialog();
                    }
                });


                CodeUtil.dBug(TAG, "showProgressDialog new");
            }

            if (_progressDialog != null) {
                // ExpandableListActivity is checked first, and any other context is cast to
                // BaseActivity, so a context of another type throws ClassCastException here.
                if (_context instanceof ExpandableListActivity) {
                    if (_context != null && !((ExpandableListActivity) _context).isFinishing()) {
                        _progressDialog.show();
                    } else if (!_progressDialog.isShowing()) {
                        _progressDialog = null;
                    }
                } else {
                    if (_context != null && !((BaseActivity) _context).isFinishing()) {

                        _progressDialog.show();
                    } else if (!_progressDialog.isShowing()) {
                        _progressDialog = null;
                    }
                }
            }
        }
    }

    //关闭Progress Dialog
    public void closeProgressDialog() {
        try {
            // Only a showing dialog is dismissed and released; one that exists but is not showing
            // stays referenced and is reused. Exceptions from dismiss are logged with their full
            // stack trace.
            if (_progressDialog != null && _progressDialog.isShowing()) {
                _progressDialog.dismiss();
                _progressDialog = null;
                CodeUtil.dBug(TAG, "showProgressDialog close");
            }
        } catch (Exception e) {
            StringWriter swriter = new StringWriter();
            PrintWriter err = new PrintWriter(swriter);
            e.printStackTrace(err);
            CodeUtil.dBug(TAG, swriter.toString());
        }
    }

    /* ========BaseDialog Relative========== */
    public void showBaseDialog(Context context, String tip) {
        // Builds a fixed tip dialog with the title "温馨提示" and the half-more size; a null context
        // shows nothing.
        DialogParam dlgparam = new DialogParam();
        dlgparam.direction = 4;
        dlgparam.title = "温馨提示";
        dlgparam.portions = DialogParam.PORTIONS_HALF_MORE;
        dlgparam.txt_content = tip;
        if (context != null) {
            BaseDialog basedlg = new BaseDialog(context, R.style.DialogFilter, true, dlgparam);
            if (basedlg != null) {
                basedlg.show();
            }
        }
    }

    // 处理等待框的handler message：1 显示，-1 关闭
    public void baseHandleMessage(Context context, Message msg) {
        // The context is cast to BaseActivity, so it must be one; messages arriving after the
        // activity starts finishing are ignored.
        if (context == null || ((BaseActivity) context).isFinishing() || msg == null) {
            CodeUtil.dBug(TAG, "(context==null):" + (context == null) + " (msg==null):" + (msg == null));
            return;
        }

        if (msg.what == 1) {
            String swaiting;
            int waitingResId = msg.arg1;

            // arg1 holds a string resource id; 0 or -1 selects the default waitingLinkServer text.
            // For example, arg1 = R.string.x shows that string.
            if (waitingResId != 0 && waitingResId != -1) {
                swaiting = context.getResources().getString(waitingResId);
            } else {
                swaiting = context.getResources().getString(R.string.waitingLinkServer);
            }

            showProgressDialog(context, swaiting);
        } else if (msg.what == -1) {

            closeProgressDialog();
        }
    }

}
