/*
 * Handles one login request: it takes a connection from the JNDI-backed single data source, passes
 * it with the context, input and output to ProcessLogin, and then marks the context with the
 * login-succeeded status. A ServletServiceException is logged and rethrown. Any other throwable is
 * logged, recorded on the context as an unknown login failure, and the output is still returned.
 * The connection is closed on every path, and an end line with time, id, remote address and loaded
 * builder-config count is logged.
 */
package bxm.servlet.service.http.login;

import bxm.common.util.DateUtils;
import bxm.servlet.service.IServletService;
import bxm.servlet.service.ServletServiceContext;
import bxm.servlet.service.ServletServiceException;
import bxm.servlet.service.ServletServiceMessage;
import bxm.servlet.service.http.login.io.LoginIn;
import bxm.servlet.service.http.login.io.LoginOut;
import bxm.servlet.service.http.login.process.ProcessLogin;
import bxm.servlet.table.config.JndiSingleDataSource;

import java.sql.Connection;

import org.apache.commons.dbutils.DbUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginServiceImpl extends IServletService<LoginIn, LoginOut> {

	private Logger logger = LoggerFactory.getLogger(LoginServiceImpl.class);
	/**
	 * Created once per service object and reused by every call to process.
	 */
	final ProcessLogin processLogin = new ProcessLogin();

	@Override
	public LoginOut process(LoginIn input, ServletServiceContext context)
			throws ServletServiceException {
		LoginOut output = new LoginOut();
		Connection conn = null;

		try {
			conn = JndiSingleDataSource.getInstance().getConnection();
			// The OK status below is set only if run returns normally.
			processLogin.run(conn, context, input, output);
			context.setOkStatus(ServletServiceMessage.ResponseCode.LOGIN_SUCCEED); /* OK_Status_Default */

		} catch (ServletServiceException se) {
			logger.error("Login failed. {}", se.getMessage(), se);
			throw se;
		} catch (Throwable th) {
			logger.error("LOGIN_FAILED_UNKNOWN {} ", th.getMessage(), th);
			// Not rethrown: the failure lives only on the context, and control falls through to
			// return the output.
			context.setErrorException(ServletServiceMessage.ResponseCode.LOGIN_FAILED_UNKNOWN, new Object[] { th.toString() });

		} finally {
			// closeQuietly accepts null, so this also covers getConnection failing before conn was
			// assigned.
			DbUtils.closeQuietly(conn);
			// Runs on success and failure alike, after the connection has been closed.
			logger.info(" LOGIN END :[{}][{}][{}] LOADED CONFIG :[{}]", new Object[]{DateUtils.getCurrentTime(0), input.getId(), context.getRemoteAddr(), output.getBuilderConfig().size()});
		}
		return output;
	}

}
