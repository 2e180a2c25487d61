/*
 * An empty interface: implementing it adds a type but no methods.
 */
package com.veltebex.android.ui;

public interface ListItemMarker {
}
