/*
 * Collects deployed class and xml resources into groups and sends them in the background to an
 * admin analysis service over HTTP. makeAnalyzeData is called once per deploy item and files each
 * resource under its package in one of three maps, for add, modify or delete. asyncAnalyzeProcess
 * then starts a thread that reads the on/off switch and target URL from the config table, posts
 * one JSON request per package group, posts a final callee request, and clears the maps. The maps
 * are instance state shared between the calling thread and that background thread, so items should
 * be added before asyncAnalyzeProcess is called.
 */
package bxm.servlet.service.http.deploy.process;

import bxm.common.util.ClassUtils;
import bxm.common.util.StringUtils;
import bxm.servlet.service.ServletServiceContext;
import bxm.servlet.service.http.deploy.io.AnalyzeFileListOMM;
import bxm.servlet.service.http.deploy.io.AnalyzeFileOMM;
import bxm.servlet.service.http.deploy.io.DeployData;
import bxm.servlet.service.http.deploy.io.DeployIn;
import bxm.servlet.service.http.deploy.io.DniSimpleSystemHeader;
import bxm.servlet.table.config.BxmInstanceDao;
import bxm.servlet.table.config.JndiSingleDataSource;
import bxm.servlet.table.dao.BXM_COM_CFG_DAO;
import bxm.servlet.table.dto.BXM_COM_CFG_DTO;
import bxm.servlet.utils.FileUtils;

