/*
 * Receives an EIMSFormat message over HTTP, runs the service mapped to "EIMS", and writes an
 * EIMSFormat result back. The raw request is captured while it is being unmarshalled, so in master
 * mode it can first be forwarded to each configured slave URL; slave failures are recorded on the
 * context and do not stop the request. Errors become a FAILED result that carries either the
 * context's status message or the exception with its stack trace. When dto-trace is "Y", the
 * finally block records the request bytes, the outcome and the message through EimsDtoDataTrace.
 * All settings are read once in init().
 */
package bxm.servlet.service.http;

import bxm.common.util.StreamUtils;
import bxm.common.util.StringUtils;
import bxm.common.util.SystemUtils;
import bxm.omm.marshaller.IBxmMarshaller;
import bxm.omm.marshaller.factory.BxmMarshallerFactory;
import bxm.servlet.service.IServletService;
import bxm.servlet.service.ServletServiceClassMapper;
import bxm.servlet.service.ServletServiceContext;
import bxm.servlet.service.ServletServiceException;
import bxm.servlet.service.ServletServiceMessage;
import bxm.servlet.service.eims.EIMSFormat;
import bxm.servlet.service.http.eims.EimsDtoDataTrace;
import bxm.servlet.table.config.JndiSingleDataSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MCA에서 호출하는 Servlet (Marshaller : OMM_FLD)
 * 더 이상 사용하지 않음.
 * 
 */
@Deprecated
public class HttpMcaAgentServlet extends HttpServlet {

	private static final long serialVersionUID = 8265224428044097354L;
	
	/** logger */
	private Logger logger = LoggerFactory.getLogger(HttpMcaAgentServlet.class);

	/** 인스턴스 변수 */
	private String encoding;
	/**
	 * Set once in init() and only read during requests.
	 */
	private String jndiName;
	private String traceYn;
	private String systemCode;
	
	/** 인스턴스 변수(master, slave node 구분) */
	private boolean masterMode;
	/**
	 * Forwarding targets, used only when masterMode is true.
	 */
	private String [] slaveUrls;
	
	/** Servlet Param 값 상수 */
	private static final String DEFAULT_ENCODING 	= "UTF-8";
	private static final String DEFAULT_JNDINAME 	= "BXMNXA";
	private static final String DEFAULT_DTO_TRACE 	= "Y";
	private static final String DEFAULT_MASTER_MODE	= "Y";
	private static final String DEFAULT_SLAVE_URL 	= "";
	
	private static final String PARAM_ENCODING 		= "encoding";
	private static final String PARAM_JNDINAME 		= "jndi-name";
	private static final String PARAM_DTO_TRACE 	= "dto-trace";
	private static final String PARAM_MASTER_MODE	= "master-mode";
	private static final String PARAM_SLAVE_URL 	= "slave-url";

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init();
		
		this.encoding	= getParam(config, PARAM_ENCODING, DEFAULT_ENCODING);
		this.jndiName	= getParam(config, PARAM_JNDINAME, DEFAULT_JNDINAME);
		this.traceYn	= getParam(config, PARAM_DTO_TRACE, DEFAULT_DTO_TRACE);
	
		String master = getParam(config, PARAM_MASTER_MODE, DEFAULT_MASTER_MODE);
		// Any value other than exactly "Y" makes this node a slave, and a slave never forwards.
		this.masterMode = "Y".equals(master); // 슬레이브, 마스터 중 하나
		// Split on the platform line separator, so a multi-line parameter value lists one slave
		// URL per line.
		this.slaveUrls	= StringUtils.tokenizeToStringArray(getParam(config, PARAM_SLAVE_URL, DEFAULT_SLAVE_URL),	System.getProperty("line.separator"));
	
		//* DataSource 속성 셋팅
		JndiSingleDataSource.setJndiName(jndiName);
		
