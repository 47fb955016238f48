/*
 * Plain bean of a table owner, table name and use flag. The flag stays raw text, so any check on
 * it is a string comparison and a property with no matching column stays null.
 */
package bxm.servlet.table.dto;

/**
 * One BXM_DWLOG_CONFIG row, filled from the aliases tblOwner, tblNm and useYn.
 */
public class BXM_DWLOG_CONFIG_DTO {

	private String tblOwner;
	private String tblNm;
	private String useYn;

	public String getTblOwner() {
		return tblOwner;
	}
	public void setTblOwner(String tblOwner) {
		this.tblOwner = tblOwner;
	}

	public String getTblNm() {
		return tblNm;
	}
	public void setTblNm(String tblNm) {
		this.tblNm = tblNm;
	}

	public String getUseYn() {
		return useYn;
	}
	public void setUseYn(String useYn) {
		this.useYn = useYn;
	}
}
