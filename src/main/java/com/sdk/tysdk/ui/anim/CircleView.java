/*
 * Animates a circle that grows from a chosen point inside a rounded-rectangle clip covering the
 * view, and tells a listener when it starts and ends. startAnim stores the relative centre and
 * posts the first message. Each message then redraws the view, adds 50 to the radius, and reposts
 * after 1 ms until the radius passes maxRadius + 10. onDraw paints the circle at its current
 * radius using the colour from the tysdk_white resource.
 */
package com.sdk.tysdk.ui.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.sdk.tysdk.utils.RUtils;

public final class CircleView extends View {

	private boolean started = false;// 动画是否开始
	private float Radius = 100;// 圆的半径
	private float maxRadius = 700;// 圆的最大半径
	private Paint ColorPaint = null;// 画笔
	private BitmapShader shader;
	CircleAnimatorListener circleanimatorlistener;
	private RectF rect;
	private int mCornerSize = 15;
	private Path path;
	private float centerY = 0.0f;
	private float centerX = 0.0f;
	private long rate = 1;// 绘制的速率，每帧延时1毫秒
	private Context context;
	private Bitmap bitmap;

	public CircleView(Context context) {
		this(context, null);
	}

	public CircleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData();
		setTag("CircleView");
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (rect == null) {
			rect = new RectF(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());// 矩形
		}
		if (path == null) {
			path = new Path();
		}
		path.addRoundRect(rect, mCornerSize, mCornerSize, Path.Direction.CW);
		canvas.clipPath(path);
		// x and y are fractions of the view size turned into pixels, shifted by 60 and 10, and
		// made non-negative with abs; e.g. x = 0.5 on a 400-pixel-wide view gives |200 − 60| =
		// 140.
		canvas.drawCircle(Math.abs((float) (this.centerX * getWidth() - 60)),
				Math.abs((float) (this.centerY * getHeight() - 10)), this.Radius, ColorPaint);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {

		super.onWindowFocusChanged(hasWindowFocus);
	}

	/**
	 * 开始执行动画的方法
	 *
	 * @param y
	 *            y轴的相对位置
	 * @param x
	 *            x轴的相对位置
	 * @param circleAnimatorListener
	 *            动画执行的监听器
	 */
	public void startAnim(float y, float x, CircleAnimatorListener circleAnimatorListener) {
		// started is only ever set to true, so only the first call on an instance runs the
		// animation and later calls are ignored.
		if (!started) {
			this.centerX = x;
			this.centerY = y;

			this.started = true;
			mhandler.sendEmptyMessage(1);
			if (circleAnimatorListener != null) {
				this.circleanimatorlistener = circleAnimatorListener;
				circleAnimatorListener.onAnimationStart();
			}
		}
	}

	public void setLocation()
	{
		
	}
	public Bitmap setBackground() {

		Drawable bkd = getResources().getDrawable(
				RUtils.getDrawable(getContext(), "tysdk_anim_bg"));
		bitmap = Bitmap.createBitmap(bkd.getIntrinsicWidth(), bkd.getIntrinsicHeight(),
				Bitmap.Config.RGB_565);
		return bitmap;
	}

	/**
	 * 初始化动画时需要设置的状态和属性等
	 */
	private void initData() {
		ColorPaint = new Paint();
		ColorPaint.setAlpha(255);
		ColorPaint.setColor(getResources().getColor(RUtils.getColor(getContext(), "tysdk_white"))); // 置画笔颜色为白色
	}

	/**
	 * 动画在执行过程中的方法，不停的执行刷新方法
	 */
	private Handler mhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				invalidate();
				// Radius starts at 100 and grows by 50 per message, so with maxRadius 700 the last
				// repost happens at 700 (≤ 710) and the end callback fires at 750, after 13
				// messages.
				Radius = 50 + Radius;
				if (Radius <= maxRadius + 10) {
					mhandler.sendEmptyMessageDelayed(1, rate);
				} else if (circleanimatorlistener != null) {
					// 动画执行完毕回调
					circleanimatorlistener.onAnimationEnd();
				}
			}
		};
	};

	public interface CircleAnimatorListener {
		/**
		 * 动画开始时执行的方法
		 */
		public void onAnimationStart();

		/**
		 * 动画取消的时候执行的方法
		 */
		public void onAnimationCancle();

		/**
		 * 动画结束的时候执行的方法
		 */
		public void onAnimationEnd();
	}
}
