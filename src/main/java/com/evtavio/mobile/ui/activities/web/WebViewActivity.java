/*
 * Shows the "webTitle" extra as its title and loads the "webUrl" extra in a HiWebView; the back
 * image closes it.
 */
package com.evtavio.mobile.ui.activities.web;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtavio.mobile.ui.comm.BaseActivityWithMenu;
import com.evtavio.mobile.widgets.HiWebView;
import com.evtavio.ysc.xinghuolang.R;

/**
 * 显示 webTitle 标题并加载 webUrl 页面
 */
public class WebViewActivity extends BaseActivityWithMenu {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
	}

	@Override
	protected void initViews() {
		// Runs inside setContentView through the base class, so the views exist when the extras
		// are applied.
		findViewById(R.id.imgBack).setOnClickListener(this);
		((TextView) findViewById(R.id.titleTextView)).setText(getIntent().getStringExtra("webTitle"));
		((HiWebView) findViewById(R.id.webView)).loadUrl(getIntent().getStringExtra("webUrl"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgBack) {
			finish();
		}
	}
}
