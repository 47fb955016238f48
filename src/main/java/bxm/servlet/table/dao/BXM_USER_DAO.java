/*
 * Loads one active user (USE_YN is 'Y') by id, optionally narrowed to a domain, and copies the row
 * into a BXM_USER_DTO; returns null when no active row matches.
 */
package bxm.servlet.table.dao;

import bxm.servlet.table.config.QueryRunnerManager;
import bxm.servlet.table.dto.BXM_USER_DTO;
import bxm.servlet.table.dto.IDTOObject;

import java.sql.Connection;
import java.util.Map;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.MapHandler;
import org.springframework.util.StringUtils;

public class BXM_USER_DAO implements IDAOObject {

	private static final String SELECT_ONE = new StringBuilder("SELECT ")
		         .append("USER_ID as userId  , USER_NM as userNm ,")
		         .append(" USER_PWD as userPwd  , USE_YN as useYn")
                 .append(" FROM BXM_USER_INFO  ")
                 .append(" WHERE USE_YN = 'Y' AND USER_ID = ? ").toString();

    private static final String SELECT_ONE_DOMAIN = new StringBuilder("SELECT ")
             .append("USER_ID as userId  , USER_NM as userNm ,")
             .append(" USER_PWD as userPwd  , USE_YN as useYn")
             .append(" FROM BXM_USER_INFO  ")
             .append(" WHERE USE_YN = 'Y' AND USER_ID = ?  AND DOMAIN_ID = ? ")
             .toString();


	public IDTOObject selectOne(Connection conn, String userId, String domainId) throws Exception{
	    ResultSetHandler<Map<String, Object>> rsh = new MapHandler();
		QueryRunner runner = QueryRunnerManager.getInstance().getQueryRunner();

		Map<String,Object> BxmUserMap = null;
		// hasText treats a null, empty or whitespace-only domainId as absent, so the query then
		// matches the user id in any domain.
		if(StringUtils.hasText(domainId)){
		    // MapHandler keeps only the first row and returns null when there are none; its map is
		    // keyed by column label without regard to case, so the mixed-case aliases below still
		    // match if the database upper-cases them.
		    BxmUserMap = runner.query(conn, SELECT_ONE_DOMAIN, rsh, userId, domainId);
		}else{
		    BxmUserMap = runner.query(conn, SELECT_ONE, rsh, userId);
		}
		
		if(BxmUserMap != null) {
		    
		    BXM_USER_DTO userDto = new BXM_USER_DTO();
		    userDto.setUserId((String)BxmUserMap.get("userId"));
		    userDto.setUserNm((String)BxmUserMap.get("userNm"));
		    userDto.setUserPwd((String)BxmUserMap.get("userPwd"));
		    userDto.setUseYn((String)BxmUserMap.get("useYn"));
			return userDto;
			
		}else { 
			return null;
		}
	}
	
}
