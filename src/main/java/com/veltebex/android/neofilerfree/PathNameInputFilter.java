package com.veltebex.android.neofilerfree;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for names typed into a text field. Path separators and control characters are
 * dropped.
 */
public final class PathNameInputFilter implements InputFilter {

	@Override
	public final CharSequence filter(final CharSequence source, final int start, final int end,
			final Spanned dest, final int dstart, final int dend) {

		// Separators and control characters are dropped wherever they occur in the inserted text.
		return ControlCharInputFilter.dropAll(source, start, end, "/\\\n\r\t");
	}
	
}
