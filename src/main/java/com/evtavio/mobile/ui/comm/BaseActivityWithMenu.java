/*
 * Base class for screens. onCreate caches the application, context and screen width.
 * setContentView then calls the initViews and initData hooks, in that order, so subclasses can
 * wire views right after inflation. It also gives toasts, one tracked progress dialog, and a popup
 * menu that goes to a main tab through the application.
 */
package com.evtavio.mobile.ui.comm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.evtavio.mobile.app.HiApplication;
import com.evtavio.mobile.ui.activities.MainActivity;
import com.evtavio.ysc.xinghuolang.R;

/**
 * 界面基类：setContentView 之后依次调用 initViews 和 initData
 */
public class BaseActivityWithMenu extends Activity implements View.OnClickListener {
	protected HiApplication app;
	protected Context mContext;
	protected int screenWidth;
	private ProgressDialog progressDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException unless the running application is a HiApplication.
		app = (HiApplication) getApplication();
		mContext = this;
		screenWidth = getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	public void setContentView(int layoutResID) {
		// Subclasses call setContentView after super.onCreate, so app and mContext are already set
		// when the hooks run; MainActivity.initViews relies on app.
		super.setContentView(layoutResID);
		initViews();
		initData();
	}

	protected void initViews() {
	}

	protected void initData() {
	}

	@Override
	public void onClick(View v) {
	}

	protected void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	protected void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	protected void showProgressDlg() {
		// Replaces the stored reference, so after two shows only the last dialog can be closed by
		// closeProgressDlg.
		progressDlg = ProgressDialog.show(this, null, getString(R.string.loading));
	}

	protected void closeProgressDlg() {
		// Guards against a close before any show.
		if (progressDlg != null) {
			progressDlg.dismiss();
		}
	}

	/**
	 * 更多菜单：首页、购物车
	 */
	protected void showMenu(View v) {
		PopupMenu menu = new PopupMenu(this, v);
		// Item ids are the tab indexes 0 and 2, passed unchanged to goHome.
		menu.getMenu().add(0, MainActivity.TAB_HOME, 0, R.string.tab_home);
		menu.getMenu().add(0, MainActivity.TAB_CERT, 0, R.string.tab_cert);
		menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				app.goHome(item.getItemId());
				return true;
			}
		});
		menu.show();
	}

	protected boolean isMainRunning() {
		return app.isMainRunning;
	}
}
