/*
 * Builds a centered dialog from the tysdk_user_select_phone layout and turns how it closes into a
 * SelectCall report. Builder.create() inflates the layout, wires a click listener on the sure view
 * and a dismiss listener, and returns the dialog for the caller to show. The select flag is shared
 * by both listeners. The click sets it before dismissing, so a sure click reports only mSelctcall,
 * and any other dismissal reports unSelctcall.
 */
package com.sdk.tysdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sdk.tysdk.ui.call.SelectCall;
import com.sdk.tysdk.utils.RUtils;

public final class TYWebDialog extends Dialog {


    public TYWebDialog(Context context) {
        super(context);
    }

    public TYWebDialog(Context context, int theme) {
        super(context, theme);
    }


    public static class Builder {
        private Activity activity;
        /**
         * Replaced by each create(); SureClickListener dismisses whichever dialog this field holds
         * when the click arrives.
         */
        private TYWebDialog dialog;

        private SelectCall call;
        /**
         * Reset by each create(), so every dialog reports its own sure click or dismissal.
         */
        private boolean select = false;

        public Builder(Activity activity, SelectCall selectCall) {
            this.activity = activity;
            this.call = selectCall;

        }


        private View layout;
        private View tysdk_select_sure_ll;

        @SuppressWarnings("deprecation")
        public TYWebDialog create() {
            select = false;
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The theme, layout and view id are all looked up by name at run time through RUtils.
            dialog = new TYWebDialog(activity, RUtils.getStyle(activity, "DialogStyle"));
            // 获取Dialog布局
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            // 设置Dialog布局

            layout = inflater.inflate(RUtils.getLayout(activity, "tysdk_user_select_phone"), null);

            dialog.addContentView(layout, lp);

            dialog.setContentView(layout);

            // The inflated layout must contain a view with id tysdk_select_sure_ll, or the
            // listener assignment on the next line fails on null.
            tysdk_select_sure_ll = layout.findViewById(RUtils.getId(activity, "tysdk_select_sure_ll"));
            tysdk_select_sure_ll.setOnClickListener(new SureClickListener());

            // Each closing path of the dialog, whether cancel or dismiss(), ends in this listener,
            // so unSelctcall is reported for anything but the sure click.
            dialog.setOnDismissListener(new DismissListener());
            return dialog;
        }

        /**
         * Reports unSelctcall only when the dismissal did not come after a sure click.
         */
        class DismissListener implements DialogInterface.OnDismissListener {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!select) {
                    call.unSelctcall();
                }

            }
        }

        class SureClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                // Set before dismiss(), because dismiss fires DismissListener, which would otherwise
                // also report unSelctcall.
                select = true;
                call.mSelctcall();//点击事件后回调
                dialog.dismiss();
            }
        }

    }
}
