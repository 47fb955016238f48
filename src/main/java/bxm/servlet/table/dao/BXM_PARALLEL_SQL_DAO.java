/*
 * Lists BXM_PARALLEL_SQL entries as map id and registration date beans, for all domains or for
 * one. Spring's hasText chooses the query. A null, empty or whitespace-only domainId runs the
 * unfiltered query, and any other value is bound as DOMAIN_ID. The caller's connection is used and
 * left open, and no rows give an empty list.
 */
package bxm.servlet.table.dao;

import bxm.servlet.table.config.QueryRunnerManager;
import bxm.servlet.table.dto.BXM_PARALLEL_SQL_DTO;

import java.sql.Connection;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.springframework.util.StringUtils;

@Deprecated
public class BXM_PARALLEL_SQL_DAO implements IDAOObject {

	private static final String SELECT_LIST = new StringBuilder()
			.append(" SELECT MAP_ID as mapId , REG_DATE as regDate ")
			.append(" FROM BXM_PARALLEL_SQL")
			.toString();
	
	
	private static final String SELECT_LIST_DOMAIN = new StringBuilder()
			.append(" SELECT MAP_ID as mapId , REG_DATE as regDate ")
			.append(" FROM BXM_PARALLEL_SQL")
			.append(" WHERE DOMAIN_ID = ? ")
			.toString();
	
	public List<BXM_PARALLEL_SQL_DTO> selectList(Connection conn, String domainId) throws Exception {
		
		ResultSetHandler<List<BXM_PARALLEL_SQL_DTO>> rsh = new BeanListHandler<BXM_PARALLEL_SQL_DTO>(BXM_PARALLEL_SQL_DTO.class);
		
		QueryRunner runner = QueryRunnerManager.getInstance().getQueryRunner();
		
		if(StringUtils.hasText(domainId)) {
			return runner.query(conn, SELECT_LIST_DOMAIN, rsh, domainId);
		} else {
			return runner.query(conn, SELECT_LIST, rsh);
		}
		
	}
	
}
