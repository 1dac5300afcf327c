/*
 * Picks a root directory path. It uses external storage when it is mounted, otherwise the app
 * cache directory, and falls back to "/sdcard" when either of those yields a blank path.
 */
package com.torvodor.freshorder.util;

import android.os.Environment;

import com.torvodor.fpf.order.common.TempletApplication;

public class FileUtil {

    /**
     * 获取内存卡根目录，只有android系统才能使用
     */
    public static String getSdcardPath() {
        String sdcardPath = "";
        // A null or non-mounted storage state falls back to the cache directory of the application
        // instance.
        if (!(Environment.getExternalStorageState() != null && Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))) {
            // sdcard未挂载时使用缓存目录
        	sdcardPath = TempletApplication.getInstance_2().getCacheDir().getPath();
        	if (StringUtil.isBlank(sdcardPath)) {
        		sdcardPath = "/sdcard";
			}else{
				sdcardPath = TempletApplication.getInstance_2().getCacheDir().getPath();
			}
        } else {
            // Storage is reported as mounted but has no usable directory path, so the fixed
            // fallback is used.
            if (!(Environment.getExternalStorageDirectory() != null &&
                    !StringUtil.isBlank(Environment.getExternalStorageDirectory().getAbsolutePath()))) {// 没有外置sdcard情况
                sdcardPath = "/sdcard";
            } else {
                sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
        }
        return sdcardPath;
    }
}
