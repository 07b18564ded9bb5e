/*
 * Reads target ids from the layout's array at construction and places targets on a ring whose
 * radius is half the smaller side less half the first target's width. Touches call the listener
 * without a null check, so it must be set before the first touch.
 */
package com.fima.glowpadview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the glow pad: a handle in the middle and the layout's targetDrawables around it,
 * the first at the right, the rest counterclockwise. Dragging the handle more than half the way to
 * the ring and letting go triggers the target nearest in angle; every release reports the handle
 * released. ping() rings the handle until it is grabbed again.
 */
public class GlowPadView extends View {

	public interface OnTriggerListener {
		void onGrabbed(View v, int handle);

		void onReleased(View v, int handle);

		void onTrigger(View v, int target);

		void onGrabbedStateChange(View v, int handle);

		void onFinishFinalAnimation();
	}

	private static final int NO_HANDLE = 0;
	private static final int CENTER_HANDLE = 1;

	private final int[] mTargetResourceIds;
	private final Drawable[] mTargets;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTriggerListener mListener;
	private boolean mGrabbed;
	private boolean mPinged;
	private float mX;
	private float mY;

	public GlowPadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { getResources()
				.getIdentifier("targetDrawables", "attr", context.getPackageName()) });
		TypedArray targets = getResources().obtainTypedArray(a.getResourceId(0, 0));
		a.recycle();
		mTargetResourceIds = new int[targets.length()];
		mTargets = new Drawable[targets.length()];
		for (int i = 0; i < mTargets.length; i++) {
			mTargetResourceIds[i] = targets.getResourceId(i, 0);
			mTargets[i] = targets.getDrawable(i);
		}
		targets.recycle();
	}

	public void setOnTriggerListener(OnTriggerListener listener) {
		mListener = listener;
	}

	public int getResourceIdForTarget(int index) {
		return mTargetResourceIds[index];
	}

	public void ping() {
		mPinged = true;
		invalidate();
	}

	private float ringRadius() {
		return Math.min(getWidth(), getHeight()) / 2f - mTargets[0].getIntrinsicWidth() / 2f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float r = ringRadius();
		for (int i = 0; i < mTargets.length; i++) {
			double angle = 2 * Math.PI * i / mTargets.length;
			int x = (int) (cx + r * Math.cos(angle));
			int y = (int) (cy - r * Math.sin(angle));
			int w = mTargets[i].getIntrinsicWidth() / 2;
			int h = mTargets[i].getIntrinsicHeight() / 2;
			mTargets[i].setBounds(x - w, y - h, x + w, y + h);
			mTargets[i].draw(canvas);
		}
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(mGrabbed ? Color.WHITE : Color.LTGRAY);
		canvas.drawCircle(mGrabbed ? mX : cx, mGrabbed ? mY : cy, r / 3, mPaint);
		if (mPinged) {
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(4);
			canvas.drawCircle(cx, cy, r / 2, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float r = ringRadius();
		mX = event.getX();
		mY = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (Math.hypot(mX - cx, mY - cy) <= r / 3) {
				mGrabbed = true;
				mPinged = false;
				mListener.onGrabbed(this, CENTER_HANDLE);
				mListener.onGrabbedStateChange(this, CENTER_HANDLE);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mGrabbed) {
				mGrabbed = false;
				if (Math.hypot(mX - cx, mY - cy) > r / 2) {
					double step = 2 * Math.PI / mTargets.length;
					int target = (int) Math.round(Math.atan2(cy - mY, mX - cx) / step);
					mListener.onTrigger(this, Math.floorMod(target, mTargets.length));
				}
				mListener.onReleased(this, CENTER_HANDLE);
				mListener.onGrabbedStateChange(this, NO_HANDLE);
				mListener.onFinishFinalAnimation();
			}
			break;
		}
		invalidate();
		return true;
	}
}
