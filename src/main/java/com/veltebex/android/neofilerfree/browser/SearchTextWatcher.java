/*
 * Keeps the search state and buttons in step with the typed text. Any edit clears searchPerformed,
 * and after each change next and previous are enabled only while the field has text.
 */
package com.veltebex.android.neofilerfree.browser;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.veltebex.android.ui.NaviBarImageButton;

final class SearchTextWatcher implements TextWatcher {
		final BrowserActivity activity;
		private final EditText searchText;
		private final NaviBarImageButton nextButton;
		private final NaviBarImageButton prevButton;
		SearchTextWatcher(BrowserActivity activity, EditText searchText, NaviBarImageButton nextButton, NaviBarImageButton prevButton) {
			this.activity = activity;
			this.searchText = searchText;
			this.nextButton = nextButton;
			this.prevButton = prevButton;
		}
		@Override
		public final void afterTextChanged(Editable s) {
			// Deleting the last character, for example, leaves length 0 and disables both buttons.
			if (searchText.getText().length() > 0) {
				nextButton.setEnabled(true);
				prevButton.setEnabled(true);
			} else {
				nextButton.setEnabled(false);
				prevButton.setEnabled(false);
			}
		}
	
		@Override
		public final void beforeTextChanged(CharSequence s, int start,
				int count, int after) {
		}
	
		@Override
		public final void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Resets on every edit, so a search run for the old text is not treated as current for
			// the new text.
			activity.searchPerformed = false;
		}
	}
