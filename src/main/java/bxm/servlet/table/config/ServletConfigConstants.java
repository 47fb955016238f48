/*
 * Shared constants for ServletConfig: namespace names, the list delimiter and the default flags,
 * plus two enums. ConfigNamespaces sets the order in which namespace rows are applied.
 * ConfigProperties maps the property text stored with each row to the key that
 * ServletConfig.dynamicSet and dynamicGet switch on.
 */
package bxm.servlet.table.config;

import java.util.Arrays;
import java.util.Comparator;

public interface ServletConfigConstants {

	public static final String[] CONFIG_NAMESPACES = {"ServletConfiguration", "DeployConfiguration"};
	public static final String MULTIPLE_VALUE_DELIMITER = ",";

	public static final boolean DEFAULT_MASTERMODE = true;
	public static final boolean DEFAULT_WASMODE = true;
	public static final boolean DEFAULT_WEBMODE = true;
	public static final boolean DEFAULT_OMMVALIDATION = false;
	public static final boolean DEFAULT_USEDBACCESSAUTH = false;
	public static final boolean DEFAULT_ONTOBATDEPLOY = true;
	public static final boolean DEFAULT_LOGINSKIP = false;
	public static final boolean DEFAULT_CHECK0FILE = true;

	/**
	 *  config를 위한 namespace enum
	 *  priority가 낮을수록 우선순위가 높음
	 */
	public enum ConfigNamespaces{
		/**
		 * The lower number wins: this namespace is applied last, so it overrides scalar settings
		 * that came from SERVLET_CONFIG.
		 */
		DEPLOY_CONFIG(CONFIG_NAMESPACES[1], 1)
		, SERVLET_CONFIG(CONFIG_NAMESPACES[0], 2)
		;

		private String namespace;
		private int priority;

		ConfigNamespaces(String namespace, int priority) {
			this.namespace = namespace;
			this.priority = priority;
		}

		/**
		 * The comparator compares e2 to e1, so the array comes out by descending priority number:
		 * SERVLET_CONFIG (2) first, DEPLOY_CONFIG (1) last. values() returns a new array on each
		 * call, so sorting it leaves the enum's own order untouched.
		 */
		public static ConfigNamespaces[] getEnumByPriorityAsc(){
			ConfigNamespaces[] namespaces = ConfigNamespaces.values();
			Arrays.sort(namespaces, new Comparator<ServletConfigConstants.ConfigNamespaces>() {
				@Override
				public int compare(ConfigNamespaces e1, ConfigNamespaces e2) {
					return Integer.valueOf(e2.priority).compareTo(e1.priority); // priority 내림차순
				}
			});
			return namespaces;
		}

		public int getPriority(){
			return this.priority;
		}
		public String getNamespace(){
			return this.namespace;
		}
	}

	/**
	 * 서블릿과 연결된 properties 관리
	 */
	enum ConfigProperties {
		/**
		 * Each element's text is the property name as stored in configuration rows; matching
		 * against it is exact and case-sensitive.
		 */
		PROPKEY_MASTERMODE("masterMode")
		, PROPKEY_SLAVEURLS("slaveUrl")
		, PROPKEY_WEBSVRURLS("webSvrUrl")
		, PROPKEY_WASMODE("wasSvrMode")
		, PROPKEY_WEBMODE("webSvrMode")
		, PROPKEY_OMMVALIDATION("ommValidation")
		, PROPKEY_USEDBACCESSAUTH("dbAccessAuth")
		, PROPKEY_ONLAPPHOME("onlineAppHome")
		, PROPKEY_BATAPPHOME("batchAppHome")
		, PROPKEY_BATSHELLHOME("batchShellHome")
		, PROPKEY_WASAPPHOME("wasAppHome")
		, PROPKEY_WEBAPPHOME("webAppHome")
		, PROPKEY_ONLRESEXT("onlineResourceExt")
		, PROPKEY_BATRESEXT("batchResourceExt")
		, PROPKEY_WASRESEXT("wasResourceExt")
		, PROPKEY_WEBRESEXT("webResourceExt")
		, PROPKEY_ONTOBATDEPLOY("isOnToBatDeploy")
		, PROPKEY_LOGINSKIP("loginAllSkip")
		, PROPKEY_WEBDEPLOYEXT("webDeployExt")
		, PROPKEY_TOUCHDEPLOYFILE("touchDeployFile")
		, PROPKEY_CHECK0FILE("check0File")
		, NO_SERVLET_CONFIG("This is not servlet managing config")
		;

		private String property;

		ConfigProperties(String property) {
			this.property = property;
		}

		/**
		 * Compares using equals on each element's text, so a null argument matches nothing and the
		 * method returns false.
		 */
		public static boolean isConfigForServlet(String property){
			for (ConfigProperties prop : ConfigProperties.values()) {
				if(prop.property.equals(property)){
					return true;
				}
			}
			return false;
		}

		/**
		 * Falls back to NO_SERVLET_CONFIG for unmatched text. dynamicSet ignores that key, so
		 * callers can pass the result on without checking it.
		 */
		public static ConfigProperties getEnumElement(String property){
            for (ConfigProperties prop : ConfigProperties.values()) {
                if(prop.property.equals(property)){
                    return prop;
                }
            }
            return NO_SERVLET_CONFIG;
        }
	}
}
