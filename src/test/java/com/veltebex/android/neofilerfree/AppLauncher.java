/*
 * Finds the launcher activity's class by name from the package's launch intent and drives it
 * through create, start, resume and visible. It then idles the main looper so that work posted
 * during startup has run. The visible text is printed by walking the decor view; if the latest
 * dialog is still showing, its title, message and text views are printed as well.
 */
package com.veltebex.android.neofilerfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start under Robolectric as host: starts the manifest's LAUNCHER activity and prints
 * what the screen shows. It checks nothing; run it with the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // visible() attaches the decor view to a window, so the view tree exists when it is walked
        // below.
        Activity activity = Robolectric.buildActivity(cls, intent).create().start().resume().visible().get();
        // Runs the runnables queued on the main looper, such as handler posts and dialogs shown by
        // them, before anything is printed.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + cls.getName() + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("title: " + activity.getTitle());
        printTexts(activity.getWindow().getDecorView(), "  ");
        // Only the most recent dialog is inspected; an earlier dialog still open beneath it is not
        // printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog on top:");
            if (dialog instanceof AlertDialog) {
                ShadowAlertDialog alert = shadowOf((AlertDialog) dialog);
                System.out.println("  title: " + alert.getTitle());
                System.out.println("  message: " + alert.getMessage());
            }
            printTexts(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private static void printTexts(View view, String indent) {
        // Skipping a view that is not visible also skips all of its children, so a hidden panel
        // prints nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels print; views with empty text
        // are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children get the same indent, so the output is a flat list regardless of nesting
                // depth.
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
