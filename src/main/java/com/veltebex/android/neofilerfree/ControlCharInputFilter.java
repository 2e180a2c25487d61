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

		// Only an insertion that is exactly one of these strings is removed.
		if (source.equals("\n") || source.equals("\r") || source.equals("\r\n") || source.equals("\n\r") || source.equals("\t")) {
			return "";
		}
		
		return null;
	}

}
