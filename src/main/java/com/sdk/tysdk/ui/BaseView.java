/*
 * Holds an activity, inflater and inflated root that subclasses fill in; getView returns that
 * root, or null until it is set.
 */
package com.sdk.tysdk.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseView implements View.OnClickListener {
   protected Activity activity;
   protected LayoutInflater inflater;
   protected View content_view;

   public View getView() {
      return content_view;
   }

}
