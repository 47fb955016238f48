/*
 * Applies a batch of deploy items sent by a client to the server's file system. run treats an
 * empty batch as an immediate success. Otherwise it checks the request fields, reorders the items
 * so deletions come first, and lets DeployProcessDB reject the whole batch before any file
 * changes. processDeploy then routes each item, by the request's application type, to an ONLINE,
 * BATCH, WEB or WAS directory. There deployGeneralClass or deployServiceIOClass deletes or writes
 * the file and records any failure in the DeployOut failed list instead of throwing. Afterwards
 * run touches a reload marker for ONLINE or WEB apps and starts the asynchronous analysis of the
 * data dniAnalyze gathered per item.
 */
package bxm.servlet.service.http.deploy.process;

import bxm.common.util.CollectionUtils;
import bxm.common.util.StringUtils;
import bxm.servlet.service.ServletServiceContext;
import bxm.servlet.service.ServletServiceException;
import bxm.servlet.service.ServletServiceMessage;
import bxm.servlet.service.http.deploy.DeployServiceImpl;
import bxm.servlet.service.http.deploy.io.DeployData;
import bxm.servlet.service.http.deploy.io.DeployIn;
import bxm.servlet.service.http.deploy.io.DeployOut;
import bxm.servlet.utils.DeployUtils;
import bxm.servlet.utils.FileUtils;

