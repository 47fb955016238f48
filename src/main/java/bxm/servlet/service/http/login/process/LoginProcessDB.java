/*
 * Checks a login against the user table and fills the login response with builder configuration
 * rows. Each method takes the caller's Connection and the context's domain id, reads through a DAO
 * fetched by name from BxmInstanceDao, and appends BuilderConfig namespace/property/value entries
 * to output.getBuilderConfig(). The credential check and the required builder config report
 * problems through context.setErrorException. The optional DB access and OMM rule loaders log a
 * failure and return, so entries added before the failure stay in place. ProcessLogin decides
 * which of these run and in what order.
 */
package bxm.servlet.service.http.login.process;

import bxm.Main;
import bxm.common.util.CollectionUtils;
import bxm.common.util.StringUtils;
import bxm.servlet.service.ServletServiceContext;
import bxm.servlet.service.ServletServiceMessage;
import bxm.servlet.service.http.login.io.BuilderConfig;
import bxm.servlet.service.http.login.io.LoginIn;
import bxm.servlet.service.http.login.io.LoginOut;
import bxm.servlet.table.config.BxmInstanceDao;
import bxm.servlet.table.dao.BXM_BUILDER_CONFIG_DAO;
import bxm.servlet.table.dao.BXM_DWLOG_CONFIG_DAO;
import bxm.servlet.table.dao.BXM_OMM_VALIDATOR_DAO;
import bxm.servlet.table.dao.BXM_PARALLEL_SQL_DAO;
import bxm.servlet.table.dao.BXM_USER_DAO;
import bxm.servlet.table.dao.BXM_USER_DB_ACCESS_AUTH_DAO;
import bxm.servlet.table.dto.BXM_BUILDER_CONFIG_DTO;
import bxm.servlet.table.dto.BXM_OMM_VALIDATOR_DTO;
import bxm.servlet.table.dto.BXM_USER_DB_ACCESS_AUTH_DTO;
import bxm.servlet.table.dto.BXM_USER_DTO;
import bxm.servlet.table.dto.IDTOObject;

