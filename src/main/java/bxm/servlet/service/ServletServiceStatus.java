/*
 * Immutable triple of a numeric status, a message code and a message, all fixed in the constructor
 * and only read after that.
 */
package bxm.servlet.service;

/**
 * サーブレットサービスの応答ステータス.
 * status 0 は正常、それ以外は異常を表します。
 */
public class ServletServiceStatus {

	/** ステータス. */
	private final int status;

	/** メッセージコード. */
	private final String code;

	/** メッセージ. */
	private final String message;

	public ServletServiceStatus(int status, String code, String message) {
		this.status = status;
		this.code = code;
		this.message = message;
	}

	/**
	 * メッセージを持たない正常ステータスを返却します。
	 * @return 正常ステータス
	 */
	public static ServletServiceStatus ok() {
		// Uses empty strings rather than null, so getCode and getMessage on this status never
		// return null.
		return new ServletServiceStatus(0, "", "");
	}

	public int getStatus() {
		return status;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
