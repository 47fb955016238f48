/*
 * Bean of three text settings that also allows access by column alias through get and set. The
 * switch labels must match the aliases exactly. A mismatch makes get return null and set do
 * nothing, with no error raised.
 */
package bxm.servlet.table.dto;

/**
 * One BXM_COM_CFG row, filled by BeanHandler from the aliases cfgKey, cfgVal and cfgDesc.
 */
public class BXM_COM_CFG_DTO implements IDTOObject {

	private static final long serialVersionUID = 1L;

	private String cfgKey;
	private String cfgVal;
	private String cfgDesc;

	public String getCfgKey() {
		return cfgKey;
	}
	public void setCfgKey(String cfgKey) {
		this.cfgKey = cfgKey;
	}

	public String getCfgVal() {
		return cfgVal;
	}
	public void setCfgVal(String cfgVal) {
		this.cfgVal = cfgVal;
	}

	public String getCfgDesc() {
		return cfgDesc;
	}
	public void setCfgDesc(String cfgDesc) {
		this.cfgDesc = cfgDesc;
	}

	/** Reads a property by its column alias; an unknown name gives null. */
	public Object get(String columnName) {
		// A null columnName throws NullPointerException, because a switch on a null String does.
		switch (columnName) {
		case "cfgKey": return cfgKey;
		case "cfgVal": return cfgVal;
		case "cfgDesc": return cfgDesc;
		default: return null;
		}
	}

	/** Sets a property by its column alias; an unknown name is ignored. */
	public void set(String columnName, Object columnValue) {
		switch (columnName) {
		// Any non-String value throws ClassCastException; null simply clears the property.
		case "cfgKey": cfgKey = (String) columnValue; break;
		case "cfgVal": cfgVal = (String) columnValue; break;
		case "cfgDesc": cfgDesc = (String) columnValue; break;
		default: break;
		}
	}
}
