/*
 * Holds one domain's servlet and deploy settings, readable and writable by ConfigProperties key as
 * well as through plain getters and setters. dynamicSet turns incoming values into field types:
 * booleans through Boolean.parseBoolean of their text, and list settings by splitting
 * comma-separated text and appending it to the existing list. dynamicGet reverses this, joining
 * lists back into comma-separated text. mapping chains the two to copy every keyed setting from
 * another config. domainId and webDeployAppName have no key, so only their setters reach them.
 */
package bxm.servlet.table.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.util.StringUtils;

public class ServletConfig implements ServletConfigConstants{

	private String domainId;
	/**
	 * Defaults come from ServletConfigConstants and stand until a matching key is applied.
	 */
	private boolean masterMode = DEFAULT_MASTERMODE;

	/**
	 * List settings start empty and grow only through dynamicSet or a setter; a repeated key adds
	 * its values after the earlier ones.
	 */
	private List<String> slaveUrls = new ArrayList<String>();
	private List<String> webSvrUrls = new ArrayList<String>();

	private boolean wasMode = DEFAULT_WASMODE;
	private boolean webMode = DEFAULT_WEBMODE;
	private boolean ommValidation = DEFAULT_OMMVALIDATION;
	private boolean useDbAcessAuth = DEFAULT_USEDBACCESSAUTH;

	private String onlAppHome;
	private String batAppHome;
	private String batShellHome;
	private String webAppHome;
	private String wasAppHome;

	private List<String> onlResExt = new ArrayList<String>();
	private List<String> batResExt = new ArrayList<String>();
	private List<String> wasResExt = new ArrayList<String>();
	private List<String> webResExt = new ArrayList<String>();

	private boolean isOnToBatDeploy = DEFAULT_ONTOBATDEPLOY;
	private boolean loginAllSkip = DEFAULT_LOGINSKIP;
	private List<String> webDeployExt = new ArrayList<String>();
	private String touchDeployFile;
	private String webDeployAppName;
	private boolean check0File = DEFAULT_CHECK0FILE;

	/**
	 * Any text other than "true" in any case parses to false, so a boolean key with the value
	 * "yes" turns the setting off. NO_SERVLET_CONFIG falls to the default branch and changes
	 * nothing.
	 */
	public void dynamicSet(ConfigProperties property, Object value) {
		switch(property){
			case PROPKEY_MASTERMODE : setMasterMode(Boolean.parseBoolean(String.valueOf(value))); break;
			// Appends rather than replaces: applying "a,b" to a list holding "c" gives c, a, b,
			// and applying the same value twice repeats the entries.
			case PROPKEY_SLAVEURLS : getSlaveUrls().addAll(stringToList(value, MULTIPLE_VALUE_DELIMITER)); break;
			case PROPKEY_WEBSVRURLS : getWebSvrUrls().addAll(stringToList(value, MULTIPLE_VALUE_DELIMITER)); break;
			case PROPKEY_WASMODE : setWasMode(Boolean.parseBoolean(String.valueOf(value))); break;
			case PROPKEY_WEBMODE : setWebMode(Boolean.parseBoolean(String.valueOf(value))); break;
			case PROPKEY_OMMVALIDATION : setOmmValidation(Boolean.parseBoolean(String.valueOf(value))); break;
			case PROPKEY_USEDBACCESSAUTH : setUseDbAcessAuth(Boolean.parseBoolean(String.valueOf(value))); break;
			case PROPKEY_ONLAPPHOME : setOnlAppHome(String.valueOf(value)); break;
			case PROPKEY_BATAPPHOME : setBatAppHome(String.valueOf(value)); break;
			case PROPKEY_BATSHELLHOME : setBatShellHome(String.valueOf(value)); break;
			case PROPKEY_WASAPPHOME : setWasAppHome(String.valueOf(value)); break;
			case PROPKEY_WEBAPPHOME : setWebAppHome(String.valueOf(value)); break;
			case PROPKEY_ONLRESEXT : getOnlResExt().addAll(stringToList(value, MULTIPLE_VALUE_DELIMITER)); break;
			case PROPKEY_BATRESEXT : getBatResExt().addAll(stringToList(value, MULTIPLE_VALUE_DELIMITER)); break;
			case PROPKEY_WASRESEXT : getWasResExt().addAll(stringToList(value, MULTIPLE_VALUE_DELIMITER)); break;
			case PROPKEY_WEBRESEXT : getWebResExt().addAll(stringToList(value, MULTIPLE_VALUE_DELIMITER)); break;
			case PROPKEY_ONTOBATDEPLOY : setOnToBatDeploy(Boolean.parseBoolean(String.valueOf(value))); break;
			case PROPKEY_LOGINSKIP : setLoginAllSkip(Boolean.parseBoolean(String.valueOf(value))); break;
			case PROPKEY_WEBDEPLOYEXT : getWebDeployExt().addAll(stringToList(value, MULTIPLE_VALUE_DELIMITER)); break;
			case PROPKEY_TOUCHDEPLOYFILE : setTouchDeployFile(String.valueOf(value)); break;
			case PROPKEY_CHECK0FILE : setCheck0File(Boolean.parseBoolean(String.valueOf(value))); break;
			default : ;
		}
	}

