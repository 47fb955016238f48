/*
 * Appends one row to BXM_DTO_INFO_HISTORY per call. The row holds a command string, package, DTO
 * name, description, user id and IP, and INPUT_TIME is set from the database's CURRENT_TIMESTAMP.
 * It returns the inserted row count, and commit is up to the caller's connection.
 */
package bxm.servlet.table.dao;

import bxm.servlet.table.config.QueryRunnerManager;

import java.sql.Connection;

import org.apache.commons.dbutils.QueryRunner;

@Deprecated
public class BXM_DTO_INFO_HISTORY_DAO implements IDAOObject {

	private static final String INSERT = new StringBuilder()
			.append(" INSERT INTO BXM_DTO_INFO_HISTORY ( COMMAND , PACKAGE_NAME, DTO_NAME, DESCRIPTION , INPUT_TIME ,INPUT_USER_ID , INPUT_USER_IP )")
			.append(" VALUES (   ? , ? , ? , ? , CURRENT_TIMESTAMP , ? , ?  ) ")
			.toString(); 

	public int insertHistory(Connection conn, String command, String packageName, String dtoName, String description,
			String userId, String userIp) throws Exception {
		
		QueryRunner runner = QueryRunnerManager.getInstance().getQueryRunner();
		return runner.update(conn, INSERT, command, packageName, dtoName, description, userId, userIp);
	}
	

}
