/*
 * Builds the floating menu panel. It inflates the layout, binds the five icon and label pairs plus
 * the avatar, name and balance views, and fills them once at construction from the shared
 * TYAppService user and menu data. Building also fires balance and rate requests through PayUtil,
 * whose failures show a toast. It then requests the centre-menu images with a null target view.
 * Nothing in this class updates the views afterwards, and clicks are ignored.
 */
package com.sdk.tysdk.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.bean.TYMenu;
import com.sdk.tysdk.bean.TYMenuInfo;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.okhttp.HttpUtils;
import com.sdk.tysdk.okhttp.NetCallBack;
import com.sdk.tysdk.okhttp.bean.OnetError;
import com.sdk.tysdk.pay.PayUtil;
import com.sdk.tysdk.ui.BaseView;
import com.sdk.tysdk.ui.call.AcCallView;
import com.sdk.tysdk.utils.RUtils;
import com.sdk.tysdk.utils.TS;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

/**
 * 
 * 
 * 浮层的view
 */
public final class FloatView extends BaseView {

	private View view;
	private Activity activity;
	public View tysdk_lll1;
	/** 消息图标 */
	private ImageView tysdk_float_msg_im;
	/** 商城图标 */
	private ImageView tysdk_float_park_im;
	/** 社区图标 */
	private ImageView tysdk_float_shequ_im;
	/** 礼包图标 */
	private ImageView tysdk_float_gift_im;
	/** 客服图标 */
	private ImageView tysdk_float_kefu_im;
	/** 消息文字 */
	private TextView tysdk_float_msg_tv;
	/** 商城文字 */
	private TextView tysdk_float_park_tv;
	/** 社区文字 */
	private TextView tysdk_float_shequ_tv;
	/** 礼包文字 */
	private TextView tysdk_float_gift_tv;
	/** 客服文字 */
	private TextView tysdk_float_kefu_tv;
	/** 用户的icon */
	private ImageViewPlus tysdk_f_user_icon;
	/** 用户用户名 */
	private TextView tysdk_float_username;
	/** 用户余额 */
	public TextView tysdk_float_tyb_yue;

	/**
	 * The layout is fully bound and populated before call.ContentView receives it.
	 */
	public FloatView(Activity activity, AcCallView call) {
		super();
		this.activity = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(RUtils.getLayout(activity,
				"tysdk_float_new_view"), null);
		MfindView();
		call.ContentView(view);
	}

	private void MfindView() {
		tysdk_float_msg_im = (ImageView) view
				.findViewById(RUtils.getId(activity, "tysdk_float_msg_im"));
		tysdk_float_park_im = (ImageView) view
				.findViewById(RUtils.getId(activity, "tysdk_float_park_im"));
		tysdk_float_shequ_im = (ImageView) view
				.findViewById(RUtils.getId(activity, "tysdk_float_shequ_im"));
		tysdk_float_gift_im = (ImageView) view
				.findViewById(RUtils.getId(activity, "tysdk_float_gift_im"));
		tysdk_float_kefu_im = (ImageView) view
				.findViewById(RUtils.getId(activity, "tysdk_float_kefu_im"));
		tysdk_float_msg_tv = (TextView) view
				.findViewById(RUtils.getId(activity, "tysdk_float_msg_tv"));
		tysdk_float_park_tv = (TextView) view
				.findViewById(RUtils.getId(activity, "tysdk_float_park_tv"));
		tysdk_float_shequ_tv = (TextView) view
				.findViewById(RUtils.getId(activity, "tysdk_float_shequ_tv"));
		tysdk_float_gift_tv = (TextView) view
				.findViewById(RUtils.getId(activity, "tysdk_float_gift_tv"));
		tysdk_float_kefu_tv = (TextView) view
				.findViewById(RUtils.getId(activity, "tysdk_float_kefu_tv"));
		tysdk_f_user_icon = (ImageViewPlus) view.findViewById(RUtils.getId(
				activity, "tysdk_f_user_icon"));
		tysdk_float_username = (TextView) view.findViewById(RUtils.getId(
				activity, "tysdk_float_username"));
		tysdk_float_tyb_yue = (TextView) view.findViewById(RUtils.getId(
				activity, "tysdk_float_tyb_yue"));
		// Initdata writes into every bound field, so it has to run after all the lookups above.
		Initdata();
	}

	/**
	 * No view in this class registers this listener, so the handler does nothing.
	 */
	@Override
	public void onClick(View v) {
	
	}

