package com.ge.app;

/**
 * A page of MainActivity that takes the row clicks passed on by MainActivity.onRowClick.
 */
public interface FragmentClickable {

    void onClick(int viewId);
}
