/*
 * Login form that posts the user name and password to the user handler with action=login. On a
 * reply it saves the member info and session id to Preferences, returns RESULT_OK and closes. A
 * failure status, a timeout or a transport error each show a toast and leave the screen open. A
 * progress dialog covers the time from the click to any callback.
 */
package com.evtavio.mobile.ui.activities.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evtavio.mobile.app.Preferences;
import com.evtavio.mobile.data.DataParser;
import com.evtavio.mobile.exceptions.HiDataException;
import com.evtavio.mobile.ui.comm.BaseActivityWithMenu;
import com.evtavio.mobile.utils.HttpUtil;
import com.evtavio.ysc.xinghuolang.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员登录：成功后保存 SessionId 和会员信息，返回 RESULT_OK
 */
public class UserLoginActivity extends BaseActivityWithMenu {
	private static final int REQUEST_LOGIN = 1;
	private EditText userNameEditText;
	private EditText passwordEditText;
	private HttpUtil http;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_login);
	}

	@Override
	protected void initViews() {
		userNameEditText = (EditText) findViewById(R.id.userNameEditText);
		passwordEditText = (EditText) findViewById(R.id.passwordEditText);
		findViewById(R.id.loginButton).setOnClickListener(this);
		findViewById(R.id.imgBack).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// HttpUtil runs these callbacks on the main thread, so they can touch dialogs, toasts and
		// the activity directly.
		http = new HttpUtil(this, new HttpUtil.HttpEventListener() {
			@Override
			public void OnSuccess(int requestCode, String content) {
				closeProgressDlg();
				try {
					// getUserInfo throws before anything is saved when Status is not OK, so a
					// failed login leaves the stored session as it was.
					Preferences.setMemberinfo(DataParser.getUserInfo(content));
					// Parses the same reply a second time to pull SessionId out of Result.
					Preferences.setAccessToken(DataParser.getSessionId(content));
					setResult(RESULT_OK);
					finish();
				} catch (HiDataException ex) {
					// Shows the server's Message, and the screen stays open for another try.
					showToast(ex.Message);
				}
			}

			@Override
			public void OnTimeOut(int requestCode) {
				closeProgressDlg();
				showToast(R.string.request_time_out);
			}

			@Override
			public void OnError(int requestCode, int errorCode, String errorMsg) {
				closeProgressDlg();
				// errorMsg is the HTTP reason phrase for a non-200 status, or the exception
				// message when no answer came.
				showToast(errorMsg);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgBack:
				finish();
				break;
			case R.id.loginButton:
				Map<String, String> params = new HashMap<>();
				// The user name is trimmed; the password is sent exactly as typed.
				params.put("userName", userNameEditText.getText().toString().trim());
				params.put("password", passwordEditText.getText().toString());
				// Shown before the request starts; each of the three callbacks closes it.
				showProgressDlg();
				// The request code comes back in each callback, but the callbacks do not check it.
				http.post(app.getAppConfig().getUserHandler() + "?action=login", REQUEST_LOGIN, params);
				break;
		}
	}
}
