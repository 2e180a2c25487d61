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

		return dropAll(source, start, end, "\n\r\t");
	}

	/**
	 * Drops each of the given characters wherever it occurs in source[start, end). Returns null,
	 * which keeps the input unchanged, when none occurs.
	 */
	static CharSequence dropAll(final CharSequence source, final int start, final int end, final String dropped) {
		StringBuilder kept = null;
		for (int i = start; i < end; i++) {
			final char c = source.charAt(i);
			if (dropped.indexOf(c) >= 0) {
				if (kept == null) {
					kept = new StringBuilder(source.subSequence(start, i));
				}
			} else if (kept != null) {
				kept.append(c);
			}
		}
		return kept == null ? null : kept.toString();
	}

}
