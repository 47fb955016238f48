/*
 * Runs one deploy request inside a single database transaction. It takes a connection from
 * JndiSingleDataSource, turns off auto-commit, and passes the connection, context and both I/O
 * objects to ProcessDeploy.run. The result is recorded as a status on the context. The finally
 * block then commits only when the output has no failed entries and the context status is still 0;
 * otherwise it rolls back and logs each failed entry.
 */
package bxm.servlet.service.http.deploy;

import bxm.common.util.CollectionUtils;
import bxm.common.util.DateUtils;
import bxm.servlet.service.IServletService;
import bxm.servlet.service.ServletServiceContext;
import bxm.servlet.service.ServletServiceException;
import bxm.servlet.service.ServletServiceMessage;
import bxm.servlet.service.http.deploy.io.DeployIn;
import bxm.servlet.service.http.deploy.io.DeployOut;
import bxm.servlet.service.http.deploy.process.ProcessDeploy;
import bxm.servlet.table.config.JndiSingleDataSource;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.dbutils.DbUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeployServiceImpl extends IServletService<DeployIn,DeployOut> {


	private Logger logger = LoggerFactory.getLogger(DeployServiceImpl.class);
	
	
	/**
	 * One ProcessDeploy is built per service instance and is reused by every call to process.
	 */
	final ProcessDeploy processDeploy = new ProcessDeploy();

	
	
	@Override
	public DeployOut process(final DeployIn input, final ServletServiceContext context) throws ServletServiceException {
		logger.debug("============================================================================================================");
		logger.debug("== DEPLOY START [{}][{}] DEPLOY COUNT [{}] [{}][{}][{}]", 
				input.getAppTypeCode(), input.getAppName() , input.getDeployData().size() ,
				input.getId(),context.getRemoteAddr(),DateUtils.getCurrentTime(0));

		DeployOut output = new DeployOut();
		

		Connection conn = null;
		try{
			
			conn = JndiSingleDataSource.getInstance().getConnection();
			// With auto-commit off, every change that run makes stays pending until the finally
			// block commits or rolls back the whole set.
			conn.setAutoCommit(false); //자동커밋 OFF


			//DO 처리
			boolean result = this.processDeploy.run(conn, context, input, output);
			
			//Success
			if(result){
				context.setOkStatus(ServletServiceMessage.ResponseCode.DEPLOY_SUCCEED);
			}
			else{
				context.setOkStatus(ServletServiceMessage.ResponseCode.DEPLOY_FAILED_NO_MSG);
			}
			
		}catch(ServletServiceException se){
			logger.error("DEPLOY Failed {}" , se.getMessage(),se);
			// The exception goes back to the caller, but the finally block runs first and chooses
			// commit or rollback from the failed list and the context status as they stand.
			throw se;
		}catch(Throwable th){
			logger.error("DEPLOY_FAILED  {} " , th.getMessage(),th);
			//ERROR 만 처리하고 돌려보낸다.
			context.setErrorException(ServletServiceMessage.ResponseCode.DEPLOY_FAILED, new Object[]{th.toString()}, th);
			// Any other failure becomes an error status on the context, and the partly filled
			// output is returned instead of an exception being thrown; the finally block still
			// runs before this return.
			return output ;
		}finally{
			// Both conditions must hold for a commit. For example, a run that returns true but
			// leaves one entry in the failed list is still rolled back.
			if(CollectionUtils.isEmpty(output.getFailedList()) &&  0 == context.getServiceStatus().getStatus()) {						
				//에러가 없고 
				logger.debug("== DEPLOY COMPLETED - COMMIT");
				// A failed commit turns the status set above into 00198.
				try {
					DbUtils.commitAndClose(conn);
				} catch (SQLException e) {
					context.setErrorStatus(ServletServiceMessage.ResponseCode.DEPLOY_FAILED, new Object[]{e.toString()});
				}
			}else{
				//에러가 있거나.. 
				logger.debug("== DEPLOY ERROR - ROLLBACK");
				// This replaces any earlier 00100, so a run that returned true still reports 00199
				// when it is rolled back. An error status already set (00122, 00198, ...) stands.
				if(0 == context.getServiceStatus().getStatus()) context.setOkStatus(ServletServiceMessage.ResponseCode.DEPLOY_FAILED_NO_MSG);
				// Errors raised while rolling back or closing are swallowed, so they cannot
				// replace the status already set on the context.
				DbUtils.rollbackAndCloseQuietly(conn);
				
				for(String failedData : output.getFailedList()){
					logger.error("DEPLOY FAILDED DATA : {} " , failedData );
				}
			}
			
			logger.debug("== DEPLOY END [{}][{}] AFFECTED [{}] FAILED [{}]  [{}][{}][{}] ",
					input.getAppTypeCode(), input.getAppName() , output.getAffectedCount(),output.getFailedList().size(),
					input.getId(),context.getRemoteAddr(),DateUtils.getCurrentTime(0));
			logger.debug("============================================================================================================");
		}

		return output;
	}

}
