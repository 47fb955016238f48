/*
 * Runs the login steps in a fixed order: input check, credential check, builder config load, then
 * the DB access and OMM rule loaders when the context enables them. When context.isLoginAllSkip()
 * is true, none of these run and output is left as it was given.
 */
package bxm.servlet.service.http.login.process;

import bxm.common.util.StringUtils;
import bxm.servlet.service.ServletServiceContext;
import bxm.servlet.service.ServletServiceMessage;
import bxm.servlet.service.http.login.io.LoginIn;
import bxm.servlet.service.http.login.io.LoginOut;

import java.sql.Connection;

public class ProcessLogin extends LoginProcessCom {

	/**
	 * One LoginProcessDB, together with its DAO lookups, is built per ProcessLogin.
	 */
	final LoginProcessDB processDB = new LoginProcessDB();
	public void run(Connection conn, ServletServiceContext context, LoginIn input, LoginOut output) throws Exception {
		if( !context.isLoginAllSkip() ) {
			validationCheckInput(conn, context, input);
			
			processDB.validationCheckUser(conn, context,input);
			
			processDB.LoadBuildConfig(conn, context, output);
			if( context.isUseDbAcessAuth() ) processDB.LoadDbAccessAuthToBuilderConfig(conn, context, output);
			
			if( context.isOmmValidation() ) processDB.loadOmmValidatorRules(conn, context, output);
			
			processDB.LoadDwLogConfig(context, conn, output);
			processDB.LoadParallelSqlConfig(context, conn, output);
		}
	}

	/**
	 * The id is checked before the password, and each empty field has its own response code.
	 */
	private void validationCheckInput(Connection conn, ServletServiceContext context, LoginIn input) throws Exception {

		if(StringUtils.isEmpty(input.getId()))
			context.setErrorException(ServletServiceMessage.ResponseCode.NOT_INPUT_LOGIN_ID);

		if(StringUtils.isEmpty(input.getPassword()))
			context.setErrorException(ServletServiceMessage.ResponseCode.NOT_INPUT_PASSWORD);

	}
}
