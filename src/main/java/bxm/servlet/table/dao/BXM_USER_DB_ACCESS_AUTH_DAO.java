/*
 * Lists user-to-database access grants, either all of them or one domain's, as beans.
 * BeanListHandler fills each BXM_USER_DB_ACCESS_AUTH_DTO by matching the userId and
 * accessUseDatabase column aliases to its setters, and returns an empty list when no rows match.
 */
package bxm.servlet.table.dao;

import bxm.servlet.table.config.QueryRunnerManager;
import bxm.servlet.table.dto.BXM_USER_DB_ACCESS_AUTH_DTO;

import java.sql.Connection;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.springframework.util.StringUtils;

public class BXM_USER_DB_ACCESS_AUTH_DAO implements IDAOObject {

	public static final String DUMMY_NAMESPACE = "DBConnectionConfiguration";
	
	private static final String SELECT_LIST = "SELECT USER_ID AS userId, ACCESS_USE_DATABASE AS accessUseDatabase FROM BXM_USER_DB_ACCESS_AUTH"; 
	private static final String SELECT_LIST_DOMAIN = "SELECT USER_ID AS userId, ACCESS_USE_DATABASE AS accessUseDatabase FROM BXM_USER_DB_ACCESS_AUTH WHERE DOMAIN_ID = ? ";
	

	public List<BXM_USER_DB_ACCESS_AUTH_DTO> selectList(Connection conn, String domainId) throws Exception {
	    ResultSetHandler<List<BXM_USER_DB_ACCESS_AUTH_DTO>> rsh = new BeanListHandler<BXM_USER_DB_ACCESS_AUTH_DTO>(BXM_USER_DB_ACCESS_AUTH_DTO.class);
	    QueryRunner runner = QueryRunnerManager.getInstance().getQueryRunner();
	    
		// A null, empty or blank domainId returns rows from every domain.
		if(StringUtils.hasText(domainId)){
		    return runner.query(conn, SELECT_LIST_DOMAIN, rsh, domainId); 
		}else{
		    return runner.query(conn, SELECT_LIST, rsh); 
		}
	}
	
}
