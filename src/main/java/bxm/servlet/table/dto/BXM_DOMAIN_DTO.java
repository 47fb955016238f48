/*
 * Plain bean of a domain id, name and description. Its setter names must match the query aliases
 * for the row handler to fill them, and an unmatched property stays null.
 */
package bxm.servlet.table.dto;

/**
 * One BXM_DOMAIN row, filled by BeanListHandler from the aliases domainId, domainNm and domainDesc.
 */
public class BXM_DOMAIN_DTO {

	private String domainId;
	private String domainNm;
	private String domainDesc;

	public String getDomainId() {
		return domainId;
	}
	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	public String getDomainNm() {
		return domainNm;
	}
	public void setDomainNm(String domainNm) {
		this.domainNm = domainNm;
	}

	public String getDomainDesc() {
		return domainDesc;
	}
	public void setDomainDesc(String domainDesc) {
		this.domainDesc = domainDesc;
	}
}
