/*
 * Dialog click listener that, when clicked, stores its fixed string as the owning listener's
 * activity candidateName, replacing any earlier value.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class ApplyValueListener implements DialogInterface.OnClickListener {
	private final String value;
	final NewFileNameListener owner;

	ApplyValueListener(NewFileNameListener owner, String v) {
		this.owner = owner;
		value = v;
	}

	public final void onClick(DialogInterface dialog, int id) {
		owner.activity.candidateName = value;
	}
}
