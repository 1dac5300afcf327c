/*
 * Serves as the application object for the order app. It initializes shared services and global
 * values once, and only in the main process. It resolves the message and push service names from
 * manifest meta-data, and builds the server URL from stored preferences. It also binds to and
 * unbinds from the message service, and saves or loads Serializable objects as private files. The
 * static fields set in onCreate are what the rest of the app reads for version, screen size and
 * this instance.
 */
package com.torvodor.fpf.order.common;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.torvodor.fpf.TorvodorApplication;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.freshorder.service.MessageBinder;
import com.torvodor.freshorder.util.ApplicationUtil;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.FileServiceUtil;
import com.torvodor.freshorder.util.ImageCacheInstance;
import com.torvodor.freshorder.util.business.LoginUtil;
import com.torvodor.freshorder.util.business.RequestQueueInstance;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 主业务的Application
 *
 */
public class TempletApplication extends TorvodorApplication {
    /**
     * Assigned at the start of onCreate, so it is null before the application has been created.
     */
    public static TempletApplication APPLICATION;
    /**
     * These defaults are replaced in the main process by the manifest meta-data values, which are
     * null when a key is absent.
     */
    public static String settingServiceClassName = "com.torvodor.freshorder.service.MessageService";
    public static String pushServiceClassName = "com.torvodor.freshorder.message.libs.service.PushService";
    private ArrayList<String> setkeys = new ArrayList<String>();
    /**
     * Holds the last action received by SDKReceiver, or null if none has arrived.
     */
    public static String ABIDU_BROADCAST_ACTION = null;
    public static String APPLICATION_VERSION = null;//应用版本
    public static int APPLICATION_VERSION_CODE = 0;//应用版本号
    /**
     * Filled in onCreate only in the main process. In other processes these stay 0.
     */
    public static int SCREENWIDTH;
    public static int SCREENHEIGHT;
    public static int STATUSBARHEIGHT = 0;
    SDKReceiver mReceiver;

    /**
     * Callbacks that do nothing, for callers to override.
     */
    public static class MyGeneralListener {
        public void onGetNetworkState(int iError) {
        }

        public void onGetPermissionState(int iError) {
        }
    }

    public ArrayList<String> getSetkeys() {
        return setkeys;
    }

    public void setSetkeys(ArrayList<String> setkeys) {
        this.setkeys = setkeys;
    }

    /**
     * 获取Application 实例
     */
    public static TorvodorApplication getInstance() {
        // Returns the same object as getInstance_2, typed as the base application class.
        return TempletApplication.getInstance_2();
    }

    /**
     * 获取Application 实例
     */
    public static TempletApplication getInstance_2() {
        return APPLICATION;
    }

