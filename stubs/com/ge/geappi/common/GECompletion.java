// Stand-in for the maker's ad library (com.ge.geappi), which is not served: only what the app calls.
package com.ge.geappi.common;

/**
 * Callback of the ad stand-in. Does nothing unless completedWith is overridden.
 */
public abstract class GECompletion {

    public enum GECompletionStatus { success, unknown }

    public void completedWith(GECompletionStatus status) {}
}
