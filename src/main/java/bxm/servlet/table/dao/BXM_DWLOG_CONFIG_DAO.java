/*
 * Lists BXM_DWLOG_CONFIG entries whose USE_YN is 1 as table owner, table name and flag beans, for
 * every domain or for one. Both SQL strings are built once when the class loads, and they run on
 * the caller's connection through the QueryRunner from QueryRunnerManager.
 */
package bxm.servlet.table.dao;

import bxm.common.util.StringUtils;
import bxm.servlet.table.config.QueryRunnerManager;
import bxm.servlet.table.dto.BXM_DWLOG_CONFIG_DTO;

import java.sql.Connection;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;

@Deprecated
public class BXM_DWLOG_CONFIG_DAO implements IDAOObject {

	private static final String SELECT_LIST = new StringBuilder()
			.append("SELECT TBL_OWNER AS tblOwner , ")
			.append(" TBL_NM  AS tblNm , ")
			.append(" USE_YN  AS useYn ")
			.append(" FROM  BXM_DWLOG_CONFIG")
			.append(" WHERE USE_YN = 1 ")
			.toString();
	
	private static final String SELECT_LIST_DOMAIN = new StringBuilder()
			.append("SELECT TBL_OWNER AS tblOwner , ")
			.append(" TBL_NM  AS tblNm , ")
			.append(" USE_YN  AS useYn ")
			.append(" FROM  BXM_DWLOG_CONFIG")
			.append(" WHERE USE_YN = 1 AND DOMAIN_ID = ? ")
			.toString();
	
	/**
	 * The branch is decided by bxm.common.util.StringUtils.hasText. When it accepts domainId, the
	 * domain query binds it as the only parameter. Otherwise every enabled row across all domains
	 * is returned. No matches give an empty list.
	 */
	public List<BXM_DWLOG_CONFIG_DTO> selectList(Connection conn, String domainId) throws Exception {
		ResultSetHandler<List<BXM_DWLOG_CONFIG_DTO>> rsh = new BeanListHandler<BXM_DWLOG_CONFIG_DTO>(BXM_DWLOG_CONFIG_DTO.class);
		QueryRunner runner = QueryRunnerManager.getInstance().getQueryRunner();
		
		if(StringUtils.hasText(domainId)){
			return runner.query(conn, SELECT_LIST_DOMAIN, rsh, domainId);
		}else{
			return runner.query(conn, SELECT_LIST, rsh);
		}
		
	}

}
