/*
 * Groups string constants by concern: request type codes that select a service, login
 * configuration names and tokens, and deploy file extensions, commands, directories and node
 * labels. The nested classes only serve as namespaces, and callers read the fields statically.
 */
package bxm.servlet.service;

import java.io.File;

/**
 * サーブレットサービスで利用する文字列定数クラス.
 */
public class ServletServiceConstants {
	
	/**
	 * Codes are compared as exact strings, so the leading zeros are part of the key.
	 */
	public static class REQUEST_TYPE_CODE {
		/** ログインサービス */
		public static final String TYPE_LOGIN = "0000000001";
		/** デプロイサービス */
		public static final String TYPE_DEPLOY = "0000000002";
		/** ドメインサービス */
		public static final String TYPE_DOMAIN = "0000000003";
		
		/**
		 * EIMS is the only non-numeric code, and it still has a mapped service.
		 */
		@Deprecated
		public static final String TYPE_EIMS = "EIMS";
	}

	public static class LOGIN_CODE {
		public static final String NAMESPACE_DEPLOY_SERVER = "DeployServer";
		public static final String NAMESPACE_APPLICATION_CODE = "ApplicationCodeConfiguration";
		public static final String NAMESPACE_DW_LOG = "DWConfiguration";
		public static final String NAMESPACE_PARALLEL_SQL = "RestrictKeywordExceptSqlId";
		public static final String PROPERTY_DW_TABLE = "dwTable";
		public static final String PROPERTY_PARALLEL = "PARALLEL";

		public static final String EQUAL = "=";
		public static final String DOT = ".";
		public static final String COMMA = ",";

		public static final String THREE = "3";
		public static final String TWO = "2";
		public static final String ONE = "1";
		public static final String ZERO = "0";
		
		public static final String CODE = "code";
		public static final String LEVEL = "level";
		public static final String DISPLAYNAME = "displayName";
		public static final String PARENT = "parent";
		
		
	}
	
	public static class DEPLOY_CODE {
		public static final String XML_EXT = "xml";
		public static final String CLASS_EXT = "class";
		public static final String DBIO_EXT = "dbio";
		public static final String SHELL_EXT = "sh";
		public static final String WSDL_EXT = "wsdl";
		public static final String OMM_EXT = "omm";
		public static final String JAR_EXT = "jar";
		public static final String CMD_TOUCH = "touch";
		public static final String CMD_CHMOD = "chmod 775";
		
		public static final String APP_TYPE_ONLINE = "ONLINE";
		public static final String APP_TYPE_BATCH = "BATCH";
		public static final String APP_TYPE_WEB = "WEB";
		public static final String DIRECTORY_METAINF = "META-INF";
		public static final String DIRECTORY_CLASSES = "classes";
		public static final String BXM_DESCRIPTOR = "bxm-application";
		public static final String DIRECTORY_WEBINF_CLASSES = "WEB-INF/classes";
		public static final String DIRECTORY_WEBINF_LIB = "WEB-INF/lib";
		public static final String NODE_SLAVE = "SLAVE";
		public static final String NODE_WEB_SVR = "WEB SERVER";
		
		public static final String SPACE = " ";
		public static final String BLANK = "";
		public static final String SLASH = "/";
		/**
		 * This separator depends on the platform, unlike SLASH, which is always a forward slash;
		 * the WEB-INF paths above use forward slashes regardless.
		 */
		public static final String DIRECTORY_SEPARATOR = File.separator;
		public static final String DOT = ".";
		public static final String PACKAGE_SERVICE_DTO = "service.dto";
		public static final String SUBFFIX_BATCH = "Batch";
		
		public static final int ZERO = 0;
		public static final int NINE = 9;
		/**
		 * Change kinds are single letters: A for add, M for modify, D for delete.
		 */
		public static final String ADD = "A";
		public static final String MODIFY = "M";
		public static final String DELETE = "D";
		
		/**
		 * Extensions allowed for online applications; batch allows the same set plus sh.
		 */
		public static final String[] ONLINE_ALLOW_EXT = new String[]{CLASS_EXT, OMM_EXT, DBIO_EXT, XML_EXT, WSDL_EXT};
		public static final String[] BATCH_ALLOW_EXT = new String[]{CLASS_EXT, OMM_EXT, DBIO_EXT, XML_EXT, WSDL_EXT, SHELL_EXT};
		/**
		 * A subset of the online list, limited to class, omm and dbio.
		 */
		public static final String[] CHECK_O_FILE_EXT = new String[]{CLASS_EXT, OMM_EXT, DBIO_EXT};
	}
}
