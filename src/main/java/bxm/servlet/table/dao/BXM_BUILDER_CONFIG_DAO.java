/*
 * Reads active BXM_BUILDER_CONFIG rows as namespace, property and value beans, for all domains or
 * for one domain, and can also fetch one namespace within a domain. Each SQL string is built once
 * when the class loads. Each method takes the QueryRunner from QueryRunnerManager and runs its
 * statement on the caller's connection, which it neither closes nor commits. Column aliases match
 * the DTO's bean properties so that BeanListHandler can fill them.
 */
package bxm.servlet.table.dao;

import bxm.servlet.table.config.BxmDevConfig;
import bxm.servlet.table.config.QueryRunnerManager;
import bxm.servlet.table.dto.BXM_BUILDER_CONFIG_DTO;

import java.sql.Connection;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

public class BXM_BUILDER_CONFIG_DAO implements IDAOObject {
	
	private Logger logger = LoggerFactory.getLogger(BXM_BUILDER_CONFIG_DAO.class);
	
	/**
	 * Only rows with USE_YN = 'Y' are returned. Rows whose lower-cased namespace matches the
	 * lower-cased servlet-config key from BxmDevConfig are left out.
	 */
	private static final String SELECT_LIST = new StringBuilder()
			.append(" SELECT NAMESPACE as namespace , PROPERTY as property , VALUE as value")
			.append(" FROM BXM_BUILDER_CONFIG")
			.append(" WHERE USE_YN ='Y' ")
			.append(" AND LOWER(NAMESPACE) NOT IN (")
			.append(BxmDevConfig.NAMESPACE_KEY_SERVLET_CONFIG.toLowerCase()).append(" )")
			.toString();
	
	
	/**
	 * Uses the same filter as SELECT_LIST and adds one bind parameter for DOMAIN_ID.
	 */
	private static final String SELECT_LIST_DOMAIN = new StringBuilder()
			.append(" SELECT NAMESPACE as namespace , PROPERTY as property , VALUE as value")
			.append(" FROM BXM_BUILDER_CONFIG")
			.append(" WHERE USE_YN ='Y' ")
			.append(" AND LOWER(NAMESPACE) NOT IN (")
			.append(BxmDevConfig.NAMESPACE_KEY_SERVLET_CONFIG.toLowerCase()).append(" )")
			.append(" AND DOMAIN_ID = ? ")
			.toString();
	

	/**
	 * Spring's hasText picks the query. A domainId of null, "" or "  " gives the list across all
	 * domains, while "D1" is bound as the DOMAIN_ID parameter. No matching rows give an empty
	 * list.
	 */
	public List<BXM_BUILDER_CONFIG_DTO> selectList(Connection conn, String domainId) throws Exception {
		
		ResultSetHandler<List<BXM_BUILDER_CONFIG_DTO>> rsh = new BeanListHandler<BXM_BUILDER_CONFIG_DTO>(BXM_BUILDER_CONFIG_DTO.class);
		QueryRunner runner = QueryRunnerManager.getInstance().getQueryRunner();
		
		if(StringUtils.hasText(domainId)) {
			logger.debug(SELECT_LIST_DOMAIN);
			return runner.query(conn, SELECT_LIST_DOMAIN , rsh, domainId);
		} else{
			logger.debug(SELECT_LIST);
			return runner.query(conn, SELECT_LIST , rsh);
		}
		
	}
	
	/**
	 * Unlike the list queries, this one matches the namespace exactly and does not exclude the
	 * servlet-config namespace. The bind order is namespace first, then domain id.
	 */
	private static final String SELECT_DOMAIN_NAMESPACE = new StringBuilder()
			.append(" SELECT NAMESPACE as namespace , PROPERTY as property , VALUE as value")
			.append(" FROM BXM_BUILDER_CONFIG")
			.append(" WHERE USE_YN ='Y' ")
			.append(" AND NAMESPACE = ? ")
			.append(" AND DOMAIN_ID = ? ")
			.toString();
	
	public List<BXM_BUILDER_CONFIG_DTO> selectByDomainNamespace(Connection conn, String namespace, String domainId) throws Exception {
		
		ResultSetHandler<List<BXM_BUILDER_CONFIG_DTO>> rsh = new BeanListHandler<BXM_BUILDER_CONFIG_DTO>(BXM_BUILDER_CONFIG_DTO.class);
		QueryRunner runner = QueryRunnerManager.getInstance().getQueryRunner();
		return runner.query(conn, SELECT_DOMAIN_NAMESPACE , rsh, namespace, domainId);
		
	}

}
