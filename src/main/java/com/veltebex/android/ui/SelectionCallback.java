/*
 * Declares three callbacks: select takes a position, while refresh and dismiss take nothing.
 */
package com.veltebex.android.ui;

public interface SelectionCallback {

    void select(int position);
    
    void refresh();
    
    void dismiss();
}
