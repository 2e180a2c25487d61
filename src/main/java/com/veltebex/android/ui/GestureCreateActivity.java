/*
 * Screen for drawing a gesture, given the path of a gesture library file and a gesture identifier
 * as Intent extras, plus a title. onCreate wires the navigation buttons and the overlay's gesture
 * listener, then loads the library from the path and defers any load error to a posted runnable.
 * The drawn gesture is kept in the gesture field and survives recreation through the
 * saved-instance Bundle. The static helpers act on a given activity's progress dialog and save
 * button.
 */
package com.veltebex.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.util.ExceptionFormatter;

public class GestureCreateActivity extends Activity {
    /**
     * Bundle key under which the drawn gesture is parceled across recreation.
     */
    private final String gestureStateKey = "STATE_STORE_KEY_GESTURE";
    private String gestureConfigPath = null;
    /**
     * These fields are package-private, so other classes in this package can reach them.
     */
    String gestureId = null;
    GestureLibrary library;
    Gesture gesture;
    View saveButton;
    Handler handler = new Handler();
    ProgressDialog progressDialog;

    /**
     * The field is nulled even when it was already null, so showProgressDialog's null check stays
     * the one test for whether a dialog is up. The next call then creates a fresh dialog.
     */
    static void dismissProgressDialog(GestureCreateActivity activity) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        activity.progressDialog = null;
    }

    /**
     * Shows at most one progress dialog at a time. It is cancelable, and cancelling goes to
     * GestureCreateCancelDialogListener.
     */
    static void showProgressDialog(GestureCreateActivity activity) {
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage(activity.getString(R.string.now_processing));
            activity.progressDialog.setIndeterminate(true);
            activity.progressDialog.setCancelable(true);
            activity.progressDialog.setOnCancelListener(new GestureCreateCancelDialogListener(activity));
            activity.progressDialog.show();
        }
    }

    /**
     * Disables saving while a save runs.
     */
    static void lockControls(GestureCreateActivity activity) {
        activity.saveButton.setEnabled(false);
    }

    /*
     * (非 Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesture_create_settings);
        Intent callerIntent = getIntent();

        // 設定ファイルのフルパスを受け取る
        gestureConfigPath = callerIntent.getStringExtra("com.veltebex.android.neofilerfree.GestureConfigPath");

        // identifier.
        gestureId = callerIntent.getStringExtra("com.veltebex.android.neofilerfree.GestureID");

        // A missing extra shows a non-cancelable error whose OK button goes to
        // GestureCreateCancelListener. The setup below still runs after the dialog is shown.
        if ((gestureConfigPath == null) || (gestureId == null)) {
            // The state is strange.
            AlertDialog errDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.error_dialog_title)
                .setMessage(R.string.get_data_failed_error)
                .setPositiveButton(R.string.dialog_ok, new GestureCreateCancelListener(this))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .create();
            errDialog.setCancelable(false);
            errDialog.show();
        }

        String title = callerIntent.getStringExtra("com.veltebex.android.neofilerfree.GestureTitle");
        ((TextView)findViewById(R.id.navibar_text)).setText(title);

        saveButton = (NaviBarButton)findViewById(R.id.navibar_right_button);
        saveButton.setOnClickListener(new GestureCreateSaveListener(this));
        // Saving starts disabled. onRestoreInstanceState enables it again when a saved gesture
        // comes back.
        saveButton.setEnabled(false);

        NaviBarButton navLeftButton = (NaviBarButton)findViewById(R.id.navibar_left_button);
        GestureCreateCloseListener closeListener = new GestureCreateCloseListener(this);
        navLeftButton.setOnClickListener(closeListener);

        GestureOverlayView gesturesOverlay = (GestureOverlayView)findViewById(R.id.gestures_overlay);
        gesturesOverlay.addOnGestureListener(new GestureCreateGestureListener(this));

        // Any Throwable from opening or loading the library is caught. The message, with the path
        // appended after a blank line, is posted to the handler, so the error runs after onCreate
        // returns rather than inside it.
        try {
            library = GestureLibraries.fromFile(gestureConfigPath);
            library.load();
        } catch (Throwable tr) {
            Log.e("NeoFiler Free", ExceptionFormatter.format(tr));
            String err_msg = new StringBuilder().append(getText(R.string.get_data_failed_error).toString()).append("\n\n").append(gestureConfigPath).toString();
            handler.post(new GestureCreateErrorRunnable(this, err_msg));
        }
    }

    /*
     * (非 Javadoc)
     * 
     * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // This is called after onCreate, so saveButton is already set here. The overlay update is
        // posted to the overlay instead of being run inline, and saving is enabled because a
        // gesture exists.
        gesture = (Gesture)savedInstanceState.getParcelable(gestureStateKey);
        if (gesture != null) {
            GestureOverlayView overlay = (GestureOverlayView)findViewById(R.id.gestures_overlay);
            overlay.post(new GestureRestoreRunnable(this, overlay));
            saveButton.setEnabled(true);
        }
    }

    /*
     * (非 Javadoc)
     * 
     * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only a non-null gesture is stored. With none stored, getParcelable returns null on
        // restore and the save button stays disabled.
        if (gesture != null) {
            outState.putParcelable(gestureStateKey, gesture);
        }
    }
}
