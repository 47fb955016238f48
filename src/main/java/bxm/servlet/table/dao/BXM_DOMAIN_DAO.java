/*
 * Lists every BXM_DOMAIN row, with no filter or ordering, as BXM_DOMAIN_DTO beans filled from the
 * aliased columns. The query runs on the caller's connection, and an empty table gives an empty
 * list.
 */
package bxm.servlet.table.dao;

import bxm.servlet.table.config.QueryRunnerManager;
import bxm.servlet.table.dto.BXM_DOMAIN_DTO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;

public class BXM_DOMAIN_DAO implements IDAOObject {
	
	private final String selectList = "SELECT DOMAIN_ID AS domainId, DOMAIN_NM as domainNm, DOMAIN_DESC as domainDesc FROM BXM_DOMAIN"; 
	
	public List<BXM_DOMAIN_DTO> selectList(Connection conn) throws SQLException{
		ResultSetHandler<List<BXM_DOMAIN_DTO>> rsh = new BeanListHandler<BXM_DOMAIN_DTO>(BXM_DOMAIN_DTO.class);
		QueryRunner runner = QueryRunnerManager.getInstance().getQueryRunner();
		
		return runner.query(conn, selectList, rsh);
	}
}