	/**
	 * Returns a Boolean or a String for each key, in the shape dynamicSet accepts, so a value read
	 * here can be fed back in. NO_SERVLET_CONFIG gives null.
	 */
	public Object dynamicGet(ConfigProperties property) {
		switch (property) {
			case PROPKEY_MASTERMODE : return isMasterMode();
			case PROPKEY_SLAVEURLS : return listStringToString(getSlaveUrls(), MULTIPLE_VALUE_DELIMITER);
			case PROPKEY_WEBSVRURLS : return listStringToString(getWebSvrUrls(), MULTIPLE_VALUE_DELIMITER);
			case PROPKEY_WASMODE : return isWasMode();
			case PROPKEY_WEBMODE : return isWebMode();
			case PROPKEY_OMMVALIDATION : return isOmmValidation();
			case PROPKEY_USEDBACCESSAUTH : return isUseDbAcessAuth();
			case PROPKEY_ONLAPPHOME : return getOnlAppHome();
			case PROPKEY_BATAPPHOME : return getBatAppHome();
			case PROPKEY_BATSHELLHOME : return getBatShellHome();
			case PROPKEY_WASAPPHOME : return getWasAppHome();
			case PROPKEY_WEBAPPHOME : return getWebAppHome();
			case PROPKEY_ONLRESEXT : return listStringToString(getOnlResExt(), MULTIPLE_VALUE_DELIMITER);
			case PROPKEY_BATRESEXT : return listStringToString(getBatResExt(), MULTIPLE_VALUE_DELIMITER);
			case PROPKEY_WASRESEXT : return listStringToString(getWasResExt(), MULTIPLE_VALUE_DELIMITER);
			case PROPKEY_WEBRESEXT : return listStringToString(getWebResExt(), MULTIPLE_VALUE_DELIMITER);
			case PROPKEY_ONTOBATDEPLOY : return isOnToBatDeploy();
			case PROPKEY_LOGINSKIP : return isLoginAllSkip();
			case PROPKEY_WEBDEPLOYEXT : return listStringToString(getWebDeployExt(), MULTIPLE_VALUE_DELIMITER);
			case PROPKEY_TOUCHDEPLOYFILE : return getTouchDeployFile();
			case PROPKEY_CHECK0FILE : return isCheck0File();
			default : return null;
		}
	}

	/**
	 * Reads each key from target and applies it here. Scalar settings take target's values, while
	 * list settings are appended to this object's lists.
	 */
	public void mapping(ServletConfig target) {
		for (ConfigProperties prop : ConfigProperties.values()) {
			dynamicSet(prop, target.dynamicGet(prop));
		}
	}

	/**
	 * Splits on the delimiter as a regular expression, which for "," is a plain comma. Spaces are
	 * kept, so "a, b" yields "a" and " b". Null, or text with no non-whitespace, yields an empty
	 * list.
	 */
	private List<String> stringToList(Object obj, String delimiter){
		if(obj == null){
			return new ArrayList<>();
		}
		String contents = String.valueOf(obj);
		if(StringUtils.hasText(contents)){
			String[] contentsArr = contents.split(delimiter);
			// The fixed-size list from Arrays.asList is passed only to addAll on the field lists,
			// which copies its elements.
			return Arrays.asList(contentsArr);
		} else {
			return new ArrayList<>();
		}
	}

	/**
	 * Adds the delimiter after every entry and then cuts off the last character: ["a","b"] builds
	 * "a,b," and returns "a,b". Cutting one character suits only a one-character delimiter such as
	 * ",". An empty list, or one holding only empty strings, builds text with no non-whitespace
	 * and returns "".
	 */
	private String listStringToString(List<String> contents, String delimiter){
		StringBuilder r = new StringBuilder();
		for (String value : contents) {
			r.append(value).append(delimiter);
		}
		if(StringUtils.hasText(r.toString())){
			return r.toString().substring(0, r.length() - 1);
		} else {
			return "";
		}
	}

