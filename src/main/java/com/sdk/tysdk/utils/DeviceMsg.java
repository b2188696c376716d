package com.sdk.tysdk.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import java.io.Serializable;

/**
 * Device data sent with the SDK's requests. A value the device does not give stays null.
 */
public final class DeviceMsg implements Serializable {
    public String imeil;
    public String deviceinfo;
    public String userua;
    public String android_id;

    public DeviceMsg(Context context) {
        String line1 = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imeil = tm.getDeviceId();
            line1 = tm.getLine1Number();
        } catch (Exception e) {
            // No READ_PHONE_STATE permission.
            e.printStackTrace();
        }
        // Same form as the login screens' deviceinfo.
        deviceinfo = line1 + "||android" + Build.VERSION.RELEASE;
        android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            userua = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            // No WebView on the device.
            e.printStackTrace();
        }
    }
}
