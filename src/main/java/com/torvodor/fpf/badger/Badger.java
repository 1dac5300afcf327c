package com.torvodor.fpf.badger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/** 抽象接口,各个不同桌面badger的接口类 */
public interface Badger {
    /**
     * Executes the badger
     *
     * @param context
     * @param componentName
     * @param badgeCount
     * @throws ShortcutBadgeException
     */
    void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

    /**
     * No badge support apps like com.android.launcher
     *
     * @return A list of apps supported. You may override this to add your own
     * support. Overriding necessary only when your app has supports badging
     * with a way the developer know about already
     */
    List<String> getSupportLaunchers();
}