import java.sql.Connection;
import java.util.Collections;
import java.util.Comparator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProcessDeploy extends DeployProcessCom {
	private Logger logger = LoggerFactory.getLogger(DeployServiceImpl.class);
	
	/**
	 * Per-instance helper whose validationCheckData is consulted once per run, before
	 * processDeploy; a true answer aborts the whole batch.
	 */
	final DeployProcessDB processDB = new DeployProcessDB();
	/** 저장할 데이터 분석 프로세스*/
	private DniAnalyzeProcess dniAnalyze = new DniAnalyzeProcess();

	public ProcessDeploy() {
		super();
	}

	public boolean run(Connection conn, ServletServiceContext context, DeployIn input, DeployOut output) throws Exception {
		// An empty item list ends with DEPLOY_SUCCEED before any request field is checked, so such
		// a request succeeds even without an id or app name.
		if(CollectionUtils.isEmpty(input.getDeployData())) {
			logger.debug("===== INPUT DATA EMPTY =====");
			context.setOkStatus(ServletServiceMessage.ResponseCode.DEPLOY_SUCCEED);
			return true;
		}
			
		// 입력값 체크
		this.validationCheckInput(context, input);
		//삭제를 먼저 실행 하도록 sorting 
		this.sortDeployData(input);
		
		//유효성 체크 로직
		if(processDB.validationCheckData(conn,context,input,output)) {
			// A true result from validationCheckData means the data failed validation. The status
			// is set and false returned before any file is written, deleted or touched, and no
			// analysis is started.
			logger.error("[{}]/[{}]",ServletServiceMessage.ResponseCode.DEPLOY_DATA_VALIDATION_ERROR,ServletServiceMessage.getMessage(context.getLocale(), ServletServiceMessage.ResponseCode.DEPLOY_DATA_VALIDATION_ERROR));
			context.setErrorStatus(ServletServiceMessage.ResponseCode.DEPLOY_DATA_VALIDATION_ERROR);
			return false;
		}
		
		// 배포 처리..
		processDeploy(conn,context,input, output);
		
		// Only ONLINE and WEB deployments touch a marker afterwards; BATCH deployments change
		// files only. ONLINE always touches the application XML under the online home for the
		// request's app name.
		if("ONLINE".equals(input.getAppTypeCode())) {
			DeployUtils.cmdTouchBxmApplicationXml(context.getOnlAppHome(), input.getAppName());
		}else if("WEB".equals(input.getAppTypeCode())) {
			//web way to deploy 
			if(DeployUtils.isWebDeploy(context, input.getDeployData())) {
				// For WEB, a configured web deploy app name selects the application XML to touch;
				// without one, the configured touch file is touched instead.
				String deployApplicationName = context.getWebDeployAppName();
				if(StringUtils.hasText(deployApplicationName)) {
					DeployUtils.cmdTouchBxmApplicationXml(context.getOnlAppHome(), deployApplicationName);				
				}else {
					DeployUtils.cmdTouchFile(context.getTouchDeployFile());
				}
			}
		}
		// Success is reported even when some items ended up in the failed list, so callers must
		// read DeployOut for per-item outcomes.
		context.setOkStatus(ServletServiceMessage.ResponseCode.DEPLOY_SUCCEED);
		// Analysis starts only here, after every item has passed through processDeploy and its
		// makeAnalyzeData calls.
		dniAnalyze.asyncAnalyzeProcess();
		return true;
	}
	
	/**
	 * Moves every delete ("D") item ahead of all others so removals happen before creations in the
	 * same batch. Collections.sort is stable, so each group keeps the order it was sent in, e.g.
	 * [U1, D1, C1, D2] becomes [D1, D2, U1, C1]. Lists with fewer than two items are left
	 * untouched.
	 */
	private void sortDeployData(DeployIn input) {
		if(!CollectionUtils.isEmpty(input.getDeployData()) && input.getDeployData().size() > 1) {
			Collections.sort(input.getDeployData(), new Comparator<DeployData>(){
				@Override
				public int compare(DeployData o1, DeployData o2) {
					// 삭제(D) 항목이 앞으로 오도록 정렬
					int rank1 = "D".equals(o1.getDeployType()) ? 0 : 1;
					int rank2 = "D".equals(o2.getDeployType()) ? 0 : 1;
					// The ranks are 0 or 1, so the difference is only -1, 0 or 1 and cannot
					// overflow.
					return rank1 - rank2;
				}});
		}
	}
	
	/**
	 * Checks the context's tool version, then the request's user id, app name and app type in that
	 * order, reporting each empty one through setErrorException with its own response code.
	 */
	private boolean validationCheckInput(ServletServiceContext context,DeployIn input) throws ServletServiceException {
		if(StringUtils.isEmpty(context.getToolVersion())) {
			context.setErrorException(ServletServiceMessage.ResponseCode.NOT_EXIST_TOOL_VERSION);
		}
		if(StringUtils.isEmpty(input.getId())) {
			context.setErrorException(ServletServiceMessage.ResponseCode.NOT_EXIST_INPUT_USER_ID);
		}		
		if(StringUtils.isEmpty(input.getAppName())) {
			context.setErrorException(ServletServiceMessage.ResponseCode.NOT_INPUT_APPLICATION_NAME);
		}
		if(StringUtils.isEmpty(input.getAppTypeCode())) {
			context.setErrorException(ServletServiceMessage.ResponseCode.NOT_INPUT_APPLICATION_TYPE);			
		}
		
		return false;
	}
	
	/**
	 * 파일 배포 프로세스
	 */
	public void processDeploy(Connection conn,ServletServiceContext context,DeployIn input,DeployOut output) throws Exception {
		logger.debug("===== PROCESS DEPLOY START! =====");
		
		// 반복문 수행 
		for(DeployData deployData : input.getDeployData()) {
			// Snapshot of the failed-list size before this item. Helpers record a failure by
			// appending and returning rather than throwing, so a larger size afterwards marks this
			// item as failed, e.g. size 2 before, helper appends one, 3 differs from 2 and
			// affectedCount stays as it was.
			int failedCount = output.getFailedList().size();
			try {
				// 배포 모드 판단 
				if("BATCH".equals(input.getAppTypeCode())) {
					// BATCH 경로에 배포 
					this.processDeployBatch(conn, context, output, deployData, input.getAppName(), input.getId());
				}else if("ONLINE".equals(input.getAppTypeCode())){
					// ONLINE 경로에 배포 
					this.processDeployOnline(conn, context, output, deployData, input.getAppName(), input.getId());
					// With onToBatDeploy the same item is also written to the batch location. It
					// still counts as one affected item, and if either write records a failure it
					// counts as none.
					if(context.isOnToBatDeploy()) {
						// ONLINE to BATCH 
						// ONLINE 경로에 배포 추가 BATCH 경로에 배포 
						this.processDeployBatch(conn, context, output, deployData, input.getAppName(), input.getId());
					}
				}else if("WEB".equals(input.getAppTypeCode())){
					// For WEB apps the resource extension picks the target. WAS-type resources go
					// to the WAS home only on a server in WAS mode, and everything else goes to
					// the web home only in web mode. A skipped item records no failure, so it is
					// still counted as affected below.
					boolean isWasResource = DeployUtils.isWasResourceExt(context, deployData.getResourceExt());
					if(isWasResource) {
						// WAS 경로에 배포
						if(context.isWasMode()) {
							this.processDeployWas(conn, context, output, deployData, input.getAppName(), input.getId());
						}else {
							logger.debug("[Web Server]: was resource[{}][{}][{}][{}] deploy skipped.",deployData.getAppName(),deployData.getPackageName(),deployData.getResourceName(),deployData.getResourceExt());
						}
					}else {
						// WEB 경로에 배포
						if(context.isWebMode()) {
							this.processDeployWeb(conn, context, output, deployData, input.getAppName(), input.getId());							
						}else {
							logger.debug("[Was Server]: was resource[{}][{}][{}][{}] deploy skipped.",deployData.getAppName(),deployData.getPackageName(),deployData.getResourceName(),deployData.getResourceExt());
						}
					}
				}else {
					// 잘못된 WAY TO DEPLOY ?? 
					this.setFailedOutput(output, deployData, ServletServiceMessage.getMessage(context.getLocale(), ServletServiceMessage.DeployErrorMessage.INVALID_APP_TYPE,new Object[] {input.getAppTypeCode()}));
					// An unknown app type fails every item in turn and skips both counting and
					// analysis for each one.
					continue;
				}
				// 헬퍼가 실패를 기록한 항목은 세지 않는다.
				if(output.getFailedList().size() == failedCount) output.setAffectedCount(output.getAffectedCount()+1);
				// Runs whenever no exception escaped, including for items a helper has just marked
				// as failed.
				this.dniAnalyze.makeAnalyzeData(context, deployData, input);
			}catch(Throwable th) {
				// Any Throwable from one item is logged and recorded as that item's failure. The
				// loop then carries on with the remaining items, so processDeploy does not throw
				// from here.
				logger.error("PROCESS DEPLOY ERROR {}",th.getMessage(),th);
				this.setFailedOutput(output, deployData, "[PROCESS DEPLOY ERROR : " + th.toString() + "]");
			}
		}
		logger.debug("===== PROCESS DEPLOY END! =====");
	}
	
	/**
	 * ONLINE 배포 프로세스 
	 */
	private void processDeployOnline(Connection conn,ServletServiceContext context,DeployOut output,DeployData deployData,String applicationName,String userId) throws Exception {
		// Service IO items are chosen either by the item's own flag or by DeployUtils.isServiceIO
		// on app type and package name. They differ from general items only in not removing an
		// emptied directory after a delete.
		String deployDirectory = DeployUtils.getDeployHomeDirectory(deployData, applicationName, context.getOnlAppHome());
		if(deployData.isIsServiceIO() || DeployUtils.isServiceIO(deployData.getAppType(), deployData.getPackageName())) {
			deployServiceIOClass(conn, context,output,deployData,deployDirectory,userId,"ONLINE");
		}else {
			this.deployGeneralClass(conn, context,output,deployData,deployDirectory,userId,"ONLINE");
		}
		
	}
	/**
	 * BATCH 배포 프로세스 
	 */
	private void processDeployBatch(Connection conn,ServletServiceContext context,DeployOut output,DeployData deployData,String applicationName,String userId) throws Exception {
		// Batch items are resolved against both the batch app home and the batch shell home.
		String deployDirectory = DeployUtils.getDeployHomeDirectory(deployData, applicationName, context.getBatAppHome(), context.getBatShellHome(),"");
		this.deployGeneralClass(conn, context,output,deployData,deployDirectory,userId,"BATCH");
		// Shell scripts get permissions through assignAuthToFile with all three flags true; this
		// runs after deployGeneralClass returns, whatever its outcome.
		if("sh".equals(deployData.getResourceExt())) {
			DeployUtils.assignAuthToFile(deployDirectory, deployData.getResourceName(), "sh", true, true, true);
		}
	}
	/**
	 * WEB 배포 프로세스 
	 */
	private void processDeployWeb(Connection conn,ServletServiceContext context,DeployOut output,DeployData deployData,String applicationName,String userId) throws Exception {
		
		// Web 경로 디렉토리
		String deployDirectory = DeployUtils.getDeployWebResHomeDirectory(deployData, applicationName, context.getWebAppHome());
		// 일반 리소스 배포 
		this.deployGeneralClass(conn, context,output,deployData,deployDirectory,userId,"WEB");
		
	}
	/**
	 * WAS 배포 프로세스 
	 */
	private void processDeployWas(Connection conn,ServletServiceContext context,DeployOut output,DeployData deployData,String applicationName,String userId) throws Exception {
		// Same directory rule as processDeployWeb but rooted at the WAS home; both pass WEB as the
		// log tag.
		String deployDirectory = DeployUtils.getDeployWebResHomeDirectory(deployData, applicationName, context.getWasAppHome());
		// 일반 리소스 배포 
		this.deployGeneralClass(conn, context,output,deployData,deployDirectory,userId,"WEB");
	}
	/**
	 * 서비스 IO 클래스 배포 
	 */
	private void deployServiceIOClass(Connection conn,ServletServiceContext context,DeployOut output,DeployData deployData,String parentDirOfFile,String userId,String tempFlag) throws Exception { 
		// tempFlag is used only in this log line.
		logger.debug(" [{}] <SERVICE IO> [{}][{}] - [{}][{}][{}] ",userId,deployData.getDeployType(),tempFlag,deployData.getPackageName(),deployData.getResourceName(),deployData.getResourceExt());
		boolean bFileCURD = false;
		// Only "D" deletes; every other deploy type, null included, creates or overwrites the file
		// from the item's binary.
		if("D".equals(deployData.getDeployType())) {
			bFileCURD = FileUtils.deleteFile(parentDirOfFile, deployData.getResourceName(), deployData.getResourceExt());
			if(!bFileCURD) {
				this.setFailedOutput(output, deployData, ServletServiceMessage.getMessage(context.getLocale(), ServletServiceMessage.DeployErrorMessage.FAILED_DELETE_CLASS));
				return;
			}
		}else{
			bFileCURD = FileUtils.createFile(parentDirOfFile, deployData.getResourceName(), deployData.getResourceExt(),deployData.getBinary());
			if(!bFileCURD) {
				this.setFailedOutput(output, deployData, ServletServiceMessage.getMessage(context.getLocale(), ServletServiceMessage.DeployErrorMessage.FAILED_CRATE_MODIFY_CLASS));
				return;
			}
		}
	}
	/**
	 * 일반 클래스 배포 
	 */
	private void deployGeneralClass(Connection conn,ServletServiceContext context,DeployOut output,DeployData deployData,String parentDirOfFile,String userId,String tempFlag) throws Exception {
		logger.debug(" [{}] <GENERAL> [{}][{}] - [{}][{}][{}] ",userId,deployData.getDeployType(),tempFlag,deployData.getPackageName(),deployData.getResourceName(),deployData.getResourceExt());
		boolean bFileCURD = false;	
		if("D".equals(deployData.getDeployType())) {
			bFileCURD = FileUtils.deleteFile(parentDirOfFile, deployData.getResourceName(), deployData.getResourceExt());
			if(!bFileCURD) {
				this.setFailedOutput(output, deployData, ServletServiceMessage.getMessage(context.getLocale(), ServletServiceMessage.DeployErrorMessage.FAILED_DELETE_CLASS));
				return;
			}
			// Reached only after a successful delete, to remove the parent directory if the delete
			// left it empty.
			FileUtils.deleteEemptyDirectry(parentDirOfFile);
		}else{
			bFileCURD = FileUtils.createFile(parentDirOfFile, deployData.getResourceName(), deployData.getResourceExt(),deployData.getBinary());
			if(!bFileCURD) {
				this.setFailedOutput(output, deployData, ServletServiceMessage.getMessage(context.getLocale(), ServletServiceMessage.DeployErrorMessage.FAILED_CRATE_MODIFY_CLASS));
				return;
			}
		}
	}	
	

}
