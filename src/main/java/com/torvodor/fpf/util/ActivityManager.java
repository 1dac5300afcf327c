/*
 * Keeps a process-wide stack of BaseAct screens so they can be finished in last-in order. One
 * lazily created instance holds a stack that is itself created on the first push. popActivity
 * finishes the top entry, and finishAllActivity drains the stack through it and then ends the
 * process.
 */
package com.torvodor.fpf.util;

import android.util.Log;

import com.torvodor.fpf.common.BaseAct;

import java.util.Stack;

/**
 * 统一管理Acvitiy
 */

public class ActivityManager {
    private static ActivityManager instance;
    private Stack<BaseAct> activityStack;

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    // 压入一个acvitiy到栈中
    public void pushActivity(BaseAct actvity) {
        if (activityStack == null) {
            activityStack = new Stack<BaseAct>();
        }
        activityStack.push(actvity);
        Log.d("MyActivityManager ", "size = " +  activityStack.size());
    }
    
    // 出栈
    public void popActivity() {
        // Nothing happens when nothing was ever pushed or the stack is already empty.
        if (activityStack != null && activityStack.size() > 0) {
        	BaseAct activity = activityStack.pop();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    // 结束所有activity后退出应用程序
    public void finishAllActivity() {
        if (activityStack != null) {
            while (!activityStack.empty()) {
                popActivity();
            }
        }
        // Runs even when no activity was ever pushed, so calling this always terminates the
        // process.
        System.exit(0);
    }
}
