/*
 * Applies the scaling toggle. It copies the button's checked state into activity.scalingEnabled,
 * switches the WebView's built-in zoom controls to match, and shows a short on or off toast.
 * onDestroy saves this flag to preferences for the next launch.
 */
package com.veltebex.android.neofilerfree.browser;

import android.view.View;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.NaviBarImageToggleButton;

final class ScalingToggleListener implements View.OnClickListener {
		final BrowserActivity activity;
		private final NaviBarImageToggleButton scalingButton;
		private final WebSettings webSettings;
		ScalingToggleListener(BrowserActivity activity, NaviBarImageToggleButton scalingButton, WebSettings webSettings) {
			this.activity = activity;
			this.scalingButton = scalingButton;
			this.webSettings = webSettings;
		}
		
		@Override
		public final void onClick(View v) {
			activity.scalingEnabled = scalingButton.isChecked();
			webSettings.setBuiltInZoomControls(activity.scalingEnabled);
			// Reuses the shared toast by cancelling it and changing its text. Only the first use,
			// when the toast is null, creates one.
			if (activity.toast != null) {
				activity.toast.cancel();
				if (activity.scalingEnabled) {
					activity.toast.setText(R.string.browser_scaling_on);
				} else {
					activity.toast.setText(R.string.browser_scaling_off);
				}
			} else {
				if (activity.scalingEnabled) {
					activity.toast = Toast.makeText(activity, R.string.browser_scaling_on, Toast.LENGTH_SHORT);
				} else {
					activity.toast = Toast.makeText(activity, R.string.browser_scaling_off, Toast.LENGTH_SHORT);
				}
			}
			activity.toast.show();
		}
	}
