/*
 * Validates every deploy item of a request before anything is deployed and records one failure
 * line per bad item. validationCheckData drives five checks in a fixed order for each item:
 * required fields and allowed extensions, a same-name class on the other application home,
 * resource permission through the DAO, a DTO check, and empty-content files. All checks share one
 * message builder per item, so a failed item's line lists every problem found, not just the first.
 * The caller gets true if any item failed, and the details are in DeployOut's failed list.
 */
package bxm.servlet.service.http.deploy.process;

import bxm.common.util.StringUtils;
import bxm.servlet.service.ServletServiceConstants;
import bxm.servlet.service.ServletServiceContext;
import bxm.servlet.service.ServletServiceMessage;
import bxm.servlet.service.http.deploy.io.DeployData;
import bxm.servlet.service.http.deploy.io.DeployIn;
import bxm.servlet.service.http.deploy.io.DeployOut;
import bxm.servlet.table.config.BxmInstanceDao;
import bxm.servlet.table.dao.BXM_RESOURCE_AUTH_DAO;
import bxm.servlet.utils.DeployUtils;
import bxm.servlet.utils.FileUtils;

import java.sql.Connection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeployProcessDB extends DeployProcessCom {
	private Logger logger = LoggerFactory.getLogger(DeployProcessDB.class);

	private BXM_RESOURCE_AUTH_DAO bxmResourceAuthDao;

	public DeployProcessDB() {
		// The DAO is looked up by table name once per instance and is used only by the permission
		// check.
		this.bxmResourceAuthDao = (BXM_RESOURCE_AUTH_DAO) BxmInstanceDao.getDao("BXM_RESOURCE_AUTH");
	}

	/**
	 * Needs an open Connection for the permission lookup; returns true when at least one item
	 * failed, false when all passed or the item list is empty.
	 */
	public boolean validationCheckData(Connection conn, ServletServiceContext context, DeployIn input, DeployOut output) throws Exception {
		boolean isError = false;
		boolean isDataError = false;
		boolean isAuthError = false;
		boolean isDtoError = false;
		boolean isSameClassError = false;
		boolean is0FileCheckError = false;

		for (DeployData deployData : input.getDeployData()) {
			// A fresh builder per item keeps one item's messages out of the next item's failure
			// line.
			StringBuilder validErrorMessage = new StringBuilder();

			// 1. 기본 데이터 체크
			isDataError = validationCheckDeployData(context, input.getAppTypeCode(), deployData, validErrorMessage, context.getLocale());

			// 2. 중복 클래스 체크
			isSameClassError = validationCheckDuplicationClass(context, input.getAppTypeCode(), input.getAppName(), deployData, validErrorMessage, context.getLocale());

			// 3. 리소스 권한 체크
			isAuthError = validationCheckResourceAuth(context, conn, input.getId(), deployData, validErrorMessage, context.getLocale());

			// 4. 사용자 생성 시 EIMS 서비스 DTO 생성 체크
			isDtoError = validationCheckCreateUserIsEimsSerivceDto(conn, deployData, validErrorMessage, context.getLocale());

			// 5. 0 바이트 파일 체크
			is0FileCheckError = validationCheck0File(context, conn, deployData, validErrorMessage, context.getLocale());

			if (isDataError || isAuthError || isDtoError || isSameClassError || is0FileCheckError){
				logger.error("Error Check ==> Data Error : [{}], Auth Error : [{}], Dto Error : [{}], Same Class Error : [{}], 0 File Check Error : [{}]", isDataError, isAuthError, isDtoError, isSameClassError, is0FileCheckError);
				// Once set, isError stays true for the rest of the loop, so a later clean item
				// cannot hide an earlier failure.
				isError = true;
				setFailedOutput(output, deployData, validErrorMessage.toString());
			}
		}

		logger.debug("===== VALIDATION CHECK END : [{}] =====", (isError) ? "ERROR" : "OK");
		return isError;
	}

	private boolean validationCheckDeployData(ServletServiceContext ctxt, String appTypeCode, DeployData deployData, StringBuilder errorMsg, String locale) throws Exception {
		// Package and extension are required only for items whose own app type is not "WEB", while
		// the extension whitelists further down are chosen by the request-level appTypeCode, so
		// one item can be judged by both codes.
		boolean isError = false;

		// 1. 패키지명 체크 (클래스는 패키지 필수)
		if (StringUtils.isEmpty(deployData.getPackageName())
				&& !"WEB".equals(deployData.getAppType())) {
			isError = true;
			errorMsg.append(ServletServiceMessage.getMessage(locale, ServletServiceMessage.DeployErrorMessage.NOT_EXIST_PACKAGE_NAME));
		}

		// 2. 자원명 체크
		if (StringUtils.isEmpty(deployData.getResourceName())) {
			isError = true; errorMsg.append(ServletServiceMessage.getMessage(locale, ServletServiceMessage.DeployErrorMessage.NOT_EXIST_RESOURCE_NAME));
		}

		// 3. 확장자 체크
		if (!"WEB".equals(deployData.getAppType())
				&& StringUtils.isEmpty(deployData.getResourceExt())) {
			isError = true; errorMsg.append(ServletServiceMessage.getMessage(locale, ServletServiceMessage.DeployErrorMessage.NOT_EXIST_RESOURCE_EXT_NAME));
		}

		// 4. 허용된 온라인 확장자 체크
		if ("ONLINE".equals(appTypeCode)
				&& !DeployUtils.isAllowOnlineResourceExt(ctxt, deployData.getResourceExt())) {
			// Messages are appended with no separator, so several failures on one item run
			// together in a single string.
			isError = true; errorMsg.append(ServletServiceMessage.getMessage(locale, ServletServiceMessage.DeployErrorMessage.NOT_ALLOW_ONLINE_EXT, new Object[] {deployData.getResourceExt()}));
		}

		// 5. 허용된 배치 확장자 체크
		if ("BATCH".equals(appTypeCode)
				&& !DeployUtils.isAllowBatchResourceExt(ctxt, deployData.getResourceExt())) {
			isError = true; errorMsg.append(ServletServiceMessage.getMessage(locale, ServletServiceMessage.DeployErrorMessage.NOT_ALLOW_BATCH_EXT, new Object[] {deployData.getResourceExt()}));
		}

		if ("WEB".equals(appTypeCode)) {
			boolean isWebResource = false;
			boolean isWasResource = false;

			if (DeployUtils.isWebResourceExt(ctxt, deployData.getResourceExt())) {
				isWebResource = true;
			}

			if (DeployUtils.isWasResourceExt(ctxt, deployData.getResourceExt())) {
				isWasResource = true;
			}

			// A WEB-request item passes if its extension is either a web or a WAS resource, and
			// fails only when it is neither, in which case both rejection messages are appended.
			if (!isWebResource && !isWasResource){
				isError = true;
				errorMsg.append(ServletServiceMessage.getMessage(locale, ServletServiceMessage.DeployErrorMessage.NOT_ALLOW_WEB_RES_EXT, new Object[] {deployData.getResourceExt()}));
				errorMsg.append(ServletServiceMessage.getMessage(locale, ServletServiceMessage.DeployErrorMessage.NOT_ALLOW_WAS_RES_EXT, new Object[] {deployData.getResourceExt()}));
			}
		}

		return isError;
	}

	/**
	 * Returns true and appends a message when the DAO's result for this domain, user, app, package
	 * and resource is zero.
	 */
	private boolean validationCheckResourceAuth(ServletServiceContext ctxt, Connection conn, String userId, DeployData deployData, StringBuilder errorMsg, String locale) throws Exception {

		// The flag is fixed to true, so the DAO lookup runs for every item.
		boolean isResAuthCheck = true;	// 권한 체크 사용 여부

		// 6. 권한 체크
		if (isResAuthCheck) {
			int resourceAuth = bxmResourceAuthDao.selectResourceAuth(conn, ctxt.getDomainId(),
					userId, deployData.getAppName(), deployData.getPackageName(), deployData.getResourceName());
			if(resourceAuth == 0) {
				errorMsg.append(ServletServiceMessage.getMessage(locale, ServletServiceMessage.DeployErrorMessage.NOT_AUTH_RESOURCE));
				return true;
			}
		}

		return false;
	}

	private boolean validationCheckCreateUserIsEimsSerivceDto(Connection conn, DeployData deployData, StringBuilder errorMsg, String locale) throws Exception {

		if ("WEB".equals(deployData.getAppType())) {
			return false;	// 브라우저 소스는 Validation Check 안함
		}

		return false;
	}

	private boolean validationCheckDuplicationClass(ServletServiceContext ctxt, String appTypeCode, String appName, DeployData deployData, StringBuilder errorMsg, String locale) throws Exception {
		if ("WEB".equals(deployData.getAppType())) {
			return false;
		}

		// Only items that are not deletes ("D") with extension "class" or "dbio" are checked;
		// anything else returns false without touching the message.
		boolean isError = false;
		String applicationHome = null;
		String applicationName = null;

		// 빌드된 소스인 경우 다른 배포서버 Class 확인
		if (!"D".equals(deployData.getDeployType())
				&& ("class".equals(deployData.getResourceExt())
						|| "dbio".equals(deployData.getResourceExt()))) {

			// The homes are crossed on purpose: an ONLINE deploy looks for the same class under
			// the batch home and batch application name, and a BATCH deploy looks under the online
			// home, so one class name cannot live on both sides.
			if ("ONLINE".equals(appTypeCode)) {
				applicationHome = ctxt.getBatAppHome();
				applicationName = DeployUtils.getBatchApplicationName(appName);
			} else if ("BATCH".equals(appTypeCode)) {
				applicationHome = ctxt.getOnlAppHome();
				applicationName = DeployUtils.getOnlineApplicationName(appName);
			} else {
				return false;
			}

			// If no counterpart application name is found for this app, the check is passed rather
			// than failed.
			if (StringUtils.isEmpty(applicationName)) {
				return false;
			}

			// The class file path is home/application/classes/ followed by the package as
			// directories; a file there with the same resource name and extension is a conflict.
			String filePath = FileUtils.packageToDirectoryPath(applicationHome, applicationName, "classes", deployData.getPackageName());
			if (FileUtils.isExistFile(filePath, deployData.getResourceName(), deployData.getResourceExt())) {
				isError = true;
				errorMsg = errorMsg.append(ServletServiceMessage.getMessage(locale, ServletServiceMessage.DeployErrorMessage.EXIST_SAME_RESOURCE, new Object[] {applicationName, deployData.getResourceName(), deployData.getResourceExt()}));
			}
		}

		return isError;
	}
	private boolean validationCheck0File(ServletServiceContext ctxt, Connection conn, DeployData deployData, StringBuilder errorMsg, String locale) throws Exception {
		// The context switch disables the whole check; delete items are also never checked.
		boolean isCheck0File = ctxt.isCheck0File();

		if (!isCheck0File) {
			return false;
		}

		if (!"D".equals(deployData.getDeployType())) {
			for (String ext : ServletServiceConstants.DEPLOY_CODE.CHECK_O_FILE_EXT) {
				// Blank entries in the extension list are skipped so they cannot match an item
				// with an empty extension.
				if (StringUtils.isEmpty(ext)) {
					continue;
				}

				if (ext.equals(deployData.getResourceExt())) {
					// The item fails when its extension is listed and its binary content is null
					// or empty; the first match returns, so at most one message is added.
					if (deployData.getBinary() == null || deployData.getBinary().isEmpty()) {
						errorMsg.append(ServletServiceMessage.getMessage(locale, ServletServiceMessage.DeployErrorMessage.FAILED_DEPLOY_0_FILE_CHECK));
						return true;
					}
				}
			}
		}
		return false;
	}
}
