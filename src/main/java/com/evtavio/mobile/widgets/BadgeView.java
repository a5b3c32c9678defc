/*
 * A TextView subclass with only the layout-inflation constructor and nothing added.
 */
package com.evtavio.mobile.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 数字角标
 */
public class BadgeView extends TextView {
	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
