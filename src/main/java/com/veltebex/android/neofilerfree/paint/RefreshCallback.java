/*
 * Callback with a single update method that asks its implementer to refresh.
 */
package com.veltebex.android.neofilerfree.paint;

public interface RefreshCallback { public void update(); }
