/*
 * Bean for one row of user database access grants; its property names match the column aliases in
 * BXM_USER_DB_ACCESS_AUTH_DAO's queries, which is how BeanListHandler fills it.
 */
package bxm.servlet.table.dto;

public class BXM_USER_DB_ACCESS_AUTH_DTO {
	private String userId;
	private String accessUseDatabase;
	
	/**
	 * @return String
	 */
	public String getUserId()
	{
		return userId;
	}

	/**
	 * @param userId
	 */
	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	/**
	 * @return String
	 */
	public String getAccessUseDatabase()
	{
		return accessUseDatabase;
	}

	/**
	 * @param accessUseDatabase
	 */
	public void setAccessUseDatabase(String accessUseDatabase)
	{
		this.accessUseDatabase = accessUseDatabase;
	}
}
