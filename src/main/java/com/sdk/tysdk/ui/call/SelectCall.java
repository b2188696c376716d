/*
 * Result callback that TYWebDialog.Builder uses to report a sure click or a plain dismissal.
 */
package com.sdk.tysdk.ui.call;

public interface SelectCall {
    public void mSelctcall();

    public void unSelctcall();
}
