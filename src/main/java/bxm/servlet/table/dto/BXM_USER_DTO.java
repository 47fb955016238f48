/*
 * Bean of user id, name, password and use flag, with alias-based get and set that switch over the
 * same four names. This class returns the password exactly as stored and never alters it.
 */
package bxm.servlet.table.dto;

/**
 * One BXM_USER_INFO row, filled by BXM_USER_DAO from the aliases userId, userNm, userPwd and useYn.
 */
public class BXM_USER_DTO implements IDTOObject {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String userNm;
	private String userPwd;
	private String useYn;

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserNm() {
		return userNm;
	}
	public void setUserNm(String userNm) {
		this.userNm = userNm;
	}

	public String getUserPwd() {
		return userPwd;
	}
	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	public String getUseYn() {
		return useYn;
	}
	public void setUseYn(String useYn) {
		this.useYn = useYn;
	}

	/** Reads a property by its column alias; an unknown name gives null. */
	public Object get(String columnName) {
		// A null columnName throws NullPointerException; an unknown one returns null, which looks
		// the same as an unset property.
		switch (columnName) {
		case "userId": return userId;
		case "userNm": return userNm;
		case "userPwd": return userPwd;
		case "useYn": return useYn;
		default: return null;
		}
	}

	/** Sets a property by its column alias; an unknown name is ignored. */
	public void set(String columnName, Object columnValue) {
		switch (columnName) {
		// Each case casts to String, so other types throw ClassCastException and null clears the
		// property.
		case "userId": userId = (String) columnValue; break;
		case "userNm": userNm = (String) columnValue; break;
		case "userPwd": userPwd = (String) columnValue; break;
		case "useYn": useYn = (String) columnValue; break;
		default: break;
		}
	}
}
