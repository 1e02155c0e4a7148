/*
 * Static helpers for status bar height, empty-string checks, four-digit random text and
 * millisecond timestamps.
 */
package com.jalrodex.yunkuaichong.utils;

import android.content.Context;

import java.util.Random;

public class Utils {
    private static final Random RANDOM = new Random();

    /**
     * 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 for a missing resource, so the height is then 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static boolean isStringEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 四位随机数
     */
    public static String fourBitNostr() {
        // nextInt(9000) is 0 to 8999, so results run 1000 to 9999.
        return String.valueOf(1000 + RANDOM.nextInt(9000));
    }

    /**
     * 当前时间戳, 毫秒
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }
}
