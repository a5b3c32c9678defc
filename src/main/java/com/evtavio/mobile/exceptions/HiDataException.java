/*
 * Checked exception for a server reply with a failure status. It keeps the server's error code and
 * message, and the message is also available through getMessage().
 */
package com.evtavio.mobile.exceptions;

/**
 * 服务器返回 Status 为 Fail 时的错误
 */
public class HiDataException extends Exception {
	private static final long serialVersionUID = 1L;
	public int ErrorCode;
	public String Message;

	public HiDataException(int errorCode, String message) {
		super(message);
		ErrorCode = errorCode;
		Message = message;
	}
}