		logger.debug("[PARAM] {} : [{}]", PARAM_ENCODING, this.encoding);
		logger.debug("[PARAM] {} : [{}]", PARAM_JNDINAME, this.jndiName);
		logger.debug("[PARAM] {} : [{}]", PARAM_DTO_TRACE, this.traceYn);
		logger.debug("[PARAM] {} : [{}]", PARAM_MASTER_MODE, this.masterMode);
		for(String slaveUrl : slaveUrls){
			logger.debug("[PARAM] {} : [{}]", PARAM_SLAVE_URL, slaveUrl);
		}
	}

	@Override
	protected void service(HttpServletRequest request,	HttpServletResponse response) throws ServletException, IOException {

		EIMSFormat result							= null;
		ServletServiceContext context				= null;

		//* 세션 생성
		request.getSession(true);
		logger.debug("Param Init  : [{}][{}][{}]", encoding, jndiName, systemCode);
		logger.debug("Param Trace : [{}][{}]", traceYn, isTrace(traceYn));

		//* marshaller 생성
		BxmMarshallerFactory marshallerFactory = BxmMarshallerFactory.newInstance();
		IBxmMarshaller marhaller = marshallerFactory.getMarshaller(BxmMarshallerFactory.Marshaller.OMM_FLD);

		//* inputStream 처리 (읽은 요청 원문을 rimageBuffer 에 함께 보관)
		final ByteArrayOutputStream rimageBuffer	= new ByteArrayOutputStream();
		try{
			//* Servlet Context 생성
			context = new ServletServiceContext();
			context.setRemoteAddr(request.getRemoteAddr());
			context.setGuid(SystemUtils.generateGUID());
			context.setMasterMode(masterMode);
			
			logger.info("GUID [{}] ", context.getGuid()); //발번 된 guid를 출력한다.
			
			final InputStream reqRawStream	= request.getInputStream();
			// Only read() is overridden, so every byte the marshaller consumes, including bytes
			// read in bulk, is also copied into rimageBuffer.
			InputStream reqTargetStream = new InputStream(){
				public int read() throws IOException {
					int c	= reqRawStream.read();
					if(c>-1) rimageBuffer.write(c);
					return c;
				}
			};
		
			//* Service INPUT 생성
			EIMSFormat eimsformat = marhaller.unmarshal(EIMSFormat.class, reqTargetStream);
			logger.trace("-------------------------------------------------------------------------------------------------------");
			logger.trace("InputStream  encodig [{}] \n[{}] ", encoding, new String(rimageBuffer.toByteArray(), encoding));
			logger.trace("-------------------------------------------------------------------------------------------------------");
				
			//* Slave 노드에도 요청 원문을 전달한다.
			if(this.masterMode && slaveUrls != null && slaveUrls.length > 0){
				for(String slaveUrl : slaveUrls){
					ByteArrayInputStream bSlaveIn = null;
					try {
						byte[] slaveResponse = sendHttpRequest(context, slaveUrl, rimageBuffer.toByteArray());
						bSlaveIn = new ByteArrayInputStream(slaveResponse);
						EIMSFormat slaveResult = marhaller.unmarshal(EIMSFormat.class, bSlaveIn);
						
						if(!ServletServiceMessage.EIMSResponseCode.SUCCEED.equals(slaveResult.getResultCode())){
							throw new ServletServiceException(String.format("Slave URL [%s]'s request return Result Code [%s], Message [%s]", 
									slaveUrl, slaveResult.getResultCode(), slaveResult.getResultMessage()));
						}
					} catch (Exception e) {
						logger.error(e.getMessage(),  e);
						context.setErrorException(ServletServiceMessage.EIMSMessage.DTO_GENEARTION_FAILED_SLAVE, new Object[]{slaveUrl, e.getMessage()}, e);
					} finally{
						if(bSlaveIn != null) try{ bSlaveIn.close(); }catch(Exception e){};
					}
				}
			}
			
			//* 서비스 수행
			IServletService service  = ServletServiceClassMapper.getMappedService("EIMS");
			result = (EIMSFormat)service.process(eimsformat, context);
	
			//* 정상 결과 전송
			marhaller.marshal(result, response.getOutputStream());
			logger.debug("===== DTO GENEARTION SUCCESS ! : {}", result.getResultMessage());
			logger.debug("===============================================================================");
		}catch(Throwable th){
			try{
				//* 서비스 예외 처리
				result = new EIMSFormat();
				result.setResultCode(ServletServiceMessage.EIMSResponseCode.FAILED);
				
				// For a ServletServiceException the message comes from the context status; any
				// other throwable gives its toString() plus the full printed stack trace.
				if(th instanceof ServletServiceException){
					result.setResultMessage(context.getServiceStatus().getMessage());
					logger.debug("context.getServiceStatus().getMessage() [{}]",context.getServiceStatus().getMessage());
					logger.debug("th.getMessage() [{}]",th.getMessage());
				}
				//* 시스템 예외 처리
				else{
					StringWriter swriter = new StringWriter();
					PrintWriter writer = new PrintWriter(swriter, true);
					th.printStackTrace(writer);
					
					result.setResultMessage("Marshaller Error : [" + th.toString() + "]" + "[" + swriter.toString() + "]");
				}
				
				marhaller.marshal(result, response.getOutputStream());
				
				logger.error("========================================================================================");
				logger.error("===== DTO GENEARTION FAILED ! : {} ", result.getResultMessage(), th);
				logger.error("========================================================================================");
				
			}catch(Throwable nth){
				logger.error("HttpMcaAgentServlet service reponse stream failed. {} ", nth.getMessage(), nth);
				throw new ServletException("HttpMcaAgentServlet service reponse stream failed.", nth);
			}
		}finally{
			//* trace bxm_dto_data_trace
			if(isTrace(traceYn)){
				try{
					EimsDtoDataTrace.traceEimsDataMessage(context.getGuid(), rimageBuffer.toByteArray(), 
							ServletServiceMessage.EIMSResponseCode.SUCCEED.equals(result.getResultCode())? "OK":"ERROR",	result.getResultMessage(),	encoding);
				}catch(Throwable th){
					logger.error("bxm_dto_data_trace insert failed! [{}]", th.getMessage(), th);
				}finally{
					StreamUtils.tryClose(rimageBuffer);
				}
			}

			StreamUtils.tryFlush(response.getOutputStream());
			StreamUtils.tryClose(response.getOutputStream());
		}
	}
	
	/**
	 * Returns the init parameter, or defaultValue when the parameter is null or
	 * StringUtils.hasText rejects it.
	 */
	protected String getParam(ServletConfig config, String paramName, String defaultValue){
		String result = config.getInitParameter(paramName);
		if(!StringUtils.hasText(result)) result = defaultValue;
		
		return result;
	}


	/**
	 * Exact, case-sensitive match on "Y"; null or "y" gives false.
	 */
	private boolean isTrace(String isTranYN) {
		if ("Y".equals(isTranYN)) return true;
		return false;
	}
	
	/**
	 * Posts reqData, since setDoOutput(true) switches the request to POST, and returns the whole
	 * response body when the status is 200. Any other status throws ServletServiceException with
	 * the status code and message.
	 */
	private byte[] sendHttpRequest(ServletServiceContext context, String strUrl, byte[] reqData)  throws Exception{
		HttpURLConnection con = null;
		OutputStream outStream = null;
		DataInputStream din = null;
		
		try{
			URL url = new URL(strUrl);
			con = (HttpURLConnection)url.openConnection();
			con.setDoOutput(true);
	
			outStream = con.getOutputStream();
			outStream.write(reqData);
			outStream.flush();
	
			byte[] record = new byte[1024];
			int bLen = 0;
	
			if(con.getResponseCode() != HttpURLConnection.HTTP_OK){
				logger.debug(" "+con.getResponseCode());
				logger.debug(con.getResponseMessage());
				
				throw new ServletServiceException(String.format("HTTP ResonseCode : [%d], ResponseMessage : [%s]", con.getResponseCode(), con.getResponseMessage()));
			}else{
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				din = new DataInputStream(con.getInputStream());
				
				bLen = 0;
				// Reads in 1024-byte chunks until read() returns -1, so the whole body is held in
				// memory.
				do{
					bLen = din.read(record);
					if (bLen > 0) bout.write(record, 0, bLen);
				}while(bLen != -1);
	
				bout.flush();
				record = bout.toByteArray();
	
				// Decodes with the platform default charset; this is used only for the trace log.
				logger.trace("Response Data : [" + new String(record) + "]");
				return record;
			}
		}finally{
			// Each resource is closed on its own, with errors ignored, so cleanup cannot hide the
			// real exception or the result.
			if(outStream != null) try{ outStream.close(); }catch(Exception e){};
			if(din != null) try{ din.close(); }catch(Exception e){};
			if(con != null) try{ con.disconnect(); }catch(Exception e){};
		}
	}

}
