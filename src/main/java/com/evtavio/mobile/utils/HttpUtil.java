/*
 * Runs each get or post on a new thread with HttpURLConnection and posts the outcome through a
 * Handler on the main looper, so listener methods run on the UI thread. POST sends a UTF-8
 * form-encoded body, and a 200 reply is read whole as UTF-8 and passed to OnSuccess. Any other
 * status goes to OnError with that status and reason phrase. A socket timeout goes to OnTimeOut,
 * and any other IOException goes to OnError with -1. Each call's requestCode is carried back so
 * one listener can tell requests apart.
 */
package com.evtavio.mobile.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 在后台线程中请求，在主线程中回调
 */
public class HttpUtil {
	/**
	 * Used for both the connect and the read timeout, in milliseconds: 15 seconds each.
	 */
	private static final int DEFAULT_TIME_OUT = 15000;

	public interface HttpEventListener {
		void OnSuccess(int requestCode, String content);

		void OnTimeOut(int requestCode);

		// errorCode: the HTTP status, or -1 when no answer came
		void OnError(int requestCode, int errorCode, String errorMsg);
	}

	private Handler handler;
	private HttpEventListener listener;

	public HttpUtil(Context context, HttpEventListener listener) {
		// Bound to the main looper whatever thread builds this object, so callbacks always land on
		// the UI thread.
		this.handler = new Handler(Looper.getMainLooper());
		this.listener = listener;
	}

	/**
	 * timeout in milliseconds; -1 keeps the default
	 */
	public void get(String url, int requestCode, int timeout) {
		request(url, requestCode, timeout, null);
	}

	/**
	 * params are sent as a form-encoded body
	 */
	public void post(String url, int requestCode, Map<String, String> params) {
		// Pairs are joined in the map's iteration order. For example, userName=test and password
		// "a b" give "userName=test&password=a+b", since URLEncoder turns a space into "+".
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (body.length() > 0) {
					body.append("&");
				}
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (IOException e) {
			// UTF-8 is always supported, so this unchecked wrap stands in for a checked exception
			// that cannot occur.
			throw new IllegalStateException(e);
		}
		// -1 selects DEFAULT_TIME_OUT in request.
		request(url, requestCode, -1, body.toString());
	}

	private void request(final String url, final int requestCode, int timeout, final String body) {
		// Any negative value means the default; 0 is passed through as is.
		final int timeOut = timeout < 0 ? DEFAULT_TIME_OUT : timeout;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(timeOut);
					conn.setReadTimeout(timeOut);
					// A null body leaves the connection at its default GET method.
					if (body != null) {
						conn.setRequestMethod("POST");
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						OutputStream out = conn.getOutputStream();
						out.write(body.getBytes("UTF-8"));
						out.close();
					}
					final int status = conn.getResponseCode();
					// Only 200 counts as success; 201 or 204, for example, go to OnError.
					if (status != HttpURLConnection.HTTP_OK) {
						final String message = conn.getResponseMessage();
						handler.post(new Runnable() {
							public void run() {
								listener.OnError(requestCode, status, message);
							}
						});
						return;
					}
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream content = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					// read returns at least one byte or -1 for a non-empty buffer, so the loop
					// ends at end of stream.
					for (int n; (n = in.read(buffer)) > 0; ) {
						content.write(buffer, 0, n);
					}
					in.close();
					final String text = content.toString("UTF-8");
					handler.post(new Runnable() {
						public void run() {
							listener.OnSuccess(requestCode, text);
						}
					});
				} catch (SocketTimeoutException e) {
					handler.post(new Runnable() {
						public void run() {
							listener.OnTimeOut(requestCode);
						}
					});
				} catch (final IOException e) {
					handler.post(new Runnable() {
						public void run() {
							listener.OnError(requestCode, -1, e.getMessage());
						}
					});
				}
			}
		}).start();
	}
}
