/*
 * Callback interface whose one method is handed a View.
 */
package com.sdk.tysdk.ui.call;

import android.view.View;

public interface AcCallView {
    public void ContentView(View view);
}
