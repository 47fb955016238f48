/*
 * Holds per-request service state on its own, without a ServletConfig base. This covers the caller
 * address, GUID, tool version, locale and response status, plus deployment switches: master mode
 * with slave URLs, web and WAS server modes with web server URLs, OMM attribute validation and DB
 * access authorization. The switches are plain flags and arrays that the caller sets and reads
 * back unchanged; nothing here checks them against each other. Status codes are 0 for OK and 1 for
 * NG, and setErrorException records the status and then always throws.
 */
package bxm.servlet.service;

/**
 * サーブレットサービスコンテキスト.
 * サービスコンテキストは、サービス間でサービスの実行状態を決定する共通情報を保持するコンテキストです。
 */
public class ServletServiceContext20170810 {

	/** リモートアドレス. */
	private String remoteAddr;

	/** GUID. */
	private String guid;

	/** ツールバージョン. */
	private String toolVersion;

	/** 応答ステータス. */
	private ServletServiceStatus status = ServletServiceStatus.ok();

	/** マスタモード. */
	private boolean masterMode;

	/** スレーブURL. */
	private String[] slaveUrls;

	/** WEBサーバモード. */
	private boolean webSvrMode;

	/** WASサーバモード. */
	private boolean wasSvrMode;

	/** WEBサーバURL. */
	private String[] webSvrUrls;

	
	/** OMM属性のバリデーションチェックを行うかどうか. */
	private boolean ommValidation;

	/* ↓↓↓レスポンス時にセットされるデータ↓↓↓ */
	/** 言語. */
	private String locale;


	/** DBアクセス権限を使用するかどうか. */
	private boolean useDbAccessAuth;

	/**
	 * DBアクセス権限を使用するかどうか取得します.
	 * 
	 * @return DBアクセス権限を使用するかどうか
	 */
	public boolean isUseDbAccessAuth() {
		return useDbAccessAuth;
	}

	/**
	 * DBアクセス権限を使用するかどうか設定します.
	 * 
	 * @param dlbAccessAuthority DBアクセス権限を使用するかどうか
	 */
	public void setUseDbAccessAuth(boolean dlbAccessAuthority) {
		// The parameter name differs from the field, but it sets the same useDbAccessAuth flag
		// that isUseDbAccessAuth reads.
		this.useDbAccessAuth = dlbAccessAuthority;
	}
	/**
	 * OMM属性のバリデーションチェックを行うかどうかを取得します。
	 * @return OMM属性のバリデーションチェックを行うかどうか
	 */
	public boolean isOmmValidation() {
		// Defaults to false, the Java default for an unset boolean field, so validation stays off
		// until setOmmValidation(true) is called.
		return ommValidation;
	}

