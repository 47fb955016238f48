/*
 * Loads development and deploy settings from the BXM_BUILDER_CONFIG table into a Properties object
 * once, when the single instance is first built, and serves them through typed getters. Only rows
 * with USE_YN 'Y' in four namespaces are read, and all of those namespaces share one key space.
 * Getters differ in how they treat a missing value: some throw, some return null, some fall back
 * to a default constant, and the boolean ones pick true or false for an empty value.
 */
package bxm.servlet.table.config;

import bxm.common.util.StringUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BxmDevConfig {

	private static Logger logger = LoggerFactory.getLogger(BxmDevConfig.class);

	/**
	 * Volatile so that a thread taking the unlocked fast path in getInstance sees a fully loaded
	 * instance.
	 */
	private static volatile BxmDevConfig instance = null;
	private static final Object classLock = BxmDevConfig.class;

	private Properties prop;

	/**
	 * A single-quoted list spliced into the IN clause. The fourth name comes from the
	 * SERVLET_CONFIG enum constant, so the query text is built when the class is initialised.
	 */
	public static final String NAMESPACE_KEY_SERVLET_CONFIG = " 'DeployConfiguration' , 'EimsSvnConfiguration' , 'EimsCompileConfiguration' , '"+ ServletConfigConstants.ConfigNamespaces.SERVLET_CONFIG.getNamespace() + "'" ;
	/**
	 * The rows are not ordered, so if the same PROPERTY appears in two namespaces, whichever row
	 * comes last overwrites the earlier one in prop.
	 */
	private static final String SELECT_BXM_DEV_CONFIG 
	= new StringBuilder("SELECT PROPERTY, VALUE FROM BXM_BUILDER_CONFIG WHERE USE_YN ='Y' ")
						.append("AND NAMESPACE IN (").append(NAMESPACE_KEY_SERVLET_CONFIG).append(")")
						.toString();
	

	/**
	 * These defaults apply only when a key is absent. getProperty's default is not used for a key
	 * stored with an empty value, so a stored empty svnLock gives Boolean.parseBoolean(""), which
	 * is false.
	 */
	public static final String DEFAULT_SVN_SRC_LOCK = "true";
	public static final String DEFAULT_SVN_SRC_GEN_LOCK = "false";
	
	public static final String DEFAULT_COMPILE_FILE_DELETE = "true";
	public static final String DEFAULT_COMPILE_ENCODING = "UTF-8";
	private static final String PROPERTY_KEY_ONLINE_HOME 	= "onlineAppHome";
	private static final String PROPERTY_KEY_BATCH_HOME		= "batchAppHome";
	private static final String PROPERTY_KEY_SHELL_HOME		= "batchShellHome";
	private static final String PROPERTY_KEY_WEB_HOME 		= "webAppHome";
	private static final String PROPERTY_KEY_WAS_HOME 		= "wasAppHome";
	
	private static final String PROPERTY_KEY_WEB_EXT 		= "webResourceExt";
	private static final String PROPERTY_KEY_WAS_EXT 		= "wasResourceExt";
	private static final String PROPERTY_KEY_ONLINE_EXT 	= "onlineResourceExt";
	private static final String PROPERTY_KEY_BATCH_EXT 		= "batchResourceExt";
	
	private static final String PROPERTY_KEY_ON_TO_BAT_DEPLOY 	= "isOnToBatDeploy";
	
	private static final String PROPERTY_KEY_RES_ATUH_CHECK = "isResAuthCheck";
	private static final String PROPERTY_KEY_DWLOG_CONFIG = "isDwlogConfig";
	private static final String PROPERTY_KEY_PARALLEL_SQL = "isParallelSql";
	private static final String PROPERTY_KEY_LOGIN_ALL_SKIP = "loginAllSkip";
	
	private static final String PROPERTY_KEY_WEB_DEPLOY_EXT = "webDeployExt";
	private static final String PROPERTY_KEY_TOUCH_DEPLOY_FILE= "touchDeployFile";
	private static final String PROPERTY_KEY_WEB_DEPLOY_APP_NAME = "webDeployAppName";
	private static final String PROPERTY_KEY_CHECK_0_FILE = "check0File";
	
	private static final String PROPERTY_KEY_SVN_URL 		= "svnUrl";
	private static final String PROPERTY_KEY_SVN_ID 		= "svnId";
	private static final String PROPERTY_KEY_SVN_PW 		= "svnPw";
	private static final String PROPERTY_KEY_SVN_SRC_LOCK 	= "svnLock";
	private static final String PROPERTY_KEY_SVN_SRC_GEN_LOCK 	= "svnjavaLock";

	
	private static final String PROPERTY_KEY_COMPILE_TEMP_PATH 		= "compileTempPath";
	private static final String PROPERTY_KEY_COMPILE_FILE_DELETE 	= "compileFileDelete";
	private static final String PROPERTY_KEY_COMPILE_LIB_PATH 		= "compileLibPath";
	private static final String PROPERTY_KEY_COMPILE_ENCODING 		= "compileEncoding";

	/**
	 * Throws when StringUtils.isEmpty reports the value empty, so a missing online home stops the
	 * caller instead of yielding null. The batch, shell, compile temp and library getters follow
	 * the same pattern.
	 */
	public String getDeployOnlineHome() throws Exception {
		if( StringUtils.isEmpty(get(PROPERTY_KEY_ONLINE_HOME) )) throw new Exception("Deploy Online app_home Config Load failed!");
		return get(PROPERTY_KEY_ONLINE_HOME);
	}

	public String getDeployBatchHome() throws Exception {
		if( StringUtils.isEmpty(get(PROPERTY_KEY_BATCH_HOME) )) throw new Exception("Deploy Batch app_home Config Load failed!");
		return get(PROPERTY_KEY_BATCH_HOME);
	}
	
	public String getDeployShellHome() throws Exception {
		if( StringUtils.isEmpty(get(PROPERTY_KEY_SHELL_HOME) )) throw new Exception("Deploy Batch shell_home Config Load failed!");
		return get(PROPERTY_KEY_SHELL_HOME);
	}

	/**
	 * The web and WAS homes and resource extensions return the raw value, which is null when the
	 * key is absent.
	 */
	public String getDeployWebHome() throws Exception {
		return get(PROPERTY_KEY_WEB_HOME);
	}

	public String getDeployWasHome() throws Exception {
		return get(PROPERTY_KEY_WAS_HOME);
	}
	
	public String getWebResourceExt() throws Exception {
		return get(PROPERTY_KEY_WEB_EXT);
	}
	
	public String getWasResourceExt() throws Exception {
		return get(PROPERTY_KEY_WAS_EXT);
	}
	
	/**
	 * The SVN settings come straight from prop. The two lock flags default to true and false
	 * respectively when their key is absent.
	 */
	public String getSvnUrl() { return get(PROPERTY_KEY_SVN_URL); }
	public String getSvnId() {	return get(PROPERTY_KEY_SVN_ID); }
	public String getSvnPassword() { return get(PROPERTY_KEY_SVN_PW); }
	public boolean isSvnSrcLock() { return Boolean.parseBoolean(get(PROPERTY_KEY_SVN_SRC_LOCK, DEFAULT_SVN_SRC_LOCK)); }
	public boolean isSvnSrcGenLock() { return Boolean.parseBoolean(get(PROPERTY_KEY_SVN_SRC_GEN_LOCK, DEFAULT_SVN_SRC_GEN_LOCK)); }
	
	public String getCompileTempPaths() throws Exception {
		if( StringUtils.isEmpty(get(PROPERTY_KEY_COMPILE_TEMP_PATH) )) throw new Exception("Compile Temp Directory Path Config Load failed!");
		return get(PROPERTY_KEY_COMPILE_TEMP_PATH);
	}
	public String getCompileLibraryPath() throws Exception {
		if( StringUtils.isEmpty(get(PROPERTY_KEY_COMPILE_LIB_PATH) )) throw new Exception("Compile Library Directory Path Config Load failed!");
		return get(PROPERTY_KEY_COMPILE_LIB_PATH);
	}
	public boolean isDeleteCompiledFile() { return Boolean.parseBoolean(get(PROPERTY_KEY_COMPILE_FILE_DELETE, DEFAULT_COMPILE_FILE_DELETE)); }
	public String getCompileEncoding() { return get(PROPERTY_KEY_COMPILE_ENCODING, DEFAULT_COMPILE_ENCODING); }
	/**
	 * An empty value means true here. Otherwise Boolean.parseBoolean applies, so "TRUE" gives true
	 * and "yes" gives false.
	 */
	public boolean isOnToBatDeploy(){ 
		String propStr = get(PROPERTY_KEY_ON_TO_BAT_DEPLOY);
		return StringUtils.isEmpty(propStr) ? true : Boolean.parseBoolean(propStr);
	}
	
	/**
	 * An empty value means false here, as it does in isDwlogConfig, isParallelSql and
	 * isLoginAllSkip.
	 */
	public boolean isResAuthCheck() {
		String propStr = get(PROPERTY_KEY_RES_ATUH_CHECK);
		return StringUtils.isEmpty(propStr) ? false : Boolean.parseBoolean(propStr);
	}

	public String getOnlineResourceExt() { return get(PROPERTY_KEY_ONLINE_EXT); }

	public String getBatchResourceExt() { return get(PROPERTY_KEY_BATCH_EXT); }
	
	public boolean isDwlogConfig() {
		String strDwlogConfig = get(PROPERTY_KEY_DWLOG_CONFIG);
		boolean isDwlogConfig = StringUtils.isEmpty(strDwlogConfig) ? false : Boolean.parseBoolean(strDwlogConfig);
		return isDwlogConfig;
	}

	public boolean isParallelSql() {
		String strParallelSql = get(PROPERTY_KEY_PARALLEL_SQL);
		boolean isParallelSql = StringUtils.isEmpty(strParallelSql) ? false : Boolean.parseBoolean(strParallelSql);
		return isParallelSql;
	}
	
	public boolean isLoginAllSkip() {
		String strLogingAllSkip = get(PROPERTY_KEY_LOGIN_ALL_SKIP);
		boolean isLoginAllSkip = StringUtils.isEmpty(strLogingAllSkip) ? false : Boolean.parseBoolean(strLogingAllSkip);
		return isLoginAllSkip;
	}
	
	/**
	 * An empty value is only logged at debug level and is still returned as it is.
	 */
	public String getTouchDeployFile() {
		String touchDeployFile = get(PROPERTY_KEY_TOUCH_DEPLOY_FILE);
		if(StringUtils.isEmpty(touchDeployFile)) {
			if(logger.isDebugEnabled()) {
				logger.debug("touch deploy file data is empty or null");
			}
		}
		
		return touchDeployFile;
	}
	
	public String getDeployWebExt() { return get(PROPERTY_KEY_WEB_DEPLOY_EXT); }
	
	public String getWebDeployApplicationName() { return get(PROPERTY_KEY_WEB_DEPLOY_APP_NAME); }
	
	/**
	 * As in isOnToBatDeploy, an empty value counts as true.
	 */
	public boolean isCheck0File() {
		String strCheck0File = get(PROPERTY_KEY_CHECK_0_FILE);
		boolean isCheck0File = StringUtils.isEmpty(strCheck0File) ? true : Boolean.parseBoolean(strCheck0File);
		return isCheck0File;
	}

	/**
	 * All reads go through prop, which the constructor fills by calling load.
	 */
	private String getInternal(String key) {
		return prop.getProperty(key);
	}

	private String getInternal(String key, String defaultValue) {
		return prop.getProperty(key, defaultValue);
	}

	private String get(String key) { return getInternal(key); }

	private String get(String key, String defaultValue) { return getInternal(key, defaultValue); }

	/**
	 * Double-checked locking: the first check skips the lock once the instance is built, and the
	 * second check inside the lock stops two threads from both loading. If load throws, instance
	 * stays null and the next call runs the query again.
	 */
	public static BxmDevConfig getInstance() {
		if (instance != null) return instance;
		synchronized (classLock) {
			if (instance == null) instance = new BxmDevConfig();
		}

		return instance;
	}

	private BxmDevConfig() {
		load();
	}

	/**
	 * Any failure is logged and turned into a RuntimeException whose message does not carry the
	 * cause, and construction then fails. This includes a row whose PROPERTY or VALUE is null,
	 * since Properties.put rejects null.
	 */
	@SuppressWarnings("finally")
	private void load() {
		prop = new Properties();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		try {
			// The connection comes from JndiSingleDataSource and is closed in the finally block
			// along with the statement and result set, with close errors ignored.
			con = JndiSingleDataSource.getInstance().getConnection();
			
			pstmt = con.prepareStatement(SELECT_BXM_DEV_CONFIG);
			rset = pstmt.executeQuery();
			
			String key = null;
			String value = null;
			
			// Column 1 is PROPERTY and column 2 is VALUE, following the SELECT order.
			while (rset.next()) {
				key = rset.getString(1);
				value = rset.getString(2);
				// the SVN password is never written to the log
				logger.debug("[BXM DEPLOY CONFIG] KEY : [{}] VALUE : [{}]", key, PROPERTY_KEY_SVN_PW.equals(key) ? "****" : value);
				prop.put(key, value);
			}
		} catch (Throwable th) {
			logger.error(th.getMessage(), th);
			throw new RuntimeException("load bxm_builder_config Info is failed.");
		} finally {
			if (rset != null) try { rset.close(); } catch (Exception e) { }
			if (pstmt != null) try { pstmt.close(); } catch (Exception e) { }
			if (con != null) try { con.close(); } catch (Exception e) { }
		}
	}
}