    /**
     * Set when the message service connects and cleared on unbind. unbindMessageService checks it
     * to tell whether a binding exists.
     */
    private MessageBinder msgBinder;// 服务绑定
    /**
     * 消息服务 service连接
     */
    ServiceConnection messageserviceconn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            msgBinder = (MessageBinder) service;
            // Marks the binder as bound so that unbindMessageService will later release this
            // connection.
            if (msgBinder != null) msgBinder.setBindered(true);// 设置服务绑定状态为true
        }
    };

    public void bindMessageService() {
        if (messageserviceconn != null) {
            Intent i = new Intent();
            // The action is the resolved service name and the package is fixed, so the intent
            // names one package, as Android requires for bindService.
            i.setAction(settingServiceClassName);
            i.setPackage("com.torvodor.freshorder");
            bindService(i, messageserviceconn, Context.BIND_AUTO_CREATE);
        }
    }

    public void unbindMessageService() {
        LoginUtil.CheckLogin();
        // 判断消息中心服务当前是否存在
        boolean serviceIsRunning = CodeUtil.isServiceRunning(this, settingServiceClassName);
        if (msgBinder != null && msgBinder.isBindered()) {
            if (serviceIsRunning) {
                if (messageserviceconn != null) {
                    unbindService(messageserviceconn);
                    // Clearing the binder makes a second call do nothing until the service
                    // reconnects.
                    msgBinder = null;
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the process check, so getInstance works in every process, including those
        // where the rest is skipped.
        APPLICATION = this;
        // Each app process creates its own Application. Only the process whose name equals the
        // package name runs the setup below.
        String process = ApplicationUtil.getProcessName(this, android.os.Process.myPid());
        if (process != null) {
            // 仅在主进程中初始化
            if (process != null && process.equals(this.getPackageName())) {
                try {
                    ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(),
                            PackageManager.GET_META_DATA);
                    if (appInfo != null) {
                        settingServiceClassName = appInfo.metaData.getString("settingServiceName");
                        pushServiceClassName = appInfo.metaData.getString("pushServiceProcessName");
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Creates the shared Volley queue early, so later getRequestQueue calls reuse it.
                RequestQueueInstance.getInstance(this);
                ImageCacheInstance.getInstance().initImageCache();
                Constant.PACKAGENAME = getPackageName();
                SCREENWIDTH = Integer.valueOf(APPLICATION.getApplicationContext().getResources().getDisplayMetrics().widthPixels);
                SCREENHEIGHT = Integer.valueOf(APPLICATION.getApplicationContext().getResources().getDisplayMetrics().heightPixels);
                // Volley's verbose logging follows the APK's debuggable flag.
                VolleyLog.DEBUG = isApkDebugable(APPLICATION);
                // 获取版本号(内部识别号)和版本名
                try {
                    PackageInfo pi = APPLICATION.getPackageManager().getPackageInfo(Constant.PACKAGENAME, 0);
                    APPLICATION_VERSION = pi.versionName;
                    APPLICATION_VERSION_CODE = pi.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                }
                // A stored server URL takes precedence over the built-in one.
                Constant.URL = PreferManagerUtil.getPreferString("SERVER_URL_KEY", Constant.URL);
                Constant.URL = Constant.URL + (Constant.URL.indexOf("jsonsrv") == -1 ? "/jsonsrv" : "");
                Config.FILESERVICE_LOAD_PATH = PreferManagerUtil.getPreferString("FILESERVICE_LOAD_PATH", Config.FILESERVICE_LOAD_PATH);
                FileServiceUtil.saveAccessInfoUrl_ByMobilenoUrl(PreferManagerUtil.getPreferString(FileServiceUtil.SP_SWITCHER_SERVER, ""), PreferManagerUtil.getPreferString(Constant.SP_WSC_Server_Address, ""));
                LogUtil.dBug("TempletApplication", "请求路径为:" + Constant.URL);
            }
        }
    }

    /**
     * Volley 队列
     */
    public RequestQueue getRequestQueue() {
        return RequestQueueInstance.getInstance(this).getRequestQueue();
    }

    /**
     * 检测License授权
     */
    public static boolean isKeyOk() {
        // Always reports false.
        return false;
    }

    // 判断是否是debug版本或者release版本
    public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // True only when the FLAG_DEBUGGABLE bit is set in the installed application's flags.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        return false;
    }

    // 记录收到的广播 action
    public class SDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ABIDU_BROADCAST_ACTION = intent.getAction();
            CodeUtil.dBug("TempletApplication", "action: " + ABIDU_BROADCAST_ACTION);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * 判断缓存数据是否存在
     *
     * @param cachefile
     * @return boolean
     */
    private boolean isExistDataCache(String cachefile) {
        boolean exist = false;
        // Resolves the name inside the app's private files directory, where saveObject writes.
        File data = getFileStreamPath(cachefile);
        if (data.exists()) exist = true;
        return exist;
    }

    /**
     * 判断缓存数据是否可读
     *
     * @param cachefile
     * @return boolean
     */
    private boolean isReadDataCache(String cachefile) {
        // Fully deserializes the file just to test it. Because readObject deletes incompatible
        // files, this check can also remove the file.
        return readObject(cachefile) != null;
    }

    /**
     * 保存对象
     *
     * @param ser
     * @param file
     * @return 是否保存成功
     */
    public boolean saveObject(Serializable ser, String file) {
        boolean result = false;
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // MODE_PRIVATE replaces any existing file with the same name.
            fos = openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            // Only set after both the write and the flush succeed. Any failure returns false, and
            // the file may be left partly written.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // If opening failed, the streams are null and the resulting exceptions are ignored.
            // The object stream is closed before the underlying file stream.
            try {
                oos.close();
            } catch (Exception e) {
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 读取对象
     *
     * @param file
     * @return 读取到的对象，失败时为null
     */
    public Serializable readObject(String file) {
        // A missing file returns null at once, without opening any stream.
        if (!isExistDataCache(file)) return null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        Serializable object = null;
        try {
            fis = openFileInput(file);
            ois = new ObjectInputStream(fis);
            object = (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
            // 类版本不兼容时删除缓存文件
            if (e instanceof InvalidClassException) {
                // Deleting the file means the next read returns null straight away instead of
                // failing again.
                File data = getFileStreamPath(file);
                data.delete();
            }
        } finally {
            try {
                ois.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        // Null when the file is missing, unreadable or incompatible, so callers must treat null as
        // "no cached data".
        return object;
    }
}
