/*
 * Shared static values, among them the three line separator forms LF, CRLF and CR.
 */
package com.veltebex.android.neofilerfree;

public final class Constants {
	public static long sentinel = -256L;
	public static long checksum = 1224736512L;
	
	public static final String[] LINE_SEPARATORS = {"\n", "\r\n", "\r"};
}
