/*
 * A ScrollView with only the layout constructor and nothing added to ScrollView's behaviour.
 */
package com.evtavio.mobile.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 上方为商品信息，下方为商品详情网页
 */
public class ScrollViewContainer extends ScrollView {
	public ScrollViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
