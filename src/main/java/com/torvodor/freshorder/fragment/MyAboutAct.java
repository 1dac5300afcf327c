/*
 * Shows the about screen: the installed app's version name, a link to the enterprise page, and the
 * result of asking the server for its latest version. onCreate calls init, which runs initUI,
 * initListener and checkVersion in that order. initUI must come first because it fills the version
 * field that checkVersion sends. The server reply fills serverVersion and downUrl,
 * onAfterGetVersion compares the two versions to fill the server area, and doUpgrade later hands
 * downUrl to DownInstallAPK.
 */
package com.torvodor.freshorder.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import framework.utils.view.annotation.ViewInject;
import framework.utils.view.annotation.event.OnClick;
import com.torvodor.fpf.order.OrderBaseAct;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.DownInstallAPK;
import com.torvodor.freshorder.util.JsonStrSerial;
import com.torvodor.yoop.request.PlugHttpRequest;

import java.util.HashMap;
import java.util.Map;

public class MyAboutAct extends OrderBaseAct {
    public static String TAG = MyAboutAct.class.getName();
    @ViewInject(R.id.header_img_return)
    private ImageView header_img_return;
    @ViewInject(R.id.header_tv_return)
    private TextView header_tv_return;
    @ViewInject(R.id.iv_enterprise_logo)
    private ImageView iv_logo;
    @ViewInject(R.id.tv_version)
    private TextView tv_version;
    @ViewInject(R.id.tv_upgrade)
    private TextView tv_upgrade;
    @ViewInject(R.id.tv_serverVersion)
    private TextView tv_serverVersion;
    @ViewInject(R.id.frm_about_enterprise)
    private LinearLayout ll_about_enterprise;//关于企业跳转区
    @ViewInject(R.id.ll_serverArea)
    private LinearLayout ll_serverArea;//最新版本显示区域
    @ViewInject(R.id.frm_myabout_textview_servicetel)
    private TextView frm_myabout_textview_servicetel;//电话
    private String version;
    private String downUrl;
    private String serverVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTorvoDorContentView(R.layout.frm_myabout, -1);
        this.init();
    }

    /**
     * One try wraps all three steps, so an exception in one skips the ones after it. For example,
     * if reading the package info throws, no click listener is set and no version request is sent.
     * Errors are only logged and the screen stays open.
     */
    public void init() {
        try {
            /**初始化参数*/
            this.initUI();
            /**初始化控件的事件监听*/
            this.initListener();
            /**基本信息-获取 APP最新版本*/
            this.checkVersion();
        } catch (Exception e) {
            CodeUtil.dBug(TAG, e + "初始化异常");
        }
    }

    private void initUI() throws Exception {
        String title = this.getResources().getString(R.string.about_enterprise);
        Base.getInstance().initHeadView(this, title, false, true, null, null);
        iv_logo.setImageResource(R.drawable.freshorder_logo_ch);
        /**APK版本信息*/
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
        // versionName is the string that onAfterGetVersion compares character for character with
        // the server version.
        version = packageInfo.versionName;
        tv_version.setText("V " + version);
        // The server area stays hidden until a reply with a non-empty version arrives, so it is
        // never shown after a failed or empty reply.
        ll_serverArea.setVisibility(View.GONE);
    }

    private void initListener() {
        /**设置关于企业的事件跳转*/
        this.ll_about_enterprise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //企业关于
                goToActivity(AboutEnterPriseAct.class, null, -1);
            }
        });
    }

    private void checkVersion() throws Exception {
        /**新版本信息*/
        Map<String, Object> paras = new HashMap<String, Object>();
        // The request body holds "device" 1 plus the local version name, sent under the command
        // "checkversion".
        paras.put("device", 1);
        paras.put("version", version);
        new PlugHttpRequest(this) {
            @Override
            protected void comRequest(JsonStrSerial resp_reuslt) throws Exception {
                Integer retCode = resp_reuslt.getParaInt("retCode");
                // A missing retCode is handled like any non-zero code. A toast duration of 0 is
                // Toast.LENGTH_SHORT.
                if (retCode != null && retCode == 0) {
                    serverVersion = resp_reuslt.getParaStr("version");

                    // An empty or absent version returns here before fileurl is read, so downUrl
                    // keeps its earlier value, which is null on first load.
                    if (serverVersion == null || "".equals(serverVersion)) {
                        Toast.makeText(MyAboutAct.this, "获取版本号为空", 0).show();
                        return;
                    }
                    downUrl = resp_reuslt.getParaStr("fileurl");
                    // 判断新版本信息
                    onAfterGetVersion();
                } else {
                    Toast.makeText(MyAboutAct.this, "获取版本号失败", 0).show();
                    return;
                }

            }

        }.requestParaObj("checkversion", paras);
    }

    /**
     * 版本不一则显示可升级内容
     */
    private void onAfterGetVersion()
            throws Exception {
        // This is plain string equality: "1.2" and "1.2.0" count as different, so any textual
        // difference takes the new-version branch whichever side is higher.
        if (serverVersion.equals(version)) {
            ll_serverArea.setVisibility(View.VISIBLE);
            tv_upgrade.setVisibility(View.GONE);
            tv_serverVersion.setText("当前版本 : V " + serverVersion);
        } else {
            ll_serverArea.setVisibility(View.VISIBLE);
            String app_name = this.getResources().getString(R.string.app_name);
            tv_serverVersion.setText("已有新版本 : " + app_name + " " + serverVersion);
        }
    }

    /**
     * 开始更新
     */
    @OnClick(R.id.tv_upgrade)
    public void doUpgrade(View view) {
        try {
            this.beginDownApk();
        } catch (Exception e) {
            CodeUtil.dBug(TAG, e + "doUpgrade");
        }
    }

    /**
     * 开始下载新版本
     */
    private void beginDownApk() throws Exception {
        // downUrl is whatever the last successful version reply set.
        DownInstallAPK downInstallAPK = new DownInstallAPK(this, "新版本下载中...", downUrl);
        downInstallAPK.beginDown();
    }

    @Override
    protected int getModuleId() {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
