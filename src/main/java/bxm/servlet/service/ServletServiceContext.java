/*
 * Per-request context for servlet services. It inherits configuration from ServletConfig and adds
 * the caller's address, GUID, tool version, locale, encoding and a response status. Services
 * report results by replacing the status through setOkStatus, setErrorStatus or setErrorException.
 * The status starts as ServletServiceStatus.ok(), so a service that never touches it answers OK.
 * Messages are resolved with the locale field as it stands at the call, so setLocale has to come
 * first for the locale to apply.
 */
package bxm.servlet.service;

import bxm.servlet.table.config.ServletConfig;

/**
 * サーブレットサービスコンテキスト.
 */
public class ServletServiceContext extends ServletConfig {

	/** リモートアドレス. */
	private String remoteAddr;

	/** GUID. */
	private String guid;

	/** ツールバージョン. */
	private String toolVersion;

	/** 応答ステータス. */
	private ServletServiceStatus status = ServletServiceStatus.ok();

	/* ↓↓↓レスポンス時にセットされるデータ↓↓↓ */
	/** 言語. */
	private String locale;

	/** エンコード. */
	private String encoding;

	/**
	 * GUIDを取得します。
	 * @return GUID
	 */
	public String getGuid() {
		return guid;
	}

	/**
	 * GUIDを設定します。
	 * @param guid GUID
	 */
	public void setGuid(String guid) {
		this.guid = guid;
	}

	/**
	 * リモートアドレスを取得します。
	 * @return リモートアドレス
	 */
	public String getRemoteAddr() {
		return remoteAddr;
	}

	/**
	 * リモートアドレスを設定します。
	 * @param remoteAddr リモートアドレス
	 */
	public void setRemoteAddr(String remoteAddr) {
		this.remoteAddr = remoteAddr;
	}

	/**
	 * ツールバージョンを取得します。
	 * @return ツールバージョン
	 */
	public String getToolVersion() {
		return toolVersion;
	}

	/**
	 * ツールバージョンを設定します。
	 * @param toolVersion ツールバージョン
	 */
	public void setToolVersion(String toolVersion) {
		this.toolVersion = toolVersion;
	}

	/**
	 * 応答ステータスを取得します。
	 * @return 応答ステータス。
	 */
	public ServletServiceStatus getServiceStatus() {
		// Returns the current status object; each setter replaces it instead of changing it.
		return status;
	}

	// ↓↓↓レスポンス時にセットされるデータに関するSetter/Getter↓↓↓

	/**
	 * 言語を取得します。
	 * @return locale 言語
	 */
	public String getLocale() {
		return locale;
	}

	/**
	 * 言語を設定します。
	 * @param locale 言語
	 */
	public void setLocale(String locale) {
		this.locale = locale;
	}

	/**
	 * エンコードを取得します。
	 * @return encoding エンコード
	 */
	public String getEncoding() {
		return encoding;
	}

	/**
	 * エンコードを設定します。
	 * @param encoding エンコード
	 */
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	/**
	 * メッセージを正常コードで取得し、OKステータスをセットします。
	 * @param messageCode メッセージコード
	 */
	public final void setOkStatus(String messageCode) {
		// Code 0 marks success; the text is looked up by message code in the current locale.
		this.status = new ServletServiceStatus(0,
				messageCode, ServletServiceMessage.getMessage(locale, messageCode));
	}

	/**
	 * メッセージを正常コードで取得し、OKステータスをセットします。
	 * @param messageCode メッセージコード
	 * @param baseArgs メッセージに含める引数
	 */
	public final void setOkStatus(String messageCode, Object[] baseArgs) {
		// Same as the one-argument form, with baseArgs inserted into the message text.
		this.status = new ServletServiceStatus(0,
				messageCode, ServletServiceMessage.getMessage(locale, messageCode, baseArgs));
	}

	/**
	 * メッセージを正常コードで取得し、NGステータスをセットします。
	 * @param messageCode メッセージコード
	 */
	public final void setErrorStatus(String messageCode) {
		// Code 1 marks failure. Unlike setErrorException, this only records the status and
		// returns, so the service keeps running.
		this.status = new ServletServiceStatus(1,
				messageCode, ServletServiceMessage.getMessage(locale, messageCode));
	}

	/**
	 * メッセージを正常コードで取得し、NGステータスをセットします。
	 * @param messageCode メッセージコード
	 * @param baseArgs メッセージに含める引数
	 */
	public final void setErrorStatus(String messageCode,
			Object[] baseArgs) {
		this.status = new ServletServiceStatus(1,
				messageCode, ServletServiceMessage.getMessage(locale, messageCode, baseArgs));
	}

	/**
	 * メッセージを正常コードで取得し、NGステータスをセットします。
	 * また、指定されたメッセージをもってServletServiceExceptionをスローします。
	 * @param messageCode メッセージコード
	 * @throws ServletServiceException 汎用例外
	 */
	public final void setErrorException(String messageCode) throws ServletServiceException {
		// The status is set before the throw, so a handler that catches the exception can still
		// read the NG status and its message.
		this.status = new ServletServiceStatus(1,
				messageCode, ServletServiceMessage.getMessage(locale, messageCode));
		// The exception text comes from a second getMessage call with the same locale and code.
		throw new ServletServiceException(ServletServiceMessage.getMessage(locale, messageCode));
	}

	/**
	 * メッセージを正常コードで取得し、NGステータスをセットします。
	 * また、指定されたメッセージをもってServletServiceExceptionをスローします。
	 * @param messageCode メッセージコード
	 * @param baseArgs メッセージに含める引数
	 * @throws ServletServiceException 汎用例外
	 */
	public final void setErrorException(String messageCode, Object[] baseArgs)
		throws ServletServiceException {
		// baseArgs are passed to both lookups: one for the status text and one for the exception
		// text.
		this.status = new ServletServiceStatus(1,
				messageCode, ServletServiceMessage.getMessage(locale, messageCode, baseArgs));
		throw new ServletServiceException(ServletServiceMessage.getMessage(locale, messageCode, baseArgs));
	}

	/**
	 * メッセージを正常コードで取得し、NGステータスをセットします。
	 * また、指定されたメッセージをもってServletServiceExceptionをスローします。
	 * @param messageCode メッセージコード
	 * @param e 原因となった例外
	 * @throws ServletServiceException 汎用例外
	 */
	public final void setErrorException(String messageCode, Throwable e)
			throws ServletServiceException {
		// The cause is attached only to the exception; the status holds just the code and the
		// message.
		this.status = new ServletServiceStatus(1,
				messageCode, ServletServiceMessage.getMessage(locale, messageCode));
		throw new ServletServiceException(ServletServiceMessage.getMessage(locale, messageCode), e);
	}

	/**
	 * メッセージを正常コードで取得し、NGステータスをセットします。
	 * また、指定されたメッセージをもってServletServiceExceptionをスローします。
	 * @param messageCode メッセージコード
	 * @param baseArgs メッセージに含める引数
	 * @param e 原因となった例外
	 * @throws ServletServiceException 汎用例外
	 */
	public final void setErrorException(String messageCode, Object[] baseArgs,
			Throwable e) throws ServletServiceException {
		// Combines message arguments and a cause; the status still ends as code 1 before the
		// throw.
		this.status = new ServletServiceStatus(1,
				messageCode, ServletServiceMessage.getMessage(locale, messageCode, baseArgs));
		throw new ServletServiceException(ServletServiceMessage.getMessage(locale, messageCode, baseArgs), e);
	}
}