import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.dbutils.DbUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DniAnalyzeProcess {

	private final Logger logger = LoggerFactory.getLogger(DniAnalyzeProcess.class);

	/**
	 * Package name to resources, one map per deploy type; the three maps are emptied only by
	 * clearFileMap after a send run.
	 */
	private Map<String, List<AnalyzeFileOMM>> createFileMap;
	private Map<String, List<AnalyzeFileOMM>> updateFileMap;
	private Map<String, List<AnalyzeFileOMM>> deleteFileMap;

	private BXM_COM_CFG_DAO bxmComCfgDao;

	public DniAnalyzeProcess() {
		this.createFileMap = new HashMap<String, List<AnalyzeFileOMM>>();
		this.updateFileMap = new HashMap<String, List<AnalyzeFileOMM>>();
		this.deleteFileMap = new HashMap<String, List<AnalyzeFileOMM>>();

		this.bxmComCfgDao = (BXM_COM_CFG_DAO) BxmInstanceDao.getDao("BXM_COM_CFG");
	}

	/**
	 * Only class and xml resources (extension case-insensitive) of ONLINE, BATCH or WEB items are
	 * recorded; an unknown app type is logged and skipped, and a deploy type other than A, M or D
	 * adds nothing.
	 */
	public void makeAnalyzeData(ServletServiceContext ctxt, DeployData deployData, DeployIn input) throws Exception {

		String deployHome = null;
		if ("ONLINE".equalsIgnoreCase(deployData.getAppType())) {
			deployHome = ctxt.getOnlAppHome();
		} else if ("BATCH".equalsIgnoreCase(deployData.getAppType())) {
			deployHome = ctxt.getBatAppHome();
		} else if ("WEB".equalsIgnoreCase(deployData.getAppType())) {
			deployHome = ctxt.getWebAppHome();
		} else {
			logger.error("Unknown BXM application type code. Code: [{}]", deployData.getAppType());
			return;
		}
		
		if ("class".equalsIgnoreCase(deployData.getResourceExt()) || "xml".equalsIgnoreCase(deployData.getResourceExt())) {
			AnalyzeFileOMM fileInfo = new AnalyzeFileOMM();
			fileInfo.setBxmAppId(deployData.getAppName());
			fileInfo.setPackageNm(deployData.getPackageName());
			fileInfo.setClassNm(deployData.getResourceName());
			// The path uses the request's app name, not the item's, e.g.
			// home/app/classes/p/q/Svc.class for package "p.q", resource "Svc", extension "class".
			fileInfo.setFilePath(FileUtils.makeFilePath(deployHome,
					new String[] { input.getAppName(), "classes", FileUtils.convertPackageToDirectory(deployData.getPackageName()), deployData.getResourceName() },
					deployData.getResourceExt()));

			List<AnalyzeFileOMM> resourceList = null;

			// Get or create the list for this package so several resources of one package end up
			// in one group; a null package name becomes a single null key.
			if ("A".equalsIgnoreCase(deployData.getDeployType())) {
				resourceList = this.createFileMap.get(deployData.getPackageName());
				if (resourceList == null) {
					resourceList = new ArrayList<AnalyzeFileOMM>();
					this.createFileMap.put(deployData.getPackageName(), resourceList);
				}
				resourceList.add(fileInfo);
			} else if ("M".equalsIgnoreCase(deployData.getDeployType())) {
				resourceList = this.updateFileMap.get(deployData.getPackageName());
				if (resourceList == null) {
					resourceList = new ArrayList<AnalyzeFileOMM>();
					this.updateFileMap.put(deployData.getPackageName(), resourceList);
				}
				resourceList.add(fileInfo);
			} else if ("D".equalsIgnoreCase(deployData.getDeployType())) {
				resourceList = this.deleteFileMap.get(deployData.getPackageName());
				if (resourceList == null) {
					resourceList = new ArrayList<AnalyzeFileOMM>();
					this.deleteFileMap.put(deployData.getPackageName(), resourceList);
				}
				resourceList.add(fileInfo);
			}
		}
	}

	private void processAnalyzeFiles() {
		Connection con = null;
		try {
			// The connection is used only for the two config reads and is closed in finally
			// whatever path is taken.
			con = JndiSingleDataSource.getInstance().getConnection();

			// 1. 코드 분석 기능을 사용하는지 확인
			BXM_COM_CFG_DTO usingAnalyze = (BXM_COM_CFG_DTO) bxmComCfgDao.selectOne(con,
					"bxm.admin.dni.studio.analyze");
			// Boolean.parseBoolean accepts only "true" in any case, so a missing row, a null value
			// or any other text turns the feature off.
			if (usingAnalyze == null || !Boolean.parseBoolean(usingAnalyze.getCfgVal())) {
				logger.debug("Skip analyze file process.");
				return;
			}

			// 2. 분석 정보 전송 URL 을 가져옴
			BXM_COM_CFG_DTO adminUrl = (BXM_COM_CFG_DTO) bxmComCfgDao.selectOne(con,
					"bxm.admin.dni.studio.analyze.url");
			// The URL must be non-empty and end with "/login"; otherwise nothing is sent and the
			// run ends here.
			if (adminUrl == null || StringUtils.isEmpty(adminUrl.getCfgVal())) {
				logger.error("BXM Web Admin URL is empty.");
				return;
			} else if (!adminUrl.getCfgVal().endsWith("/login")) {
				logger.error("BXM Web Admin URL must be end with '/login'.");
				return;
			}

			// 3. DNI Web 서비스 헤더정보 생성
			DniSimpleSystemHeader header = new DniSimpleSystemHeader();
			// The same header object is reused for every request; only its operation is changed
			// before the final callee request.
			header.setApplication("bxmAdmin");
			header.setService("AnalyzeService");
			header.setOperation("analyzeResources");

			// 4. AnalyzeFileListOMM 객체 목록 생성
			List<AnalyzeFileListOMM> outputList = new ArrayList<AnalyzeFileListOMM>();

			AnalyzeFileListOMM outputOMM = null;
			// 4.1 Create
			Set<String> createKeySet = this.createFileMap.keySet();
			// One request per package group, sent in the order create (C), update (U), delete (D);
			// order within each type follows HashMap iteration and is not fixed.
			for (String createKey : createKeySet) {
				List<AnalyzeFileOMM> createList = this.createFileMap.get(createKey);
				outputOMM = new AnalyzeFileListOMM();
				outputOMM.setSize(createList.size());
				outputOMM.getFileList().addAll(createList);
				outputOMM.setAnalyzeTypeCd("C");

				// A group keyed "META-INF" in any case is flagged as the application xml group.
				if ("META-INF".equalsIgnoreCase(createKey)) {
					outputOMM.setIsApplicationXml(true);
				} else {
					outputOMM.setIsApplicationXml(false);
				}

				outputList.add(outputOMM);
			}

			// 4.2 Update
			Set<String> updateKeySet = this.updateFileMap.keySet();
			for (String updateKey : updateKeySet) {
				List<AnalyzeFileOMM> updateList = this.updateFileMap.get(updateKey);
				outputOMM = new AnalyzeFileListOMM();
				outputOMM.setSize(updateList.size());
				outputOMM.getFileList().addAll(updateList);
				outputOMM.setAnalyzeTypeCd("U");

				if ("META-INF".equalsIgnoreCase(updateKey)) {
					outputOMM.setIsApplicationXml(true);
				} else {
					outputOMM.setIsApplicationXml(false);
				}

				outputList.add(outputOMM);
			}

			// 4.3 Delete
			Set<String> deleteKeySet = this.deleteFileMap.keySet();
			for (String deleteKey : deleteKeySet) {
				List<AnalyzeFileOMM> deleteList = this.deleteFileMap.get(deleteKey);
				outputOMM = new AnalyzeFileListOMM();
				outputOMM.setSize(deleteList.size());
				outputOMM.getFileList().addAll(deleteList);
				outputOMM.setAnalyzeTypeCd("D");

				if ("META-INF".equalsIgnoreCase(deleteKey)) {
					outputOMM.setIsApplicationXml(true);
				} else {
					outputOMM.setIsApplicationXml(false);
				}

				outputList.add(outputOMM);
			}

			// 5. Analyze 정보를 BXM WEB Admin 으로 전송
			for (AnalyzeFileListOMM omm : outputList) {
				// sendFileInfoList catches its own failures, so one failed post does not stop the
				// rest.
				sendFileInfoList(omm, header, adminUrl.getCfgVal());
			}

			// 6. 메소드 Callee 정보 전송
			header.setOperation("analyzeMethodCallee");
			// After all groups, one more post with an empty list and operation analyzeMethodCallee
			// is always made, even when the maps were empty.
			AnalyzeFileListOMM emptyOmm = new AnalyzeFileListOMM();
			sendFileInfoList(emptyOmm, header, adminUrl.getCfgVal());
		} catch (Exception e) {
			logger.error("Failed to send analyze files to BXM Web Admin", e);
		} finally {
			try {
				DbUtils.close(con);
			} catch (SQLException e) {
				// Ignore...
			}
		}
	}

	/**
	 * Posts {"header": ..., <short class name>: list} as indented UTF-8 JSON; errors and non-200
	 * replies are reported, never thrown.
	 */
	private void sendFileInfoList(AnalyzeFileListOMM fileList, DniSimpleSystemHeader header, String bxmAdminUrl) {
		HttpURLConnection con = null;
		DataOutputStream dout = null;
		ObjectMapper mapper = new ObjectMapper();
	    mapper.configure(SerializationFeature.INDENT_OUTPUT, true);
	    mapper.configure(DeserializationFeature.EAGER_DESERIALIZER_FETCH, false);
	    JsonEncoding encoding = JsonEncoding.UTF8;

		try {
			URL url = new URL(bxmAdminUrl);
			con = (HttpURLConnection) url.openConnection();
			// Enabling output makes HttpURLConnection send the body with POST by default.
			con.setDoOutput(true);
			// The connect timeout is 300000 ms, that is 5 minutes; no read timeout is set.
			con.setConnectTimeout(300000);

			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			dout = new DataOutputStream(bout);

			JsonGenerator generator = mapper.getFactory().createGenerator(dout, encoding);
			
			generator.writeStartObject();
			generator.writeObjectField("header", header);
			// The list's JSON field name comes from the short name ClassUtils returns for its
			// class.
			generator.writeObjectField(ClassUtils.getShortName(fileList.getClass()), fileList);
			generator.writeEndObject();
			
			dout.flush();

			// Closing the generator writes out Jackson's internal buffer, so the byte array is
			// read only after this call; reading it earlier could miss the tail of the JSON.
			generator.close();

			byte[] record = bout.toByteArray();

			OutputStream outStream = con.getOutputStream();
			outStream.write(record, 0, record.length);
			outStream.flush();

			// A non-200 status is printed to standard output rather than the logger, and the
			// method just returns.
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				System.out.println("Failed to connect BXM Web Admin Server. HTTP Code: " + con.getResponseCode());
				System.out.println("HTTP Message: " + con.getResponseMessage());
				return;
			}
		} catch (Exception e) {
			logger.error("Failed to send analyze file info list.", e);
		} finally {
			if (dout != null) {
				try {
					dout.close();
				} catch (IOException e) {
					// Ignore...
				}
			}

			if (con != null) {
				con.disconnect();
			}
		}

	}

	public void asyncAnalyzeProcess() {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				// processAnalyzeFiles catches its exceptions, so the maps are cleared whether the
				// data was sent, skipped or failed.
				processAnalyzeFiles();
				clearFileMap();
			}
		};
		
		// Each call starts a new thread named "async-analyze" and returns at once without waiting
		// for the send.
		Thread thread = new Thread(task, "async-analyze");
		thread.start();
	}

	private void clearFileMap() {
		this.createFileMap.clear();
		this.updateFileMap.clear();
		this.deleteFileMap.clear();
	}
}
