/*
 * Bean of a map id and a registration Date. getRegDate returns the stored Date object itself, so
 * changing it through the getter changes this bean.
 */
package bxm.servlet.table.dto;

import java.util.Date;

/**
 * One BXM_PARALLEL_SQL row, filled from the aliases mapId and regDate.
 */
public class BXM_PARALLEL_SQL_DTO {

	private String mapId;
	private Date regDate;

	public String getMapId() {
		return mapId;
	}
	public void setMapId(String mapId) {
		this.mapId = mapId;
	}

	public Date getRegDate() {
		return regDate;
	}
	public void setRegDate(Date regDate) {
		this.regDate = regDate;
	}
}
