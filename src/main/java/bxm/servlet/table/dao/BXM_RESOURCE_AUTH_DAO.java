/*
 * Looks up how much access a user holds on a resource by querying three grant tables in one
 * statement and returning the highest level found: 3 for an application-wide grant, 2 for a
 * package grant, 1 for a single-resource grant, 0 for none. The caller supplies an open
 * connection, and the shared QueryRunner runs the statement on it.
 */
package bxm.servlet.table.dao;

import bxm.common.util.StringUtils;
import bxm.servlet.table.config.QueryRunnerManager;

import java.math.BigDecimal;
import java.sql.Connection;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.ScalarHandler;

@Deprecated
public class BXM_RESOURCE_AUTH_DAO implements IDAOObject {

	/**
	 * Each UNION ALL branch yields one constant per matching row, and MAX keeps the broadest; a
	 * user with package and resource grants gives rows 2 and 1, so the result is 2. MAX over no
	 * rows is a single null row, which NVL turns into 0, so a number always comes back.
	 */
	private static final String SELECT_AUTH 
	= new StringBuilder("SELECT NVL(MAX(AUTH),0) AS AUTH ")
			  .append(" FROM ")
			  .append(" ( ")
			  .append("  SELECT 3 AS AUTH FROM BXM_APPLICATION_AUTH ")
			  .append("  WHERE USER_ID =?  ")
			  .append("  AND APPLICATION_NAME =? ")
			  .append("  UNION ALL ")
			  .append("  SELECT 2 AS AUTH FROM BXM_PACKAGE_AUTH ")
			  .append("  WHERE USER_ID =? ")
			  .append("  AND APPLICATION_NAME =? ")
			  .append("  AND PACKAGE_NAME =? ")
			  .append("  UNION ALL ")
			  .append("  SELECT 1 AS AUTH FROM BXM_RESOURCE_AUTH ")
			  .append("  WHERE USER_ID =? ")
			  .append("  AND APPLICATION_NAME = ? ")
			  .append("  AND PACKAGE_NAME = ? ")
			  .append("  AND RESOURCE_NAME =? ")
	          .append(" ) ").toString();

	/**
	 * Same shape as SELECT_AUTH, with a DOMAIN_ID condition leading each branch, so domainId is
	 * bound three times.
	 */
	private static final String SELECT_AUTH_DOMAIN 
	= new StringBuilder("SELECT NVL(MAX(AUTH),0) AS AUTH ")
			  .append(" FROM ")
			  .append(" ( ")
			  .append("  SELECT 3 AS AUTH FROM BXM_APPLICATION_AUTH ")
			  .append("  WHERE DOMAIN_ID = ? AND USER_ID =?  ")
			  .append("  AND APPLICATION_NAME =? ")
			  .append("  UNION ALL ")
			  .append("  SELECT 2 AS AUTH FROM BXM_PACKAGE_AUTH ")
			  .append("  WHERE DOMAIN_ID = ? AND USER_ID =? ")
			  .append("  AND APPLICATION_NAME =? ")
			  .append("  AND PACKAGE_NAME =? ")
			  .append("  UNION ALL ")
			  .append("  SELECT 1 AS AUTH FROM BXM_RESOURCE_AUTH ")
			  .append("  WHERE DOMAIN_ID = ? AND USER_ID =? ")
			  .append("  AND APPLICATION_NAME = ? ")
			  .append("  AND PACKAGE_NAME = ? ")
			  .append("  AND RESOURCE_NAME =? ")
	          .append(" ) ").toString();

	
    /**
     * params must hold user id, application name, package name and resource name in that order, as
     * the binding order shows; fewer than four throws ArrayIndexOutOfBoundsException. A null or
     * blank domainId selects the query without a domain filter.
     */
    public int selectResourceAuth(Connection conn, String domainId, String ... params) throws Exception {
        ResultSetHandler<BigDecimal> rsh = new ScalarHandler<BigDecimal>(1);

        QueryRunner runner = QueryRunnerManager.getInstance().getQueryRunner();
        if(StringUtils.hasText(domainId)){
            BigDecimal rst = runner.query(conn, SELECT_AUTH_DOMAIN, rsh, domainId, params[0], params[1], domainId, params[0], params[1], params[2], domainId, params[0] , params[1] , params[2], params[3]);
            return rst.intValue();
        }else{
            BigDecimal rst = runner.query(conn, SELECT_AUTH, rsh, params[0], params[1], params[0], params[1], params[2], params[0] , params[1] , params[2], params[3]);
            return rst.intValue();
        }
    }

}
