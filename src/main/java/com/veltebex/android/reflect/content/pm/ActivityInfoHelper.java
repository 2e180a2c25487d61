/*
 * Holds the reverse landscape and reverse portrait screen orientation constants, read reflectively
 * from ActivityInfo once at class load so the class works where those fields do not exist.
 */
package com.veltebex.android.reflect.content.pm;

import java.lang.reflect.Field;

public final class ActivityInfoHelper {

    public static int reverseLandscapeOrientation;
    public static int reversePortraitOrientation;

    private static String className = "com.veltebex.android.reflect.comtent.pm.ActivityInfoReflect";

    /**
     * 逆向きの画面方向定数が取得できない場合は通常の向きの値を使う
     */
    static {
        Field field;
        // -1 marks a failed read, so a field whose value were -1 would also fall back.
        int value = -1;

        try {
            field = android.content.pm.ActivityInfo.class.getField("SCREEN_ORIENTATION_REVERSE_LANDSCAPE");
            if (field != null) {
                value = field.getInt(null);
            }
        } catch (Throwable t) {
        }
        if (value != -1) {
            reverseLandscapeOrientation = value;
        } else {
            // 0 and 1 are ActivityInfo's normal landscape and portrait values.
            reverseLandscapeOrientation = 0;
        }

        value = -1;
        try {
            field = android.content.pm.ActivityInfo.class.getField("SCREEN_ORIENTATION_REVERSE_PORTRAIT");
            if (field != null) {
                value = field.getInt(null);
            }
        } catch (Throwable t) {
        }
        if (value != -1) {
            reversePortraitOrientation = value;
        } else {
            reversePortraitOrientation = 1;
        }
    }
}