	//=================== GETTER / SETTER
	public String getDomainId() {
		return domainId;
	}
	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}
	public boolean isMasterMode() {
		return masterMode;
	}
	public void setMasterMode(boolean masterMode) {
		this.masterMode = masterMode;
	}
	/**
	 * Returns the live list, which dynamicSet appends to through this getter. A list passed to
	 * setSlaveUrls becomes the one that receives those appends.
	 */
	public List<String> getSlaveUrls() {
		return slaveUrls;
	}
	public void setSlaveUrls(List<String> slaveUrls) {
		this.slaveUrls = slaveUrls;
	}
	public List<String> getWebSvrUrls() {
		return webSvrUrls;
	}
	public void setWebSvrUrls(List<String> webSvrUrls) {
		this.webSvrUrls = webSvrUrls;
	}
	public boolean isWasMode() {
		return wasMode;
	}
	public void setWasMode(boolean wasMode) {
		this.wasMode = wasMode;
	}
	public boolean isWebMode() {
		return webMode;
	}
	public void setWebMode(boolean webMode) {
		this.webMode = webMode;
	}
	public boolean isOmmValidation() {
		return ommValidation;
	}
	public void setOmmValidation(boolean ommValidation) {
		this.ommValidation = ommValidation;
	}
	public boolean isUseDbAcessAuth() {
		return useDbAcessAuth;
	}
	public void setUseDbAcessAuth(boolean useDbAcessAuth) {
		this.useDbAcessAuth = useDbAcessAuth;
	}
	public String getOnlAppHome() {
		return onlAppHome;
	}
	public void setOnlAppHome(String onlAppHome) {
		this.onlAppHome = onlAppHome;
	}
	public String getBatAppHome() {
		return batAppHome;
	}
	public void setBatAppHome(String batAppHome) {
		this.batAppHome = batAppHome;
	}
	public String getBatShellHome() {
		return batShellHome;
	}
	public void setBatShellHome(String batShellHome) {
		this.batShellHome = batShellHome;
	}
	public String getWebAppHome() {
		return webAppHome;
	}
	public void setWebAppHome(String webAppHome) {
		this.webAppHome = webAppHome;
	}
	public String getWasAppHome() {
		return wasAppHome;
	}
	public void setWasAppHome(String wasAppHome) {
		this.wasAppHome = wasAppHome;
	}
	public List<String> getOnlResExt() {
		return onlResExt;
	}
	public void setOnlResExt(List<String> onlResExt) {
		this.onlResExt = onlResExt;
	}
	public List<String> getBatResExt() {
		return batResExt;
	}
	public void setBatResExt(List<String> batResExt) {
		this.batResExt = batResExt;
	}
	public List<String> getWasResExt() {
		return wasResExt;
	}
	public void setWasResExt(List<String> wasResExt) {
		this.wasResExt = wasResExt;
	}
	public List<String> getWebResExt() {
		return webResExt;
	}
	public void setWebResExt(List<String> webResExt) {
		this.webResExt = webResExt;
	}
	public boolean isOnToBatDeploy() {
		return isOnToBatDeploy;
	}
	public void setOnToBatDeploy(boolean isOnToBatDeploy) {
		this.isOnToBatDeploy = isOnToBatDeploy;
	}
	public boolean isLoginAllSkip() {
		return loginAllSkip;
	}
	public void setLoginAllSkip(boolean loginAllSkip) {
		this.loginAllSkip = loginAllSkip;
	}
	public List<String> getWebDeployExt() {
		return webDeployExt;
	}
	public void setWebDeployExt(List<String> webDeployExt) {
		this.webDeployExt = webDeployExt;
	}
	public String getTouchDeployFile() {
		return touchDeployFile;
	}
	public void setTouchDeployFile(String touchDeployFile) {
		this.touchDeployFile = touchDeployFile;
	}
	/**
	 * Not covered by any ConfigProperties key, so dynamicSet and mapping never change it.
	 */
	public String getWebDeployAppName() {
		return webDeployAppName;
	}
	public void setWebDeployAppName(String webDeployAppName) {
		this.webDeployAppName = webDeployAppName;
	}
	public boolean isCheck0File() {
		return check0File;
	}
	public void setCheck0File(boolean check0File) {
		this.check0File = check0File;
	}

	/**
	 * Prints "null", because String.valueOf turns a null reference into that text. This is the
	 * same conversion dynamicSet applies to a null value.
	 */
	public static void main(String[] args) {
		String str = null;
		System.out.println(String.valueOf(str));
	}
}
