/*
 * Looks up one BXM_COM_CFG entry by key, or lists the entries of one domain. CFG_KEY, CFG_VAL and
 * CFG_DESC are mapped onto BXM_COM_CFG_DTO through their column aliases. Both queries run on the
 * caller's connection through the QueryRunner from QueryRunnerManager.
 */
package bxm.servlet.table.dao;

import bxm.servlet.table.config.QueryRunnerManager;
import bxm.servlet.table.dto.BXM_COM_CFG_DTO;
import bxm.servlet.table.dto.IDTOObject;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;

public class BXM_COM_CFG_DAO implements IDAOObject{
	
	private final String selectOne = "SELECT CFG_KEY AS cfgKey, CFG_VAL AS cfgVal, CFG_DESC AS cfgDesc FROM BXM_COM_CFG WHERE CFG_KEY = ?"; 

	/**
	 * Only params[0] is bound as the key, so any further values are ignored and an empty array
	 * throws ArrayIndexOutOfBoundsException. BeanHandler returns null when no row has that key.
	 */
	public IDTOObject selectOne(Connection conn, String ... params) throws Exception {
		ResultSetHandler<BXM_COM_CFG_DTO> rsh = new BeanHandler<BXM_COM_CFG_DTO>(BXM_COM_CFG_DTO.class);
		QueryRunner runner = QueryRunnerManager.getInstance().getQueryRunner();
		
		return runner.query(conn, selectOne, rsh, params[0]);
	}
	
	
	@Deprecated
	private final String selectByDomain = "SELECT CFG_KEY AS cfgKey, CFG_VAL AS cfgVal, CFG_DESC AS cfgDesc FROM BXM_COM_CFG WHERE DOMAIN_ID = ?";
	
	@Deprecated
	public List<BXM_COM_CFG_DTO> selectByDomain(Connection conn, String domainId) throws SQLException{
		ResultSetHandler<List<BXM_COM_CFG_DTO>> rsh = new BeanListHandler<BXM_COM_CFG_DTO>(BXM_COM_CFG_DTO.class);
		QueryRunner runner = QueryRunnerManager.getInstance().getQueryRunner();
		
		return runner.query(conn, selectByDomain, rsh, domainId);
		
	}
}
