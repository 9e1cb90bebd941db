package com.rx.hanvon.shootinggamesproject.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;

/**
 * Activity state checks.
 */
public class ToolsUtil {

    /**
     * Whether an activity of class cls is the one in front. When context is that activity (every
     * caller passes itself), the answer is whether it is resumed: another activity started over it
     * pauses it, while a dialog shown over it does not. For any other context the system's top
     * task is asked; a task list the system does not give counts as "not on top".
     */
    public static boolean isActivityTop(Class<?> cls, Context context) {
        if (context instanceof LifecycleOwner && context.getClass().getName().equals(cls.getName())) {
            return ((LifecycleOwner) context).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        return top != null && top.getClassName().equals(cls.getName());
    }
}
