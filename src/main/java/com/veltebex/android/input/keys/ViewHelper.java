/*
 * Calls View's declared awakenScrollBars through reflection, looked up once at class load and made
 * accessible. If the lookup fails the field stays null and awakenScrollBars returns false.
 * Exceptions thrown by the View are rethrown unwrapped when they are unchecked.
 */
package com.veltebex.android.input.keys;

import android.util.Log;
import android.view.View;

import com.veltebex.android.util.ExceptionFormatter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ViewHelper {
    private static Method awakenScrollBarsMethod;

    private static String viewClassName = "com.veltebex.android.reflect.view.ViewReflect";

    static {
        // Any lookup failure is swallowed so class loading never fails.
        try {
            awakenScrollBarsMethod = android.view.View.class.getDeclaredMethod("awakenScrollBars");
            awakenScrollBarsMethod.setAccessible(true);
        } catch (Throwable e) {
        }
    }

    /**
     * スクロールバーへフェードインを行う。
     *
     * @param view View
     * @return 状態変更を行う事ができた場合はtrue
     */
    public static boolean awakenScrollBars(View view) {
        boolean ret = false;
        try {
            if (awakenScrollBarsMethod != null) {
                ret = (Boolean) awakenScrollBarsMethod.invoke(view);
            }
        } catch (InvocationTargetException e) {
            final Throwable targetException = e.getCause();
            if (targetException instanceof RuntimeException) {
                throw (RuntimeException) targetException;
            } else if (targetException instanceof Error) {
                throw (Error) targetException;
            } else {
                // Checked causes are wrapped, keeping the InvocationTargetException as the cause.
                throw new RuntimeException(e);
            }
        } catch (IllegalAccessException e) {
            // Access failures are only logged under the viewClassName tag and yield false.
            Log.e(viewClassName, ExceptionFormatter.format(e));
        }
        return ret;
    }
}