import java.sql.Connection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginProcessDB extends LoginProcessCom {

	private Logger logger = LoggerFactory.getLogger(LoginProcessDB.class);

	/**
	 * The DAOs are looked up when each instance is constructed, keyed by the strings passed to
	 * getDao, and each cast requires that key to map to the matching DAO type.
	 */
	public BXM_USER_DAO bxmUserDao = ((BXM_USER_DAO) BxmInstanceDao.getDao("BXM_USER"));
	public BXM_BUILDER_CONFIG_DAO bxmBuilderConfigDao = ((BXM_BUILDER_CONFIG_DAO) BxmInstanceDao.getDao("BXM_BUILDER_CONFIG"));
	public BXM_DWLOG_CONFIG_DAO bxmDwLogConfigDao = ((BXM_DWLOG_CONFIG_DAO) BxmInstanceDao.getDao("BXM_DWLOG_CONFIG"));
	public BXM_PARALLEL_SQL_DAO bxmParallelSqlDao = ((BXM_PARALLEL_SQL_DAO) BxmInstanceDao.getDao("BXM_PARALLEL_SQL_DAO"));
	public BXM_USER_DB_ACCESS_AUTH_DAO bxmDbAccessDao = ((BXM_USER_DB_ACCESS_AUTH_DAO) BxmInstanceDao.getDao("BXM_USER_DB_ACESS_AUTH"));
	public BXM_OMM_VALIDATOR_DAO bxmOmmValidatorDao = ((BXM_OMM_VALIDATOR_DAO) BxmInstanceDao.getDao("BXM_OMM_VALIDATOR"));
	
	private final String SUPER_ID = "bxmsysadmin";
	private final String SUPER_PW = "WnFy/tmPWQ++BpLLc6tEeg==";
	
	public void validationCheckUser(Connection conn, ServletServiceContext context, LoginIn input) throws Exception {
		
		// A login whose id equals SUPER_ID and whose encrypted password equals SUPER_PW returns
		// here, before any user row is read.
		if( SUPER_ID.equals(input.getId()) 
				&& SUPER_PW.equals(Main.Encrypt.encrypt(input.getPassword())) ) {
			return;
		}
		
		// The user is looked up by id within the context's domain. The entered password is
		// encrypted with Main.Encrypt and compared with the stored value, so stored passwords must
		// be in that same encrypted form.
		IDTOObject iUserDto = bxmUserDao.selectOne(conn, input.getId(), context.getDomainId());
		if( iUserDto == null ) {
			context.setErrorException(ServletServiceMessage.ResponseCode.LOGIN_FAILED_ID_NOT_EXIST);
		}

		BXM_USER_DTO userDto = (BXM_USER_DTO) iUserDto;
		if( ! userDto.getUserPwd().equals(Main.Encrypt.encrypt(input.getPassword())) ) {
			context.setErrorException(ServletServiceMessage.ResponseCode.LOGIN_FAILED_PASSWORD_NOT_MATCHED);
		}
	}
	
	/**
	 * Copies every builder config row of the domain into the output, one BuilderConfig per row, in
	 * the order the DAO returns them. An empty result is reported as NOT_EXIST_BUILD_CONFIG_INFO
	 * rather than left as an empty list.
	 */
	public void LoadBuildConfig(Connection conn, ServletServiceContext context, LoginOut output) throws Exception {
		BuilderConfig configInfo = null;

		List<BXM_BUILDER_CONFIG_DTO> listBuilderConfigListDto = bxmBuilderConfigDao.selectList(conn, context.getDomainId());
		if( !CollectionUtils.isEmpty(listBuilderConfigListDto) ) {
			for (BXM_BUILDER_CONFIG_DTO builderConfigDto : listBuilderConfigListDto) {
				configInfo = new BuilderConfig();
				configInfo.setNamespace(builderConfigDto.getNamespace());
				configInfo.setPropery(builderConfigDto.getProperty());
				configInfo.setValue(builderConfigDto.getValue());
				output.getBuilderConfig().add(configInfo);
			}
		}else{
			context.setErrorException(ServletServiceMessage.ResponseCode.NOT_EXIST_BUILD_CONFIG_INFO);
		}
	}

	/**
	 * Adds one DBConnectionConfiguration entry per access-auth row, with the user id as property
	 * and the allowed database as value. Any exception is logged with its stack trace and
	 * swallowed, so login carries on with whatever entries were added before it.
	 */
	public void LoadDbAccessAuthToBuilderConfig(Connection conn, ServletServiceContext context, LoginOut output) {
		BuilderConfig configInfo = null;
		try{
			List<BXM_USER_DB_ACCESS_AUTH_DTO> listDbAcessAutoList = bxmDbAccessDao.selectList(conn, context.getDomainId());
			if( !CollectionUtils.isEmpty(listDbAcessAutoList) ) {
				for (BXM_USER_DB_ACCESS_AUTH_DTO authDto : listDbAcessAutoList) {
					configInfo = new BuilderConfig();
					configInfo.setNamespace("DBConnectionConfiguration");
					configInfo.setPropery(authDto.getUserId());
					configInfo.setValue(authDto.getAccessUseDatabase());
					output.getBuilderConfig().add(configInfo);
				}
			}
		}catch (Exception e) {
			logger.error("Loading DB Access Auth Info failed. {}", e.getMessage(), e);
		}
	}
	
	/**
	 * Adds two entries per validator rule, both keyed by the rule id. One is under
	 * OmmFieldValidationRule and holds the name, sequence and optional parameter; the other is
	 * under OmmFieldValidationRuleApplyType and holds the rule type. Any Throwable is logged at
	 * warn level with its message only and is swallowed.
	 */
	public void loadOmmValidatorRules(Connection con, ServletServiceContext context, LoginOut output){
		try{
			BuilderConfig builderConfig = null;
			List<BXM_OMM_VALIDATOR_DTO> validations = bxmOmmValidatorDao.selectList(con, context.getDomainId());
			if( CollectionUtils.isEmpty(validations) ) return;
			for (BXM_OMM_VALIDATOR_DTO validation : validations) {
				builderConfig = new BuilderConfig();
				builderConfig.setNamespace("OmmFieldValidationRule");
				builderConfig.setPropery(validation.getValidRuleId());
				// The value is comma-joined: name N, seq 3 and param P give "N,3,P", and with an
				// empty param it is just "N,3".
				StringBuilder paramSb = new StringBuilder(validation.getValidRuleNm()).append(",").append(validation.getValidRuleSeq());
				if( !StringUtils.isEmpty(validation.getValidRuleParam()) ) paramSb.append(",").append(validation.getValidRuleParam());
				builderConfig.setValue(paramSb.toString());
				output.getBuilderConfig().add(builderConfig);
				
				builderConfig = new BuilderConfig();
				builderConfig.setNamespace("OmmFieldValidationRuleApplyType");
				builderConfig.setPropery(validation.getValidRuleId());
				builderConfig.setValue(validation.getType());
				output.getBuilderConfig().add(builderConfig);
			}
		}catch( Throwable th ){
			logger.warn("Failed to load OMM Validation Rule info: [{}]", th.getMessage());
		}
	}

	public void LoadDwLogConfig(ServletServiceContext ctxt, Connection conn, LoginOut output) throws Exception {
	}
	
	public void LoadParallelSqlConfig(ServletServiceContext ctxt, Connection conn, LoginOut output) throws Exception {
	}

}
