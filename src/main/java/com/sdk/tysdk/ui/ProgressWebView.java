/*
 * Extends WebView with an inflated loading overlay holding an animated GIF, passes that overlay to
 * a ReWebChomeClient and turns on zoom with built-in controls. It implements the chooser
 * callbacks: each stores the pending ValueCallback, either the single-Uri form or the Uri-array
 * form, then opens a TYWebDialog. Choosing to select launches a picture intent from the activity
 * with request code 0; cancelling answers every pending callback with null and clears it.
 * setActivity has to be called before any chooser opens, because showOptions builds the dialog and
 * starts the intent from that activity.
 */
package com.sdk.tysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

import com.sdk.tysdk.ui.anim.GifView;
import com.sdk.tysdk.ui.call.SelectCall;
import com.sdk.tysdk.ui.dialog.TYWebDialog;
import com.sdk.tysdk.utils.RUtils;
import com.sdk.tysdk.utils.web.ImageUtil;
import com.sdk.tysdk.utils.web.ReWebChomeClient;

import java.io.File;

/**
 * 进度条
 **/

public final class ProgressWebView extends WebView implements ReWebChomeClient.OpenFileChooserCallBack {

   /**
    * Loading overlay added as a child of this WebView; setvisible shows it again.
    */
   private View layout;
   public Intent mSourceIntent;
   private Activity activity;
   private Context context;

   /**
    * Each pending callback is answered once and then set to null, so it is never answered twice.
    */
   public ValueCallback<Uri> mUploadMsg = null;// 存放圖片路徑
   public ValueCallback<Uri[]> mUploadMsg5Plus = null;// 5.0以上存放圖片路徑

   private static final int REQUEST_CODE_PICK_IMAGE = 0;
   private static final int REQUEST_CODE_IMAGE_CAPTURE = 2; //从相机选取

   public ProgressWebView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.context = context;
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      layout = inflater.inflate(RUtils.getLayout(context, "tysdk_rate_bg"), null);
      GifView tysdk_gif = (GifView) layout.findViewById(RUtils.getId(context, "tysdk_gif"));
      tysdk_gif.setMovieResource(RUtils.getRaw(context, "tysdk_pr_animal"));
      // MATCH_PARENT for width and height, placed at offset 0, 0.
      layout.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
      addView(layout);

      // This view is passed as the chooser callback, so the client routes file-input requests into
      // openFileChooserCallBack and showFileChooserCallBack.
      setWebChromeClient(new ReWebChomeClient(this, null, layout));
      getSettings().setSupportZoom(true);
      getSettings().setBuiltInZoomControls(true);
   }

   public void setActivity(Activity activity) {
      this.activity = activity;
   }

   /**
    * Does nothing if the overlay was never inflated.
    */
   public void setvisible() {
      if (layout != null) {
         layout.setVisibility(VISIBLE);
      }
   }

   @Override
   protected void onScrollChanged(int l, int t, int oldl, int oldt) {
      super.onScrollChanged(l, t, oldl, oldt);
   }

   private class ReOnCancelListener implements DialogInterface.OnCancelListener {

      @Override
      public void onCancel(DialogInterface dialog) {
         if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
         }
      }
   }

   @Override
   public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
      mUploadMsg = uploadMsg;
      showOptions();
   }

   @Override
   public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
      mUploadMsg5Plus = filePathCallback;
      showOptions();
   }

   /**
    * 选择相册图片
    */
   public void showOptions() {

      // activity must already be set through setActivity; the dialog and the activity result both
      // depend on it.
      TYWebDialog.Builder builder = new TYWebDialog.Builder(activity, new SelectCall() {
         @Override
         public void mSelctcall() {
            mSourceIntent = ImageUtil.choosePicture();
            // REQUEST_CODE_PICK_IMAGE is 0. The host activity's result handling
            // has to answer the pending callback with the chosen Uri.
            activity.startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
         }

         @Override
         public void unSelctcall() {
            // Declining answers both forms with null, so the page's file input receives no file
            // and can request again.
            if (mUploadMsg != null) {
               mUploadMsg.onReceiveValue(null);
               mUploadMsg = null;
            }

            if (mUploadMsg5Plus != null) {
               mUploadMsg5Plus.onReceiveValue(null);
               mUploadMsg5Plus = null;
            }

         }
      });
      builder.create().show();
   }


   private void fixDirPath() {
      String path = ImageUtil.getDirPath();
      File file = new File(path);
      if (!file.exists()) {
         file.mkdirs();
      }
   }

}