	private void Initdata() {
		// Both server requests start before any view is filled.
		ReData();
		TYUserInfo  userinfo = TYAppService.tyuserinfo;
		// With no user info, the name and avatar views keep their layout defaults.
		if (userinfo != null) {
			// The name falls back from nickname to username. If both are empty, the text stays as
			// laid out.
			String nikname = userinfo.getNickname();// 用户的昵称
			if (!StringUtils.isEmpty(nikname)) {
				tysdk_float_username.setText(nikname);
			} else {
				String username = userinfo.getUsername();// 用户名
				if (!StringUtils.isEmpty(username)) {
					tysdk_float_username.setText(username);
				}
			}
			String avatar = userinfo.getAvatar();
			// An empty avatar URL selects the bundled tysdk_center_usercenter_fg drawable instead
			// of a download.
			if (!StringUtils.isEmpty(avatar)) {
				HttpUtils.onNetAcition(tysdk_f_user_icon, avatar);
			} else {
				tysdk_f_user_icon.setImageResource(RUtils.getDrawable(activity,
						"tysdk_center_usercenter_fg"));
			}
		}
		TYMenuInfo  tymenuinfo = TYAppService.tymenuinfo;
		if (tymenuinfo != null) {
			List<TYMenu> mdata = tymenuinfo.getUseritem();
			// The slots are positional: 0 message, 1 mall, 2 community, 3 gift, 4 customer
			// service. With fewer than five entries every slot keeps its layout defaults, and any
			// extra entries are ignored.
			if (mdata != null && mdata.size() >= 5) {
				TYMenu msgMenu = mdata.get(0);
				// A null entry skips only that slot. An empty name falls back to the slot's fixed
				// label, so an item 3 with no name shows 礼包.
				if (msgMenu != null) {
					tysdk_float_msg_tv.setText(StringUtils.isEmpty(msgMenu
							.getName()) ? "消息" : msgMenu.getName());
					HttpUtils.onNetAcition(tysdk_float_msg_im,
							msgMenu.getImage());
				}
				TYMenu parkMenu = mdata.get(1);
				if (parkMenu != null) {
					tysdk_float_park_tv.setText(StringUtils.isEmpty(parkMenu
							.getName()) ? "商城" : parkMenu.getName());
					HttpUtils.onNetAcition(tysdk_float_park_im,
							parkMenu.getImage());
				}
				TYMenu shequMenu = mdata.get(2);
				if (shequMenu != null) {
					tysdk_float_shequ_tv.setText(StringUtils.isEmpty(shequMenu
							.getName()) ? "社区" : shequMenu.getName());
					HttpUtils.onNetAcition(tysdk_float_shequ_im,
							shequMenu.getImage());
				}
				TYMenu giftMenu = mdata.get(3);
				if (giftMenu != null) {
					tysdk_float_gift_tv.setText(StringUtils.isEmpty(giftMenu
							.getName()) ? "礼包" : giftMenu.getName());
					HttpUtils.onNetAcition(tysdk_float_gift_im,
							giftMenu.getImage());
				}
				TYMenu kefuMenu = mdata.get(4);
				if (kefuMenu != null) {
					tysdk_float_kefu_tv.setText(StringUtils.isEmpty(kefuMenu
							.getName()) ? "客服" : kefuMenu.getName());
					HttpUtils.onNetAcition(tysdk_float_kefu_im,
							kefuMenu.getImage());
				}
			}
			// Called only inside the non-null tymenuinfo branch, so centre images are requested
			// only when menu data exists.
			InitTdata();
		}
	}

	/** 缓存数据 */
	private void InitTdata() {
		TYMenuInfo  tymenuinfo = TYAppService.tymenuinfo;
		if (tymenuinfo != null) {
			List<TYMenu> data = tymenuinfo.getCenteritem();
			// Needs at least four centre items. It requests image1 for items 0 to 3, then image
			// for the same four, eight calls in all, each with a null view. These entries are not
			// null-checked, so each of the first four must be non-null.
			if (data != null && data.size() >= 4) {
				// 预加载中心菜单的图片
				HttpUtils
						.onNetAcition(null,
								data.get(0).getImage1());
				HttpUtils
						.onNetAcition(null,
								data.get(1).getImage1());
				HttpUtils.onNetAcition(null,
						data.get(2).getImage1());
				HttpUtils.onNetAcition(null,
						data.get(3).getImage1());
				HttpUtils
						.onNetAcition(null,
								data.get(0).getImage());
				HttpUtils
						.onNetAcition(null,
								data.get(1).getImage());
				HttpUtils
						.onNetAcition(null,
								data.get(2).getImage());
				HttpUtils.onNetAcition(null,
						data.get(3).getImage());
			}
		}
	}

	private void ReData() {// 刷新
		// The success result is not used here. A failure carrying an OnetError shows its message
		// as a short toast, and a null failure result shows nothing.
		PayUtil.getInstance(activity).ReUserMoney(new NetCallBack() {

			@Override
			public <T> void onInitSuccess(T result) {

			}

			@Override
			public <T> void onInitFail(T result) {
				if (result != null) {
					OnetError error = (OnetError) result;
					String msg = error.getMsg();
					TS.TYshowShort(activity, msg);
				}
			}
		});
		// 获取比例
		PayUtil.getInstance(activity).getRate(new NetCallBack() {

			@Override
			public <T> void onInitSuccess(T result) {

			}

			@Override
			public <T> void onInitFail(T result) {
				if (result != null) {
					OnetError error = (OnetError) result;
					String msg = error.getMsg();
					TS.TYshowShort(activity, msg);
				}
			}
		});
	}

}
