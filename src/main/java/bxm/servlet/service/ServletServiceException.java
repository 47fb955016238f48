/*
 * Checked exception that service code throws to stop a request, carrying a message and, through
 * the second constructor, the cause behind it.
 */
package bxm.servlet.service;

/**
 * サーブレットサービス汎用例外.
 * コードとメッセージは例外を投げる前にコンテキストのステータスにセットされます。
 */
public class ServletServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public ServletServiceException(String message) {
		super(message);
	}

	public ServletServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
