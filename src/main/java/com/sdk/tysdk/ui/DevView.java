/*
 * Builds a developer panel from the tysdk_setting_dev layout: a log toggle label and a text dump
 * of SDK identifiers read from TYAppService static state. Two flags, isdev and isPutLog, live in
 * the private SharedPreferences file tytest.sp, and the static helpers read and write them, so
 * other code can check the flags without an instance. Clicking the log label flips isPutLog and
 * redraws the label from the stored value.
 */
package com.sdk.tysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.utils.ChannelUtil;
import com.sdk.tysdk.utils.RUtils;

public final class DevView extends BaseView {

   /**
    * This private field hides the inherited protected activity field, which this class leaves
    * unset; methods here use this one.
    */
   private Activity activity;
   private final TextView mLog;
   private final TextView mInfoText;

   public DevView(Activity activity) {

      this.activity = activity;
      inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      content_view = inflater.inflate(RUtils.getLayout(activity, "tysdk_setting_dev"), null);

      mLog = (TextView) content_view.findViewById(RUtils.getId(activity, "tysdk_dev_log"));
      mInfoText = (TextView) content_view.findViewById(RUtils.getId(activity, "tysdk_dev_lv"));

      // The label shows the stored flag, e.g. "开启Log ----->false" on first run, because the key
      // defaults to false.
      mLog.setText("开启Log ----->"+isPutLog(activity));
      mInfoText.setText(addInfo(activity));
      mLog.setOnClickListener(this);
   }

   @Override
   public void onClick(View v) {

      int id = v.getId();

      if (mLog != null && mLog.getId() == id) {
         // apply writes to disk later but updates the in-memory preferences at once, so the
         // isPutLog read on the next line already sees the flipped value.
         setPutLog(activity, !isPutLog(activity));
         mLog.setText("开启Log ----->"+isPutLog(activity));
      }
   }


   public static boolean isDEV(Context context) {
      return context.getSharedPreferences("tytest.sp", Context.MODE_PRIVATE)
              .getBoolean("isdev", false);

   }

   /**
    * Only ever stores true; nothing in this class sets isdev back to false.
    */
   public static void setDEV(Context context) {
      SharedPreferences sp = context.getSharedPreferences("tytest.sp", Context.MODE_PRIVATE);
      sp.edit().putBoolean("isdev", true).apply();
   }

   public static boolean isPutLog(Context context) {
      return context.getSharedPreferences("tytest.sp", Context.MODE_PRIVATE)
              .getBoolean("isPutLog", false);
   }

   public static void setPutLog(Context context, boolean putLog) {
      SharedPreferences sp = context.getSharedPreferences("tytest.sp", Context.MODE_PRIVATE);
      sp.edit().putBoolean("isPutLog", putLog).apply();
   }

   /**
    * Each field becomes one "name    : value\n" line; string concatenation prints a null value as
    * "null". TYAppService.dm and TYAppService.tysdkinitdata must be non-null, or the field reads
    * throw NullPointerException.
    */
   private String addInfo(Context context) {
      String s = "";
      String agentid = TYAppService.agentid;
      String imeil = TYAppService.dm.imeil;
      String appid = TYAppService.appid;
      String clientId = TYAppService.clientId;
      String clientKey = TYAppService.clientKey;
      String android_id = TYAppService.dm.android_id;
      String gameid = TYAppService.gameid;
      // The empty-string prefix turns the channel into text, so a null result shows as "null".
      String channel = ""+ChannelUtil.getChannel(context, "META-INF/gamechannel");
      String game_name = TYAppService.tysdkinitdata.getGame_name();
      String packageurl = TYAppService.tysdkinitdata.getPackageurl();
      String reginfo = TYAppService.tysdkinitdata.getReginfo();
      String client_ip = TYAppService.tysdkinitdata.getClient_ip();
      String clientIdEntifier = TYAppService.clientIdEntifier;
      s = s + "agentid    : " + agentid + "\n";
      s = s + "imeil    : " + imeil + "\n";
      s = s + "appid    : " + appid + "\n";
      s = s + "clientId    : " + clientId + "\n";
      s = s + "clientKey    : " + clientKey + "\n";
      s = s + "gameid    : " + gameid + "\n";
      s = s + "game_name    : " + game_name + "\n";
      s = s + "packageurl    : " + packageurl + "\n";
      s = s + "clientIdEntifier    : " + clientIdEntifier + "\n";
      s = s + "reginfo    : " + reginfo + "\n";
      s = s + "client_ip    : " + client_ip + "\n";
      s = s + "从metainfo读取的渠道    : " + channel + "\n";
      s = s + "android_id    : " + android_id + "\n";

      return s;

   }
}
