/*
 * WebView with JavaScript turned on and a plain WebViewClient, so followed links load in this view
 * rather than being handed to another app.
 */
package com.evtavio.mobile.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 应用内网页，链接在本控件中打开
 */
public class HiWebView extends WebView {
	public HiWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient());
	}
}
