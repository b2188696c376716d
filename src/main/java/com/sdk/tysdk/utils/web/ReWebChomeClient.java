/*
 * Forwards a page's file-input requests to the OpenFileChooserCallBack and tracks load progress.
 * The three openFileChooser overloads pass on a single-Uri callback, and onShowFileChooser passes
 * on the Uri-array callback. Progress goes to the optional progress bar, and at 100 the optional
 * loading view is hidden.
 */
package com.sdk.tysdk.utils.web;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Hands the page's file chooser requests to the OpenFileChooserCallBack, moves the progress bar
 * (if any) and hides the loading overlay once the page has loaded.
 */
public final class ReWebChomeClient extends WebChromeClient {

    /**
     * Called without a null check by all four chooser methods, so it must not be null.
     */
    private final OpenFileChooserCallBack callBack;
    private final ProgressBar progressBar;
    private final View loadingView;

    public ReWebChomeClient(OpenFileChooserCallBack callBack, ProgressBar progressBar, View loadingView) {
        this.callBack = callBack;
        this.progressBar = progressBar;
        this.loadingView = loadingView;
    }

    // Chooser entry points that WebView calls before Android 5.0.
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        // No accept type is given in this form, so "" is passed.
        callBack.openFileChooserCallBack(uploadMsg, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        callBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // The capture argument is dropped; only the accept type is passed on.
        callBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        callBack.showFileChooserCallBack(filePathCallback);
        // Returning true tells the WebView that the app answers filePathCallback itself, so the
        // callback must be called once, with null when the user cancels.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
        }
        // Only exactly 100 hides the overlay; nothing here shows it again on a later load.
        if (newProgress == 100 && loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }

    /**
     * The two callback forms the client hands over; the implementer answers the given callback
     * with the chosen file or files.
     */
    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback);
    }
}
