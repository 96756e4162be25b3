/*
 * Static helpers that start an Activity by class with no extras, and finish a list of Activities
 * in list order.
 */
package com.welvono.photography.Util;

import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 窗口 (Activity) 的打开和关闭
 */
public class WindowUtil {

    /**
     * 打开一个窗口. A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static void openWindow(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 关闭多个窗口, 跳过为 null 的
     */
    public static void closeActivities(List<Activity> activities) {
        // A null list throws. Null entries are skipped, and finish() only schedules closing, so
        // the activities are still alive when this method returns.
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

}
