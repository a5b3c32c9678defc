/*
 * Main screen with two views, the home view and a web view showing the cart page, switched by
 * tabs. The tab comes from the "index" extra both at creation and in onNewIntent, which goHome
 * triggers for a running instance. The city label starts from Preferences and changes when
 * GetLocationActivity returns a city. onCreate and onDestroy set the app-wide isMainRunning flag.
 */
package com.evtavio.mobile.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtavio.mobile.app.Preferences;
import com.evtavio.mobile.ui.comm.BaseActivityWithMenu;
import com.evtavio.mobile.widgets.HiWebView;
import com.evtavio.ysc.xinghuolang.R;

/**
 * 主界面：首页（定位城市）和购物车两个标签页
 */
public class MainActivity extends BaseActivityWithMenu {
	public static final String INTENT_PARAM_INDEX = "index";
	public static final int TAB_HOME = 0;
	public static final int TAB_CERT = 2;
	private static final int REQUEST_CITY = 1;

	private View homeView;
	private View tabHomeView;
	private View tabCertView;
	private TextView cityTextView;
	private HiWebView certWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before setContentView, which already runs initViews through the base class.
		app.isMainRunning = true;
		setContentView(R.layout.activity_main);
	}

	@Override
	protected void initViews() {
		homeView = findViewById(R.id.homeView);
		tabHomeView = findViewById(R.id.tabHomeView);
		tabCertView = findViewById(R.id.tabCertView);
		cityTextView = (TextView) findViewById(R.id.cityTextView);
		certWebView = (HiWebView) findViewById(R.id.certWebView);
		tabHomeView.setOnClickListener(this);
		tabCertView.setOnClickListener(this);
		cityTextView.setOnClickListener(this);
		cityTextView.setText(Preferences.getLocationCity());
		// No extra means the home tab. Any value other than TAB_CERT also shows home; for example
		// 1 gives home.
		selectTab(getIntent().getIntExtra(INTENT_PARAM_INDEX, TAB_HOME));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the latest request, so later reads see the newest index.
		setIntent(intent);
		selectTab(intent.getIntExtra(INTENT_PARAM_INDEX, TAB_HOME));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tabHomeView:
				selectTab(TAB_HOME);
				break;
			case R.id.tabCertView:
				selectTab(TAB_CERT);
				break;
			case R.id.cityTextView:
				startActivityForResult(new Intent(this, GetLocationActivity.class), REQUEST_CITY);
				break;
		}
	}

	private void selectTab(int index) {
		// Only 2 counts as the cart tab. Home and cart are shown one at a time, and each tab's
		// selected state mirrors that.
		boolean cert = index == TAB_CERT;
		homeView.setVisibility(cert ? View.GONE : View.VISIBLE);
		certWebView.setVisibility(cert ? View.VISIBLE : View.GONE);
		tabHomeView.setSelected(!cert);
		tabCertView.setSelected(cert);
		if (cert) {
			// The cart page is loaded again every time the cart tab is selected, including
			// repeated goHome(2) calls.
			certWebView.loadUrl(app.getAppConfig().getUserCert());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CITY && resultCode == RESULT_OK) {
			// Only the label changes here; the returned city is not written to Preferences in this
			// method.
			cityTextView.setText(data.getCharSequenceExtra(GetLocationActivity.INTENT_PARAM_CITYS));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Cleared before super.onDestroy, so isMainRunning() reports false from here on.
		app.isMainRunning = false;
		super.onDestroy();
	}
}
