/*
 * Stores the badge count for an app's launch component in private shared preferences, keyed by the
 * component's flattened name. It lists no launchers of its own.
 */
package com.torvodor.fpf.badger;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认badger:不依赖特定桌面,把角标数按启动组件保存在preferences中供桌面读取
 */
public class DefaultBadger implements Badger {

    static final String PREFS_NAME = "shortcut_badger";

    @Override
    public void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException {
        // Negative counts are rejected before anything is written; 0 is stored like any other
        // value.
        if (badgeCount < 0) {
            throw new ShortcutBadgeException("角标数不能小于0:" + badgeCount);
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(componentName.flattenToString(), badgeCount);
        // commit writes synchronously and returns false on failure, and that result is turned into
        // an exception.
        if (!editor.commit()) {
            throw new ShortcutBadgeException("角标数保存失败");
        }
    }

    /**
     * 不针对特定桌面,任何桌面都使用它
     */
    @Override
    public List<String> getSupportLaunchers() {
        return new ArrayList<String>();
    }
}
