/*
 * Maintains the BXM_DTO_INFO registry of DTOs, with audit columns for when and by whom each row
 * was entered and updated. There are two write paths. mergeForBxmTool and deleteForBxmTool key
 * rows by package and DTO name. mergeForEims and deleteForEims add TRX_CD to that key. Reads
 * return one record, an ownership level for a package and DTO pair, or every DTO listed under a
 * transaction code. The SQL relies on Oracle features (TO_CHAR, DUAL, MERGE). Every statement runs
 * on the caller's connection, so commit and rollback are up to the caller.
 */
package bxm.servlet.table.dao;

import bxm.servlet.table.config.QueryRunnerManager;
import bxm.servlet.table.dto.BXM_DTO_INFO_DTO;
import bxm.servlet.table.dto.IDTOObject;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.apache.commons.dbutils.handlers.ScalarHandler;

@Deprecated
public class BXM_DTO_INFO_DAO implements IDAOObject {
	
	/**
	 * Both timestamps come back as 14-character digit strings, ordered year, month, day, hour
	 * (24-hour), minute and second.
	 */
	private static final String SELECT_ONE = new StringBuilder()
			.append("SELECT PACKAGE_NAME as packageName , DTO_NAME as dtoName, ")
			.append(" TO_CHAR (INPUT_TIME,'YYYYMMDDHH24MISS') as inputTime,")
			.append(" INPUT_USER_ID as inputUserId, INPUT_USER_IP as inputUserIp,")
			.append(" TO_CHAR (UPDATE_TIME,'YYYYMMDDHH24MISS') as updateTime,")
			.append(" UPDATE_USER_ID as updateUserId , UPDATE_USER_IP as updateUserIp")
			.append(" FROM BXM_DTO_INFO")
			.append(" WHERE PACKAGE_NAME = ? AND DTO_NAME = ? ")
			.toString();
	
	/**
	 * Returns null when no row matches the package and DTO name, because BeanHandler yields null
	 * for an empty result.
	 */
	public IDTOObject selectExistCommonDto(Connection conn, String packageName, String dtoName) throws Exception {
		ResultSetHandler<BXM_DTO_INFO_DTO> rsh = new BeanHandler<BXM_DTO_INFO_DTO>(BXM_DTO_INFO_DTO.class);
		QueryRunner runner = QueryRunnerManager.getInstance().getQueryRunner();
		
		return runner.query(conn, SELECT_ONE, rsh, packageName, dtoName);
	}
	
	
	/**
	 * The UNION ALL with a constant 0 row keeps MAX from being null. With no registry row the
	 * result is 0. A row entered by any other user gives 1. A row whose INPUT_USER_ID equals the
	 * literal in the CASE gives 2. If several rows match, the highest value wins.
	 */
	private static final String SELECT_LEVEL = new StringBuilder()
			.append("SELECT MAX(RST) AS LEVELS ")
			.append(" FROM ")
			.append(" ( ")
			.append("  SELECT")
			.append("  CASE INPUT_USER_ID WHEN  'EIMS' THEN 2 ")
			.append("  ELSE 1 ")
			.append("  END AS RST")
			.append("  FROM BXM_DTO_INFO")
			.append("  WHERE PACKAGE_NAME = ? AND DTO_NAME = ?")
			.append("  UNION ALL ")
			.append("  SELECT 0 AS RST  FROM DUAL ")
			.append(" ) ")
			.toString();
	
	/**
	 * Column 1 is cast to BigDecimal, which assumes the driver reports the aggregate as that type.
	 * The query always returns exactly one row, so rst holds 0, 1 or 2.
	 */
	public int selectCheckUser(Connection conn, String packageName, String dtoName) throws Exception{
		ResultSetHandler<BigDecimal> rsh = new ScalarHandler<BigDecimal>(1);
		QueryRunner runner = QueryRunnerManager.getInstance().getQueryRunner();
		
		BigDecimal rst = runner.query(conn, SELECT_LEVEL , rsh , packageName, dtoName );

		return rst.intValue();
		
	}
	
	
	/**
	 * On a match only the update audit columns change, so DESCRIPTION keeps the value from the
	 * first insert. A new row gets the same user id and IP in both its input and update columns.
	 */
	private static final String MERGE_BXM_TOOL = new StringBuilder()
			.append(" MERGE INTO BXM_DTO_INFO ")
			.append(" USING DUAL ON ( PACKAGE_NAME = ? AND DTO_NAME = ? ) ")
			.append(" WHEN MATCHED THEN ")
			.append("  UPDATE SET UPDATE_TIME= CURRENT_TIMESTAMP,  UPDATE_USER_ID= ? , UPDATE_USER_IP= ?")
			.append(" WHEN NOT MATCHED THEN ")
			.append("  INSERT ( PACKAGE_NAME, DTO_NAME, DESCRIPTION , INPUT_TIME , INPUT_USER_ID , INPUT_USER_IP, UPDATE_TIME , UPDATE_USER_ID , UPDATE_USER_IP)")
			.append("    \t    VALUES (   ? , ? , ? , CURRENT_TIMESTAMP , ? , ?, CURRENT_TIMESTAMP , ? , ? ) ")
			.toString();
	
