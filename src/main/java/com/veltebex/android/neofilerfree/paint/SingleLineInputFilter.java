/*
 * Drops an insertion that is exactly one of the listed line break or tab strings by returning an
 * empty string. Returning null accepts any other input unchanged.
 */
package com.veltebex.android.neofilerfree.paint;

import android.text.InputFilter;
import android.text.Spanned;

public final class SingleLineInputFilter implements InputFilter {

	public final CharSequence filter(CharSequence src, int st, int ed,
			Spanned dst, int dst_st, int dst_ed) {
		if (src.equals("\n") || src.equals("\r") || src.equals("\r\n")
				|| src.equals("\n\r") || src.equals("\t")) {
			return "";
		}
		return null;
	}
}
