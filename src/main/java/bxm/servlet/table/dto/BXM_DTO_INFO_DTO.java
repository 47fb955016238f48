/*
 * Bean of nine text properties that describe a registered DTO: transaction code, package, DTO
 * name, and the time, user id and user IP of both its input and its last update. Every property is
 * a String, times included, so this class parses or checks nothing. get and set reach the same
 * nine properties by alias through two switches that must list the same names as the fields.
 */
package bxm.servlet.table.dto;

/**
 * One BXM_DTO_INFO row; the times come as text from TO_CHAR.
 */
public class BXM_DTO_INFO_DTO implements IDTOObject {

	private static final long serialVersionUID = 1L;

	private String trxCd;
	private String packageName;
	private String dtoName;
	/**
	 * Kept as text, it sorts lexically, so sorting matches time order only when the text format
	 * puts larger units first.
	 */
	private String inputTime;
	private String inputUserId;
	private String inputUserIp;
	private String updateTime;
	private String updateUserId;
	private String updateUserIp;

	public String getTrxCd() {
		return trxCd;
	}
	public void setTrxCd(String trxCd) {
		this.trxCd = trxCd;
	}

	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getDtoName() {
		return dtoName;
	}
	public void setDtoName(String dtoName) {
		this.dtoName = dtoName;
	}

	public String getInputTime() {
		return inputTime;
	}
	public void setInputTime(String inputTime) {
		this.inputTime = inputTime;
	}

	public String getInputUserId() {
		return inputUserId;
	}
	public void setInputUserId(String inputUserId) {
		this.inputUserId = inputUserId;
	}

	public String getInputUserIp() {
		return inputUserIp;
	}
	public void setInputUserIp(String inputUserIp) {
		this.inputUserIp = inputUserIp;
	}

	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateUserId() {
		return updateUserId;
	}
	public void setUpdateUserId(String updateUserId) {
		this.updateUserId = updateUserId;
	}

	public String getUpdateUserIp() {
		return updateUserIp;
	}
	public void setUpdateUserIp(String updateUserIp) {
		this.updateUserIp = updateUserIp;
	}

	/** Reads a property by its column alias; an unknown name gives null. */
	public Object get(String columnName) {
		// A property added without a matching case here is silently unreachable by alias: get
		// returns null for it.
		switch (columnName) {
		case "trxCd": return trxCd;
		case "packageName": return packageName;
		case "dtoName": return dtoName;
		case "inputTime": return inputTime;
		case "inputUserId": return inputUserId;
		case "inputUserIp": return inputUserIp;
		case "updateTime": return updateTime;
		case "updateUserId": return updateUserId;
		case "updateUserIp": return updateUserIp;
		default: return null;
		}
	}

	/** Sets a property by its column alias; an unknown name is ignored. */
	public void set(String columnName, Object columnValue) {
		// A null columnName throws NullPointerException, because a switch on a null String does.
		switch (columnName) {
		// Every case casts to String; a non-String value throws ClassCastException, while null
		// clears the property.
		case "trxCd": trxCd = (String) columnValue; break;
		case "packageName": packageName = (String) columnValue; break;
		case "dtoName": dtoName = (String) columnValue; break;
		case "inputTime": inputTime = (String) columnValue; break;
		case "inputUserId": inputUserId = (String) columnValue; break;
		case "inputUserIp": inputUserIp = (String) columnValue; break;
		case "updateTime": updateTime = (String) columnValue; break;
		case "updateUserId": updateUserId = (String) columnValue; break;
		case "updateUserIp": updateUserIp = (String) columnValue; break;
		default: break;
		}
	}
}