	/**
	 * OMM属性のバリデーションチェックを行うかどうかを設定します。
	 * @param ommValidation OMM属性のバリデーションチェックを行うかどうか
	 */
	public void setOmmValidation(boolean ommValidation) {
		this.ommValidation = ommValidation;
	}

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
		// Starts as ServletServiceStatus.ok(), and each status setter replaces it rather than
		// modifying it.
		return status;
	}

	/**
	 * マスタモードを取得します。
	 * @return マスタモード
	 */
	public boolean isMasterMode() {
		// Like the other mode flags, this is false until set.
		return masterMode;
	}

	/**
	 * マスタモードを設定します。
	 * @param masterMode マスタモード
	 */
	public void setMasterMode(boolean masterMode) {
		this.masterMode = masterMode;
	}

	/**
	 * スレーブURLを取得します。
	 * @return スレーブURL
	 */
	public String[] getSlaveUrls() {
		// Returns the stored array itself, as set by setSlaveUrls, and null if it was never set.
		return slaveUrls;
	}

	/**
	 * スレーブURLを設定します。
	 * @param slaveUrls スレーブURL
	 */
	public void setSlaveUrls(String[] slaveUrls) {
		// Stores the caller's array reference as given, so later changes to that array show up
		// here.
		this.slaveUrls = slaveUrls;
	}

	/**
	 * WEBサーバモードを取得します。
	 * @return WEBサーバモード
	 */
	public boolean isWebSvrMode() {
		return webSvrMode;
	}

	/**
	 * WEBサーバモードを設定します。
	 * @param webSvrMode WEBサーバモード
	 */
	public void setWebSvrMode(boolean webSvrMode) {
		this.webSvrMode = webSvrMode;
	}

	/**
	 * WASモードを取得します。
	 * @return WASモード
	 */
	public boolean isWasSvrMode() {
		return wasSvrMode;
	}

	/**
	 * WASモードを設定します。
	 * @param wasSvrMode WASモード
	 */
	public void setWasSvrMode(boolean wasSvrMode) {
		this.wasSvrMode = wasSvrMode;
	}

	/**
	 * WEBサーバURLを取得します。
	 * @return WEBサーバURL
	 */
	public String[] getWebSvrUrls() {
		// Returns the stored reference the same way as getSlaveUrls.
		return webSvrUrls;
	}

	/**
	 * WEBサーバURLを設定します。
	 * @param webSvrUrls WEBサーバURL
	 */
	public void setWebSvrUrls(String[] webSvrUrls) {
		this.webSvrUrls = webSvrUrls;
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
		// Set this before any status setter, because messages are resolved with the locale at the
		// time of that call.
		this.locale = locale;
	}



	/**
	 * メッセージを正常コードで取得し、OKステータスをセットします。
	 * ステータスのデフォルトがOKであるためこのメソッドを利用する場面は多くないでしょう。
	 * 
	 * @param messageCode メッセージコード
	 */
	public final void setOkStatus(String messageCode) {
		// Replaces any earlier status, including an NG one, with code 0 and the message for
		// messageCode.
		this.status = new ServletServiceStatus(0, messageCode,
			ServletServiceMessage.getMessage(locale, messageCode));
	}

	/**
	 * メッセージを正常コードで取得し、OKステータスをセットします。
	 * ステータスのデフォルトがOKであるためこのメソッドを利用する場面は多くないでしょう。
	 * 
	 * @param messageCode メッセージコード
	 * @param baseArgs メッセージに含める引数
	 */
	public final void setOkStatus(String messageCode, Object[] baseArgs) {
		this.status = new ServletServiceStatus(0, messageCode,
			ServletServiceMessage.getMessage(locale, messageCode, baseArgs));
	}

	/**
	 * メッセージを正常コードで取得し、NGステータスをセットします。
	 * 
	 * @param messageCode メッセージコード
	 */
	public final void setErrorStatus(String messageCode) {
		// Code 1 marks NG. This only records the status and returns, so execution continues in the
		// caller.
		this.status = new ServletServiceStatus(1, messageCode,
			ServletServiceMessage.getMessage(locale, messageCode));
	}

	/**
	 * メッセージを正常コードで取得し、NGステータスをセットします。
	 * 
	 * @param messageCode メッセージコード
	 * @param baseArgs メッセージに含める引数
	 */
	public final void setErrorStatus(String messageCode, Object[] baseArgs) {
		this.status = new ServletServiceStatus(1, messageCode,
			ServletServiceMessage.getMessage(locale, messageCode, baseArgs));
	}

	/**
	 * メッセージを正常コードで取得し、NGステータスをセットします。
	 * また、指定されたメッセージをもってServletServiceExceptionをスローします。
	 * 
	 * @param messageCode メッセージコード
	 * @throws ServletServiceException 汎用例外
	 */
	public final void setErrorException(String messageCode)
		throws ServletServiceException {
		// The NG status is stored before the throw, so it is still there for whoever catches the
		// ServletServiceException.
		this.status = new ServletServiceStatus(1, messageCode,
			ServletServiceMessage.getMessage(locale, messageCode));
		// The exception text comes from a second getMessage call with the same locale and code.
		throw new ServletServiceException(ServletServiceMessage.getMessage(locale, messageCode));
	}

	/**
	 * メッセージを正常コードで取得し、NGステータスをセットします。
	 * また、指定されたメッセージをもってServletServiceExceptionをスローします。
	 * 
	 * @param messageCode メッセージコード
	 * @param baseArgs メッセージに含める引数
	 * @throws ServletServiceException 汎用例外
	 */
	public final void setErrorException(String messageCode, Object[] baseArgs)
		throws ServletServiceException {
		// baseArgs are passed to both lookups: one for the status text and one for the exception
		// text.
		this.status = new ServletServiceStatus(1, messageCode,
			ServletServiceMessage.getMessage(locale, messageCode, baseArgs));
		throw new ServletServiceException(ServletServiceMessage.getMessage(locale, messageCode, baseArgs));
	}

	/**
	 * メッセージを正常コードで取得し、NGステータスをセットします。
	 * また、指定されたメッセージをもってServletServiceExceptionをスローします。
	 * 
	 * @param messageCode メッセージコード
	 * @param e 原因となった例外
	 * @throws ServletServiceException 汎用例外
	 */
	public final void setErrorException(String messageCode, Throwable e) throws ServletServiceException {
		// The cause goes only into the exception, because the status keeps just a code and a
		// message.
		this.status = new ServletServiceStatus(1, messageCode,
			ServletServiceMessage.getMessage(locale, messageCode));
		throw new ServletServiceException(ServletServiceMessage.getMessage(locale, messageCode), e);
	}

	/**
	 * メッセージを正常コードで取得し、NGステータスをセットします。
	 * また、指定されたメッセージをもってServletServiceExceptionをスローします。
	 * 
	 * @param messageCode メッセージコード
	 * @param baseArgs メッセージに含める引数
	 * @param e 原因となった例外
	 * @throws ServletServiceException 汎用例外
	 */
	public final void setErrorException(String messageCode, Object[] baseArgs,
		Throwable e) throws ServletServiceException {
		// Variant with arguments and a cause: status code 1 is stored first, then the exception
		// carrying the cause is thrown.
		this.status = new ServletServiceStatus(1, messageCode,
			ServletServiceMessage.getMessage(locale, messageCode, baseArgs));
		throw new ServletServiceException(ServletServiceMessage.getMessage(locale, messageCode, baseArgs), e);
	}
}
