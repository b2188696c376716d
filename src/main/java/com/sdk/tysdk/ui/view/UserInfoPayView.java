/*
 * Builds the top-up screen. When the values exist it shows the game name and the discount from
 * TYAppService. It then lists six preset amounts in a grid backed by a fixed list. Tapping a
 * preset copies its amount into the amount field and restyles the grid so that only the tapped
 * cell looks selected.
 */
package com.sdk.tysdk.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.bean.TYPayData;
import com.sdk.tysdk.ui.BaseView;
import com.sdk.tysdk.ui.call.AcCallView;
import com.sdk.tysdk.utils.RUtils;
import com.sdk.tysdk.utils.SmartAdapter;
import com.sdk.tysdk.utils.ViewHolder;
import com.ta.utdid2.android.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 充值 
 */
public final class UserInfoPayView extends BaseView 
{
	private View view;
	private Activity activity;
	
	private View btn_goto_pay;
	private MyGridView tysdk_gridView_pty;
	private EditText tysdk_center_paytyb_ed;
	
	public UserInfoPayView(Activity activity,AcCallView acall) 
	{
		this.activity=activity;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(RUtils.getLayout(activity, "tysdk_center_pay_tyb"),null);
		// Attached before Mfindview runs; the lookups and text changes act on this same inflated
		// view.
		acall.ContentView(view);
		MfindView();
	}
	
	private void MfindView() 
	{
		btn_goto_pay=view.findViewById(RUtils.getId(activity, "btn_goto_pay"));
		tysdk_gridView_pty =(MyGridView)view.findViewById(RUtils.getId(activity,"tysdk_gridView_pty"));
		TextView tysdk_game_name=(TextView)view.findViewById(RUtils.getId(activity,"tysdk_game_name"));
		TextView tysdk_game_rate=(TextView)view.findViewById(RUtils.getId(activity,"tysdk_game_rate"));
		tysdk_center_paytyb_ed=(EditText)view.findViewById(RUtils.getId(activity,"tysdk_center_paytyb_ed"));
		
		// The name is set only when the TextView and init data both exist and the name is
		// non-empty; otherwise the layout's text stays.
		if(tysdk_game_name!=null&&TYAppService.tysdkinitdata!=null)
		{
			String game_name = TYAppService.tysdkinitdata.getGame_name();
			if(!StringUtils.isEmpty(game_name))
			{
				tysdk_game_name.setText(game_name);
			}
		}
		// The rate is a fraction shown as a discount in tenths: 0.85 times 10, rounded half-up to
		// two places, shows as "8.5折". A rate of zero or less leaves the label unchanged.
		if(tysdk_game_rate!=null&&TYAppService.rate>0)
		{
			double discount =new BigDecimal(TYAppService.rate*10).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			tysdk_game_rate.setText("    "+String.valueOf(discount)+"折 ");
		}
		Initdata();
	}
	
	
	private void Initdata()
	{
		TYPayData data1=new TYPayData();
		data1.setTyb(new BigDecimal(10));
		TYPayData data2=new TYPayData();
		data2.setTyb(new BigDecimal(20));
		TYPayData data3=new TYPayData();
		data3.setTyb(new BigDecimal(50));
		TYPayData data4=new TYPayData();
		data4.setTyb(new BigDecimal(100));
		TYPayData data5=new TYPayData();
		data5.setTyb(new BigDecimal(200));
		TYPayData data6=new TYPayData();
		data6.setTyb(new BigDecimal(300));
		// Final so that the click listener can map a position back to its amount; position 2 is
		// 50.
		final List<TYPayData> mdata=new ArrayList<>();
		mdata.add(data1);
		mdata.add(data2);
		mdata.add(data3);
		mdata.add(data4);
		mdata.add(data5);
		mdata.add(data6);
		SmartAdapter<TYPayData> adatter=new SmartAdapter<TYPayData>(activity, mdata, RUtils.getLayout(activity, "tysdk_pay_tyb_item")) {
			@Override
			public void convert(ViewHolder helper, TYPayData item) {
				TextView tysdk_tyb_pay_tv=(TextView)helper.getView(RUtils.getId(activity, "tysdk_tyb_pay_tv"));
				tysdk_tyb_pay_tv.setText(item.getTyb().toString());
			}
		};
		tysdk_gridView_pty.setAdapter(adatter);
		tysdk_gridView_pty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The chosen amount goes into the field as text, where the user can still edit it.
				TYPayData tyPayData = mdata.get(position);
				BigDecimal tyb = tyPayData.getTyb();
				tysdk_center_paytyb_ed.setText(tyb.toString());
				notifyview(tysdk_gridView_pty,position);
			}
		});
		adatter.notifyDataSetChanged();
	}
		
		
	/**
	 * 重置所有选项样式，高亮选中项
	 */
	@SuppressLint("NewApi") 
	private void notifyview(ViewGroup v, int position) 
	{
		// Every cell is first reset to the normal background and black text, and then the cell at
		// position gets the selected background and white text, so one cell looks selected after
		// each tap; position is used directly as the child index.
		int childCount = v.getChildCount();
		for(int i=0;i<childCount;i++)
		{
			View childAt = v.getChildAt(i);
			TextView tysdk_tyb_pay_tv=(TextView)childAt.findViewById(RUtils.getId(activity,"tysdk_tyb_pay_tv"));
			tysdk_tyb_pay_tv.setBackground(activity.getResources().getDrawable(RUtils.getDrawable(activity, "tysdk_typay_bg_pg")));
			tysdk_tyb_pay_tv.setTextColor(activity.getResources().getColor(RUtils.getColor(activity, "tysdk_text_black")));
		}
		View childAt = v.getChildAt(position);
		TextView tysdk_tyb_pay_tv=(TextView)childAt.findViewById(RUtils.getId(activity,"tysdk_tyb_pay_tv"));
		tysdk_tyb_pay_tv.setTextColor(activity.getResources().getColor(RUtils.getColor(activity, "tysdk_white")));
		tysdk_tyb_pay_tv.setBackground(activity.getResources().getDrawable(RUtils.getDrawable(activity, "tysdk_typay_bg_pg_s")));
	}
	

	@Override
	public void onClick(View view) 
	{
		
	}
	
	
}
