/*
 * Reaches two ActivityManager methods through reflection so the class still loads where they are
 * absent. Both are looked up once at class load, and a missing one stays null.
 * killBackgroundProcesses falls back to restartPackage, while getProcessMemoryInfo returns null,
 * which callers can predict with isProcessMemoryInfoAvailable. Exceptions thrown by the called
 * method are rethrown unwrapped when unchecked and wrapped otherwise; access failures are logged.
 */
package com.veltebex.android.reflect.activity;

import android.util.Log;

import com.veltebex.android.util.ExceptionFormatter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ActivityManagerHelper {

    private static Method getProcessMemoryInfoMethod;
    private static Method killBackgroundProcessesMethod;

    static {
        try {
            // getMethod finds only public methods, including inherited ones.
            getProcessMemoryInfoMethod = android.app.ActivityManager.class.getMethod("getProcessMemoryInfo", int[].class);
        } catch (NoSuchMethodException e) {
        }

        try {
            killBackgroundProcessesMethod = android.app.ActivityManager.class.getMethod("killBackgroundProcesses", String.class);
        } catch (NoSuchMethodException e) {
        }
    }

    /**
     * ActivityManagerのkillBackgroundProcesses()を呼び出す。
     * 存在しない場合はrestartPackage()を呼び出す。
     *
     * @param activityManager ActivityManager
     * @param packageName     package名
     */
    public static void killBackgroundProcesses(android.app.ActivityManager activityManager, String packageName) {
        try {
            if (killBackgroundProcessesMethod != null) {
                killBackgroundProcessesMethod.invoke(activityManager, packageName);
            } else {
                // This fallback is used when killBackgroundProcesses was not found at class load.
                activityManager.restartPackage(packageName);
            }
        } catch (InvocationTargetException e) {
            final Throwable targetException = e.getCause();
            if (targetException instanceof RuntimeException) {
                throw (RuntimeException) targetException;
            } else if (targetException instanceof Error) {
                throw (Error) targetException;
            } else {
                throw new RuntimeException(e);
            }
        } catch (IllegalAccessException e) {
            Log.e("ActivityManagerReflect", ExceptionFormatter.format(e));
        }
    }

    public static boolean isProcessMemoryInfoAvailable() {
        return getProcessMemoryInfoMethod != null;
    }

    public static android.os.Debug.MemoryInfo[] getProcessMemoryInfo(android.app.ActivityManager activityManager, int[] pids) {
        try {
            if (getProcessMemoryInfoMethod != null) {
                // The int array is wrapped so it arrives as the method's single int[] argument.
                return (android.os.Debug.MemoryInfo[]) getProcessMemoryInfoMethod.invoke(activityManager, new Object[]{pids});
            }
        } catch (InvocationTargetException e) {
            final Throwable targetException = e.getCause();
            if (targetException instanceof RuntimeException) {
                throw (RuntimeException) targetException;
            } else if (targetException instanceof Error) {
                throw (Error) targetException;
            } else {
                throw new RuntimeException(e);
            }
        } catch (IllegalAccessException e) {
            Log.e("ActivityManagerReflect", ExceptionFormatter.format(e));
        }

        // Reached when the method is missing or access failed, so callers must handle null.
        return null;
    }
}