	/**
	 * Passes eleven bind values in placeholder order: package and DTO name for the ON clause, then
	 * user id and IP for the UPDATE. For the INSERT it passes package, DTO name and description,
	 * then user id and IP twice. It returns the row count reported by the MERGE.
	 */
	public int mergeForBxmTool(Connection conn, String packageName, String dtoName, String description, String userId,
			String userIp) throws Exception {
		
		QueryRunner runner = QueryRunnerManager.getInstance().getQueryRunner();
		
		return runner.update(conn, MERGE_BXM_TOOL, packageName, dtoName, userId, userIp,
				packageName, dtoName, description,
				userId, userIp,
				userId, userIp
		);
	}
	
	private static final String DELETE_BXM_TOOL = "DELETE FROM BXM_DTO_INFO WHERE PACKAGE_NAME = ? AND DTO_NAME = ? ";
	
	/**
	 * Removes every row for the package and DTO pair whatever its TRX_CD, and returns the number
	 * deleted, which is 0 when none exist.
	 */
	public int deleteForBxmTool(Connection conn, String packageName, String dtoName) throws Exception {
		QueryRunner runner = QueryRunnerManager.getInstance().getQueryRunner();
		
		return runner.update(conn, DELETE_BXM_TOOL, packageName, dtoName);
		
	}
	
	
	/**
	 * Unlike MERGE_BXM_TOOL, this MERGE includes TRX_CD in the key, and a match also overwrites
	 * DESCRIPTION.
	 */
	private static final String MERGE_EIMS = new StringBuilder()
			.append(" MERGE INTO BXM_DTO_INFO ")
			.append(" USING DUAL ON ( TRX_CD = ? AND PACKAGE_NAME = ? AND DTO_NAME = ? ) ")
			.append(" WHEN MATCHED THEN ")
			.append("  UPDATE SET DESCRIPTION=  ? , UPDATE_TIME= CURRENT_TIMESTAMP,  UPDATE_USER_ID= ? , UPDATE_USER_IP= ?")
			.append(" WHEN NOT MATCHED THEN ")
			.append("  INSERT ( TRX_CD , PACKAGE_NAME, DTO_NAME, DESCRIPTION , INPUT_TIME , INPUT_USER_ID , INPUT_USER_IP, UPDATE_TIME , UPDATE_USER_ID , UPDATE_USER_IP)")
			.append("    \t    VALUES (  ? ,  ? , ? , ? , CURRENT_TIMESTAMP , ? , ?, CURRENT_TIMESTAMP , ? , ? ) ")
			.toString();
	
	/**
	 * Passes fourteen bind values: trxCd, package and DTO name for the ON clause, then
	 * description, user id and IP for the UPDATE. For the INSERT it passes trxCd, package, DTO
	 * name and description, then user id and IP twice.
	 */
	public int mergeForEims(Connection conn, String trxCd, String packageName, String dtoName, String description,
			String userId, String userIp) throws Exception {
		QueryRunner runner = QueryRunnerManager.getInstance().getQueryRunner();
		
		return runner.update(conn, MERGE_EIMS, trxCd, packageName, dtoName, description, userId, userIp,
				trxCd, packageName, dtoName, description, userId, userIp,
				userId, userIp
		);
		
	}
	
	private static final String DELETE_EIMS = "DELETE FROM BXM_DTO_INFO WHERE TRX_CD = ? AND PACKAGE_NAME = ? AND DTO_NAME = ?   ";
	
	/**
	 * Deletes only the rows matching all three key values, and returns how many were removed.
	 */
	public int deleteForEims(Connection conn, String trxCd, String packageName, String dtoName) throws Exception {
		QueryRunner runner = QueryRunnerManager.getInstance().getQueryRunner();
		return runner.update(conn, DELETE_EIMS, trxCd, packageName, dtoName);
	}
	
	private static final String SELECT_DTO_INFO_BY_TRX_CD = new StringBuilder()
			.append(" SELECT TRX_CD as trxCd , PACKAGE_NAME as packageName , DTO_NAME as dtoName ")
			.append(" FROM BXM_DTO_INFO  ")
			.append(" WHERE TRX_CD = ?  ")
			.toString();
	
	/**
	 * Selects only trxCd, packageName and dtoName, so the other bean properties stay unset. An
	 * unknown trxCd gives an empty list.
	 */
	public List<BXM_DTO_INFO_DTO> selectDtoInfoByTrxCd(Connection conn, String trxCd) throws Exception {
		ResultSetHandler<List<BXM_DTO_INFO_DTO>> rsh = new BeanListHandler<BXM_DTO_INFO_DTO>(BXM_DTO_INFO_DTO.class);
		QueryRunner runner = QueryRunnerManager.getInstance().getQueryRunner();
		
		return runner.query(conn, SELECT_DTO_INFO_BY_TRX_CD, rsh, trxCd);
	}

}
