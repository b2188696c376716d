/*
 * Reveals views chosen by a subclass once a CircleView animation ends. onAnimationEnd fetches the
 * list from AnimVisibleView, makes each view visible, scales each child of a group up to full
 * size, and routes clicks through mOnClickListener to AnimViewonclick.
 */
package com.sdk.tysdk.ui.ac;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import com.sdk.tysdk.ui.anim.CircleView;
import com.sdk.tysdk.utils.LG;

import java.util.List;

abstract class BaseAnimActivity extends BaseActivity implements CircleView.CircleAnimatorListener{
	private static final String TAG = BaseAnimActivity.class.getSimpleName();
	@Override
	public void onAnimationStart() {
	}

	@Override
	public void onAnimationEnd() {
		//动画执行完成后，开启指定可见View的点击事件
		VisibleViewAnim(AnimVisibleView());
	}

	@Override
	public void onAnimationCancle() {

	}

	
	
	/**
	 * Returns the first direct child tagged "CircleView", or the view itself if no child has that
	 * tag; the argument must be a ViewGroup or the cast fails.
	 */
	private View getAnimView(View view) {
		View animview;
		for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
			animview = ((ViewGroup) view).getChildAt(i);
			String tag=(String) animview.getTag();
			if(tag!=null&&tag.equals("CircleView")){
				return animview;
			}
		}
		
		return view; 
	}

	private void VisibleViewAnim(List<View> animVisibleViewlist) {
		if(animVisibleViewlist==null){
			LG.e(TAG, "--->animVisibleView can't null");
		}else{
			for (int i = 0; i < animVisibleViewlist.size(); i++) {
					View view = animVisibleViewlist.get(i);
					view.setVisibility(View.VISIBLE);
					view.setOnClickListener(new mOnClickListener());
				if(view instanceof ViewGroup){
					for (int j = 0; j < ((ViewGroup)view).getChildCount(); j++) {
						final View v = ((ViewGroup)view).getChildAt(j);
						// Children scale to 1.0 over 900 ms, staggered by their parent's index in
						// the list: children of the third entry (i = 2) start after 100 ms.
						ViewPropertyAnimator anim=v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(900);
						anim.setStartDelay(i*50).start();
						anim.setListener(new Animator.AnimatorListener() {

							@Override
							public void onAnimationStart(Animator animation) {
								
						
							}

							@Override
							public void onAnimationRepeat(Animator animation) {
								
							}

							@Override
							public void onAnimationEnd(Animator animation) {
								// A group's children get their click listener only once their
								// scale animation ends.
								v.setOnClickListener(new mOnClickListener());
							}

							@Override
							public void onAnimationCancel(Animator animation) {
								
							}
						});
					}
				}else{
					view.setOnClickListener(new mOnClickListener());
				}
			}
		}
		
	}
	
	/**
	 * Forwards every click on the revealed views to the subclass's AnimViewonclick.
	 */
	public class mOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			AnimViewonclick(v);
		}

	}
	/**
	 * 设置activity的onclick事件
	 */
	public abstract void AnimViewonclick(View v);
	
	/**
	 * 获取需要动画执行结束后显示的view/viewgroup
	 */
	public abstract List<View> AnimVisibleView();
}
