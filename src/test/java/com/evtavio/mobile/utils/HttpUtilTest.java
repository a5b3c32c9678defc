/*
 * Checks which HttpEventListener callback HttpUtil.get reaches, and with which codes, in three
 * cases: a server that never answers, a port with nothing listening, and a path the shop server
 * does not know. Each callback appends to calls, and assertCall waits for it, compares it and
 * clears it, so the requests must run one after another.
 */
package com.evtavio.mobile.utils;

import static org.junit.Assert.assertEquals;

import com.evtavio.mobile.Shop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;

/** What reaches the listener, on the main thread, when no good answer comes. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
	/**
	 * Collects the callbacks, each named with its request code and, for errors, the error code.
	 */
	private final StringBuilder calls = new StringBuilder();
	private final HttpUtil http = new HttpUtil(RuntimeEnvironment.getApplication(), new HttpUtil.HttpEventListener() {
		public void OnSuccess(int requestCode, String content) {
			calls.append("success ").append(requestCode);
		}

		public void OnTimeOut(int requestCode) {
			calls.append("timeout ").append(requestCode);
		}

		public void OnError(int requestCode, int errorCode, String errorMsg) {
			calls.append("error ").append(requestCode).append(" ").append(errorCode);
		}
	});

	/**
	 * Waits only until the first callback arrives, then clears the buffer so that the next request
	 * starts from empty.
	 */
	private void assertCall(String expected) throws Exception {
		Shop.waitFor(() -> calls.length() > 0);
		assertEquals(expected, calls.toString());
		calls.setLength(0);
	}

	@Test
	public void silentServerTimesOutAndClosedPortIsAnError() throws Exception {
		// This socket is bound but never accepts a connection or answers, so the request with 200
		// as its last argument reports a timeout for request 1.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			http.get("http://localhost:" + silent.getLocalPort() + "/", 1, 200);
			assertCall("timeout 1");
		}
		int closed;
		// The port is closed before use, so the connection is refused and HttpUtil reports error
		// code -1.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		http.get("http://localhost:" + closed + "/", 2, -1);
		assertCall("error 2 -1");
		Shop.start();
		// The shop server answers this unknown path with 404, and that status becomes the error
		// code.
		http.get("http://localhost:18080/nothing", 3, -1);
		assertCall("error 3 404");
	}
}
