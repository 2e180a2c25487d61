/*
 * Runs a page search when the keyboard Done action fires in the search field. Any toast showing is
 * cancelled first. A non-empty query sets searchPerformed and calls findAll, and zero matches
 * shows a not-found message in the shared toast.
 */
package com.veltebex.android.neofilerfree.browser;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.veltebex.android.neofilerfree.R;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
		final BrowserActivity activity;
		private final EditText searchText;
		
		SearchEditorActionListener(BrowserActivity activity, EditText searchText) {
			this.activity = activity;
			this.searchText = searchText;
		}
		
		@Override
		public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			switch (actionId) {
				case EditorInfo.IME_ACTION_DONE:
					if (activity.toast != null) {
						activity.toast.cancel();
					}
					// An empty query does nothing except cancel the toast; searchPerformed is left
					// unchanged.
					if (searchText.getText().length() > 0) {
						activity.searchPerformed  = true;
						if (activity.webView.findAll(searchText.getText().toString()) == 0) {
							if (activity.toast != null) {
								activity.toast.setText(R.string.search_text_not_found);
							} else {
								activity.toast = Toast.makeText(activity, R.string.search_text_not_found, Toast.LENGTH_SHORT);
							}
							activity.toast.show();
						}
					}
					break;
				default:
					break;
			}
			// Always returns false, so the action is not consumed and its default handling still
			// runs.
			return false;
		}
	}
