/*
 * Handles a tap in the menu dialog list: it dismisses the dialog, then maps the tapped position to
 * the search toggle, properties, log or exit. Positions follow the choices arrays in
 * showOptionDialog, which list the log entry only on API level 7 and above, so the same version
 * test splits the mapping here. The literals 5 and 9 equal propertyDialogCode and logDialogCode,
 * and the marker string equals clearMatchMarker; all must stay in step with BrowserActivity.
 */
package com.veltebex.android.neofilerfree.browser;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.NaviBarImageToggleButton;

/**
 * ブラウザのメニューダイアログの項目選択処理です。
 */
final class MenuItemClickListener implements AdapterView.OnItemClickListener {
		final BrowserActivity activity;
		MenuItemClickListener(BrowserActivity activity, AlertDialog optionsDialog) {
			this.activity = activity;
			this.optionsDialog = optionsDialog;
		}
		private final AlertDialog optionsDialog;
		@Override
		public final void onItemClick(AdapterView parent, View v, int position, long id) {
			try {
				// Any Throwable from dismiss is ignored, so the chosen action still runs.
				optionsDialog.dismiss();
			} catch (Throwable e) {
			}
			if (Build.VERSION.SDK_INT >= 7) {
				// On API 7 and above: 0 toggles search, 1 shows properties, 2 shows the log, 3
				// exits.
				switch(position) {
					case 0:
						LinearLayout searchLayout = (LinearLayout) activity.findViewById(R.id.search_layout);
						EditText searchEdit = (EditText) activity.findViewById(R.id.search_text);
						NaviBarImageToggleButton searchButton = (NaviBarImageToggleButton) activity.findViewById(R.id.search_button);
						if (searchLayout.getVisibility() == View.GONE) {
							searchLayout.setVisibility(View.VISIBLE);
							searchButton.setChecked(true);
							searchEdit.requestFocus();
						} else {
							searchLayout.setVisibility(View.GONE);
							searchButton.setChecked(false);
							// Searching for the marker, which is not expected to match, clears the
							// highlights.
							activity.webView.findAll("%%%%%%%%%%%%%%%%%%%%$$$$$$$$$$$$$$");
							activity.searchPerformed = false;
						}
						break;
					case 1:
						activity.showOptionDialog(5);
						break;
					case 2:
						activity.showOptionDialog(9);
						break;
					case 3:
						activity.finish();
						break;
				}
			} else {
				// Below API 7 there is no log entry: 0 toggles search, 1 shows properties, 2
				// exits.
				switch(position) {
					case 0:
						LinearLayout searchLayout = (LinearLayout) activity.findViewById(R.id.search_layout);
						EditText searchEdit = (EditText) activity.findViewById(R.id.search_text);
						NaviBarImageToggleButton searchButton = (NaviBarImageToggleButton) activity.findViewById(R.id.search_button);
						if (searchLayout.getVisibility() == View.GONE) {
							searchLayout.setVisibility(View.VISIBLE);
							searchButton.setChecked(true);
							searchEdit.requestFocus();
						} else {
							searchLayout.setVisibility(View.GONE);
							searchButton.setChecked(false);
							activity.webView.findAll("%%%%%%%%%%%%%%%%%%%%$$$$$$$$$$$$$$");
							activity.searchPerformed = false;
						}
						break;
					case 1:
						activity.showOptionDialog(5);
						break;
					case 2:
						activity.finish();
						break;
				}
			}
		}
	}
