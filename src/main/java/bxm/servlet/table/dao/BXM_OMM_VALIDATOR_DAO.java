/*
 * Loads field validation rules into BXM_OMM_VALIDATOR_DTO beans, each row pairing a rule from
 * BXM_OMM_VALIDATOR with one apply type from BXM_OMM_VALIDATOR_APPLY_TYPE. A rule attached to
 * three types therefore comes back as three beans. Both query strings are instance fields, built
 * for each DAO instance rather than once per class.
 */
package bxm.servlet.table.dao;

import bxm.common.util.StringUtils;
import bxm.servlet.table.config.QueryRunnerManager;
import bxm.servlet.table.dto.BXM_OMM_VALIDATOR_DTO;

import java.sql.Connection;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;

public class BXM_OMM_VALIDATOR_DAO implements IDAOObject{
	
	/**
	 * This query joins on rule id alone. A rule id that exists in two domains therefore pairs with
	 * the apply types of both domains.
	 */
	private final String SELECT_OMM_VALIDATOR = new StringBuilder()
			.append("Select A.VALID_RULE_ID as validRuleId, A.VALID_RULE_NM as validRuleNm")
			.append(", A.VALID_RULE_SEQUENCE as validRuleSeq, A.VALID_RULE_PARAM as validRuleParam, B.TYPE as type ")
			.append("from BXM_OMM_VALIDATOR A inner join BXM_OMM_VALIDATOR_APPLY_TYPE B on A.VALID_RULE_ID = B.VALID_RULE_ID")
			.toString();
	
	//domain
	private final String SELECT_OMM_VALIDATOR_DOMAIN = new StringBuilder()
			.append("Select A.VALID_RULE_ID as validRuleId, A.VALID_RULE_NM as validRuleNm")
			.append(", A.VALID_RULE_SEQUENCE as validRuleSeq, A.VALID_RULE_PARAM as validRuleParam, B.TYPE as type ")
			.append("from BXM_OMM_VALIDATOR A inner join BXM_OMM_VALIDATOR_APPLY_TYPE B on A.VALID_RULE_ID = B.VALID_RULE_ID AND A.DOMAIN_ID = B.DOMAIN_ID ")
			.append("WHERE A.DOMAIN_ID = ? ")
			.toString();
	
	public final String VALIDATOR_RULE_NAMESPACE = "OmmFieldValidationRule";
	public final String VALIDATOR_RULE_APPLY_NAMESPACE = "OmmFieldValidationRuleApplyType";

	/**
	 * When hasText accepts domainId, the domain query runs. It also joins on DOMAIN_ID, so a rule
	 * never pairs with an apply type from another domain. Neither query has an ORDER BY, so rows
	 * come back in whatever order the database returns them.
	 */
	public List<BXM_OMM_VALIDATOR_DTO> selectList(Connection con, String domainId) throws Exception {
		
		ResultSetHandler<List<BXM_OMM_VALIDATOR_DTO>> rsh = new BeanListHandler<BXM_OMM_VALIDATOR_DTO>(BXM_OMM_VALIDATOR_DTO.class);
		QueryRunner runner = QueryRunnerManager.getInstance().getQueryRunner();
		
		if(StringUtils.hasText(domainId)) {
			return runner.query(con, SELECT_OMM_VALIDATOR_DOMAIN, rsh, domainId);
		} else {
			return runner.query(con, SELECT_OMM_VALIDATOR, rsh);
		}
		
	}


}
