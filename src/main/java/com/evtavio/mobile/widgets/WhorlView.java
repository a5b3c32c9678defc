/*
 * start spins the view about its centre, one turn per second at constant speed, repeating until
 * stop clears it.
 */
package com.evtavio.mobile.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * 加载中的旋转图标
 */
public class WhorlView extends View {
	public WhorlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void start() {
		// Both pivots are 0.5 relative to the view itself, so it turns about its centre.
		RotateAnimation rotate = new RotateAnimation(0, 359,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setDuration(1000);
		rotate.setInterpolator(new LinearInterpolator());
		// A new start replaces any running rotation.
		startAnimation(rotate);
	}

	public void stop() {
		clearAnimation();
	}
}
