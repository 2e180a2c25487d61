package com.veltebex.android.neofilerfree;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops typed newlines and tabs while allowing slashes, so full paths can still be typed.
 */
public final class ControlCharInputFilter implements InputFilter {

	@Override
	public CharSequence filter(final CharSequence source, final int start, final int end,
			final Spanned dest, final int dstart, final int dend) {

		// Each of these characters is dropped wherever it occurs in the inserted text.
		StringBuilder kept = null;
		for (int i = start; i < end; i++) {
			final char c = source.charAt(i);
			if (c == '\n' || c == '\r' || c == '\t') {
				if (kept == null) {
					kept = new StringBuilder(source.subSequence(start, i));
				}
			} else if (kept != null) {
				kept.append(c);
			}
		}
		if (kept != null) {
			return kept.toString();
		}
		
		return null;
	}

}
