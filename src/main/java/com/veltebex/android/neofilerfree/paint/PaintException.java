package com.veltebex.android.neofilerfree.paint;

/**
 * Thrown by PaintView when an image file or stream can't be decoded.
 */
final class PaintException extends Exception {
	/**
	 * Exceptions are Serializable, so a fixed version id is declared.
	 */
	private static final long serialVersionUID = 1L;

	PaintException() {
		super();
	}
}
