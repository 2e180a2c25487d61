/*
 * Sets the entered text on the paint view and requests a redraw. PaintTextInputListener posts this
 * runnable to the activity's UI handler.
 */
package com.veltebex.android.neofilerfree.paint;

final class PaintTextDrawRunnable implements Runnable {

	final PaintTextInputListener owner;

	private final String p;

	PaintTextDrawRunnable(PaintTextInputListener owner, String p) {
		this.owner = owner;
		this.p = p;
	}

	public final void run() {
		owner.activity.paintView.setText(p);

		owner.activity.paintView.postInvalidate();
	}
}
