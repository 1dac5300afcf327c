/*
 * Sets or clears the app icon badge. It resolves the package's launch component and passes the
 * count to one shared DefaultBadger. Failures are logged and returned as false instead of being
 * thrown.
 */
package com.torvodor.fpf.badger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 桌面图标角标(未读消息数)
 */
public final class ShortcutBadger {

    private static final String TAG = "ShortcutBadger";

    private static final Badger sBadger = new DefaultBadger();

    private ShortcutBadger() {
    }

    /**
     * 设置角标数,0为清除
     *
     * @return 是否设置成功
     */
    public static boolean applyCount(Context context, int badgeCount) {
        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // Without a launch intent or its component there is no key to store the count under,
            // so this is treated as a failure.
            if (launchIntent == null || launchIntent.getComponent() == null) {
                throw new ShortcutBadgeException("找不到应用的启动Activity:" + context.getPackageName());
            }
            ComponentName componentName = launchIntent.getComponent();
            sBadger.executeBadge(context, componentName, badgeCount);
            return true;
        } catch (ShortcutBadgeException e) {
            Log.e(TAG, "设置角标失败", e);
            return false;
        }
    }

    /**
     * 清除角标
     */
    public static boolean removeCount(Context context) {
        // Clearing is the same as storing a count of 0.
        return applyCount(context, 0);
    }
}
