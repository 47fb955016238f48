/*
 * Receives a marshalled request over HTTP, dispatches it by its type code to a mapped service, and
 * writes back a response header followed by the service's result body. service() reads the request
 * through a wrapper that copies every consumed byte into a buffer, so the raw request can be
 * replayed to other nodes. For deploy requests in master mode, sendOtherNode forwards that raw
 * copy to the slave and web-server URLs held in the domain configuration before the local service
 * runs. A node that reports failed items stops local processing. init() sets the data-source JNDI
 * name and attempts an early load of the configuration manager.
 */
package bxm.servlet.service.http;

import bxm.common.util.StreamUtils;
import bxm.common.util.StringUtils;
import bxm.omm.marshaller.IBxmMarshaller;
import bxm.omm.marshaller.factory.BxmMarshallerFactory;
import bxm.omm.root.IOmmObject;
import bxm.servlet.service.IServletService;
import bxm.servlet.service.ServletServiceClassMapper;
import bxm.servlet.service.ServletServiceConstants;
import bxm.servlet.service.ServletServiceContext;
import bxm.servlet.service.ServletServiceException;
import bxm.servlet.service.ServletServiceMessage;
import bxm.servlet.service.http.deploy.io.DeployData;
import bxm.servlet.service.http.deploy.io.DeployIn;
import bxm.servlet.service.http.deploy.io.DeployOut;
import bxm.servlet.table.config.JndiSingleDataSource;
import bxm.servlet.table.config.ServletConfigManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpDomainBaseAdditionalServlet extends HttpServlet {

	private static final long serialVersionUID = 8265224428044097354L;
	
	/** logger */
	private Logger logger = LoggerFactory.getLogger(HttpDomainBaseAdditionalServlet.class);

	/** 인스턴스 변수 */
	private String encoding;
	/**
	 * Created lazily by the first service() call and then shared by every later request and by
	 * both sendOtherNode overloads.
	 */
	private IBxmMarshaller marhaller;
	
	/** Servlet Param 값 상수 */
	private static final String PARAM_ENCODING = "encoding";
	private static final String DEFAULT_ENCODING = "UTF-8";

	private static final String PARAM_JNDINAME = "jndi-name";
	private static final String DEFAULT_JNDINAME = "BXMNXA";

	/**
	 * Blank or missing init parameters fall back to the defaults; the JNDI name is applied before
	 * the configuration manager is first loaded.
	 */
	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init();
		
		String jndiName= getParam(config, PARAM_JNDINAME, DEFAULT_JNDINAME);
		this.encoding	= getParam(config, PARAM_ENCODING, DEFAULT_ENCODING);
		
		logger.debug("[PARAM] {} : [{}]", PARAM_JNDINAME, jndiName);
		logger.debug("[PARAM] {} : [{}]", PARAM_ENCODING, this.encoding);

		//* DataSource 속성 셋팅
		JndiSingleDataSource.setJndiName(jndiName);
		
		//* 서버 시작시 config Manager 를 초기화 시켜 준다. 실패하면 요청마다 다시 읽는다.
		try {
			// An IllegalStateException here is swallowed so that servlet startup still succeeds;
			// service() calls instance() again on every request.
			ServletConfigManager.instance();
		} catch (IllegalStateException e) {
			// ServletConfigManager has logged it; service() loads again.
		}
	}

	/**
	 * Flow: unmarshal the header, resolve the input class and service from its type code, build
	 * the context, unmarshal the body, forward to other nodes, run the service, then write the
	 * header and body; every failure becomes a header-only error response.
	 */
	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		
		//* marshaller 생성
		if(marhaller == null){
			BxmMarshallerFactory marshallerFactory = BxmMarshallerFactory.newInstance();
			marhaller = marshallerFactory.getMarshaller(BxmMarshallerFactory.Marshaller.OMM_FLD);
		}
		
		HttpRequestHeader requestHeader = null;
		HttpResponseHeader responseHeader = null;
		String	typeCode	= null;
		Class<? extends IOmmObject> InputClass		= null;
		IServletService service		= null;
		IOmmObject serviceInput		= null;
		IOmmObject responseBody		= null;		
		ServletServiceContext context = null;
		
		//* 세션 생성
		request.getSession(true);

		//* inputStream 처리 (읽은 요청 원문을 rimageBuffer 에 함께 보관)
		final ByteArrayOutputStream rimageBuffer	= new ByteArrayOutputStream();
		try{
			final InputStream reqRawStream	= request.getInputStream();
			// Only the single-byte read() is overridden, so bulk reads made by the marshaller go
			// through InputStream's default loop over read(), and every byte consumed is also
			// copied into rimageBuffer in order.
			InputStream reqTargetStream = new InputStream(){
				public int read() throws IOException {
					int c	= reqRawStream.read();
					// A return of -1 means end of stream and is not written to the buffer.
					if(c>-1) rimageBuffer.write(c);
					return c;
				}				
			};
		
			//* Service INPUT 생성
			requestHeader = marhaller.unmarshal(HttpRequestHeader.class, reqTargetStream, this.encoding);
			
			// The same type code chooses both the body class to unmarshal and the service that
			// processes it.
			typeCode   = requestHeader.getTypeCode();
			InputClass = ServletServiceClassMapper.getMappedInputClass(typeCode);
			service		= ServletServiceClassMapper.getMappedService(typeCode);
	
			context		= new ServletServiceContext();
			context.setRemoteAddr(request.getRemoteAddr());
			// The etc fields of the header carry the tool version, the locale and the domain id,
			// which is also the configuration lookup key below.
			context.setToolVersion(requestHeader.getEtc1());
			context.setLocale(requestHeader.getEtc2());
			context.setDomainId(requestHeader.getEtc3());
			context.setEncoding(this.encoding);
			
			logger.debug("Request domain id : [{}]", requestHeader.getEtc3());
			
			//* servlet config
			bxm.servlet.table.config.ServletConfig config = ServletConfigManager.instance().getConfig(requestHeader.getEtc3());
			// Without a configuration for the domain, the context keeps its default settings, and
			// sendOtherNode then works with whatever master mode and URL lists those defaults
			// give.
			if(config == null){
				logger.warn("No servlet service configuration is found for domain : [{}]. default config will be set, It can be problem.",  requestHeader.getEtc3());
			}
			else{
				context.mapping(config);
			}
			
			// The body is read from the same wrapped stream right after the header, so
			// rimageBuffer now holds the header and body bytes exactly as received.
			serviceInput = marhaller.unmarshal(InputClass, reqTargetStream, this.encoding);
			
			//* 배포대상노드로 송신
			if(!sendOtherNode(requestHeader, response, context, rimageBuffer, serviceInput)){
				return;
			}
			
			responseBody  = (IOmmObject)service.process(serviceInput, context);
	
			//* 정상 결과 전송
			responseHeader = new HttpResponseHeader();
			responseHeader.setRequestTypeCode(typeCode);
			// The response code and message come from the context's service status after process()
			// has returned.
			responseHeader.setResponseCode(context.getServiceStatus().getCode());
			responseHeader.setMessage(context.getServiceStatus().getMessage());
	
			marhaller.marshal(responseHeader, response.getOutputStream());
			// A null body gives a response that holds only the header.
			if(responseBody != null) marhaller.marshal(responseBody, response.getOutputStream());

		}catch(Throwable th){
			logger.error("HttpAdditionalServlet is error terminated", th);
			try{
				//* 서비스 예외 처리
				if(th instanceof ServletServiceException){
					responseHeader = new HttpResponseHeader();
					responseHeader.setRequestTypeCode(typeCode);
					responseHeader.setResponseCode(context.getServiceStatus().getCode());
					responseHeader.setMessage(context.getServiceStatus().getMessage());
				}
				//* 시스템 예외 처리
				else{
					responseHeader = new HttpResponseHeader();
					responseHeader.setRequestTypeCode(typeCode);
					responseHeader.setResponseCode(ServletServiceMessage.ResponseCode.FAILED_UNKNOWN);
					responseHeader.setMessage("Marshaller Error : [" + th.toString() + "]");
				}
				
				marhaller.marshal(responseHeader, response.getOutputStream());
			}catch(Throwable nth){
				logger.error("HttpAdditionalServlet service reponse stream failed. [{}]", nth.getMessage(), nth);
				// If even the error header cannot be written, the failure goes to the container as
				// a ServletException.
				throw new ServletException("HttpAdditionalServlet service reponse stream failed.", nth);
			}
		}finally{
			// Runs on every path, including the early return after a failed forward.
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
	 * 배포 대상 노드(Slave, Web Server)로 요청 원문을 전달한다.
	 * 
	 * @param requestHeader
	 * @param response
	 * @param context
	 * @param rimageBuffer
	 * @param input
	 * @return 다른 노드의 처리 실패로 이후 처리를 생략해야 하면 false
	 * @throws Exception
	 */
	private boolean sendOtherNode(HttpRequestHeader requestHeader, HttpServletResponse response, 
			ServletServiceContext context, ByteArrayOutputStream rimageBuffer, IOmmObject input) throws Exception{
		// Only a TYPE_DEPLOY request in master mode with a DeployIn body is forwarded. Each flag
		// is set if any deploy item qualifies, so each node group is contacted at most once. For
		// example, items ONLINE and WEB with resource extension "jsp", where wasResExt contains
		// "jsp", set isSlaveSend (when slave URLs exist) but leave isWebSvrSend false.
		boolean isSlaveSend = false;
		boolean isWasResource = false;
		boolean isWebSvrSend = false;
		if (ServletServiceConstants.REQUEST_TYPE_CODE.TYPE_DEPLOY.equals(requestHeader.getTypeCode())
				&& context.isMasterMode()
				&& input instanceof DeployIn) {
			
			for (DeployData deployData : ((DeployIn)input).getDeployData()) {
				// Slave 노드들에 request 던진다.
				if (context.getSlaveUrls() != null && context.getSlaveUrls().size() > 0
						&& ("ONLINE".equals(deployData.getAppType())
								|| "BATCH".equals(deployData.getAppType()))) {
					isSlaveSend = true;
				}
				
				// Web Server 노드들에 request 던진다.
				if (context.getWebSvrUrls() != null && context.getWebSvrUrls().size() > 0
						&& "WEB".equals(deployData.getAppType())) {
					// Reset for each WEB item so that a match on an earlier item does not carry
					// over.
					isWasResource = false;
					if (context.getWasResExt() != null) {
						for (String wasExt : context.getWasResExt()) {
							if (wasExt.equals(deployData.getResourceExt())) {
								isWasResource = true;
								break;
							}
						}
					}
					
					if (isWasResource == false) {
						isWebSvrSend = true;
					}
				}
			}
		}
		
		// Slaves are contacted first; a slave failure returns false before any web server is
		// contacted.
		if (isSlaveSend) {
			if (!sendOtherNode(response, context, rimageBuffer, context.getSlaveUrls(), "SLAVE")) {
				return false;				
			}
		}
		
		if (isWebSvrSend) {
			if (!sendOtherNode(response, context, rimageBuffer, context.getWebSvrUrls(), "WEB SERVER")) {
				return false;				
			}
		}
		
		return true;

	}
	
	/**
	 * Posts the same raw request bytes to each URL in list order and expects a response header
	 * followed by a DeployOut body. A failed item count writes that node's reply to the client and
	 * returns false at once, and the remaining URLs are skipped. An exception is recorded on the
	 * context and the loop continues, so the method still returns true.
	 */
	private boolean sendOtherNode(HttpServletResponse response, ServletServiceContext context, ByteArrayOutputStream rimageBuffer,
									List<String> urls, String nodeName) throws ServletServiceException {
		ByteArrayInputStream byteArrayInputStream = null;
		
		for (String url : urls) {
			logger.debug("{} node request start. Slave node url [{}].", nodeName, url);
			
			try {
				byte[] bResponse = sendHttpRequest(url, rimageBuffer.toByteArray());
				byteArrayInputStream = new ByteArrayInputStream(bResponse);
				// The header and the DeployOut body are read in turn from the same byte stream.
				HttpResponseHeader resultHeader = marhaller.unmarshal(HttpResponseHeader.class, byteArrayInputStream, this.encoding);
				
				if(!ServletServiceMessage.ResponseCode.DEPLOY_SUCCEED.equals(resultHeader.getResponseCode())) {
					logger.error("{} node request is error terminated. Slave node url [{}], "
								+"ResponseCode [{}], ResultMessage [{}]",
								nodeName, url, resultHeader.getResponseCode(), resultHeader.getMessage());
					
					throw new ServletServiceException(String.format("%s URL [%s]'s request return ResponseCode [%s], Message [%s]", 
							nodeName, url, resultHeader.getResponseCode(), resultHeader.getMessage()));
				} else {
					DeployOut slaveResultBody = marhaller.unmarshal(DeployOut.class, byteArrayInputStream, this.encoding);
					
					if(slaveResultBody.getFailedCount() > 0) {
						logger.error("{} node request is error terminated. Slave node url [{}], "
								+ "ResponseCode [{}], ResultMessage [{}], failedCount [{}]",
								nodeName, url, resultHeader.getResponseCode(), resultHeader.getMessage(), slaveResultBody.getFailedCount());
						logger.error("Master node deploy process is skiped. ");

						marhaller.marshal(resultHeader, response.getOutputStream());
						marhaller.marshal(slaveResultBody, response.getOutputStream());
						
						return false;
					}
					
					logger.debug("{} node request is normal terminated. Slave node url [{}], "
							+ "ResponseCode [{}], ResultMessage [{}], failedCount [{}]",
							nodeName, url, resultHeader.getResponseCode(), resultHeader.getMessage(), slaveResultBody.getFailedCount());
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				// The error is recorded on the context instead of being propagated, and the loop
				// goes on to the next URL.
				context.setErrorException(ServletServiceMessage.DeployErrorMessage.DEPLOY_FAILED_OTHER_NODE, new Object[]{nodeName, url, e.getMessage()}, e);
			} finally {
				if(byteArrayInputStream != null) try{ byteArrayInputStream.close(); }catch(Exception e){};
			}
		}
		
		return true;
	}
	
	/**
	 * setDoOutput(true) makes HttpURLConnection send a POST carrying reqData. Any status other
	 * than 200 throws ServletServiceException; otherwise the whole response body is read into
	 * memory in 1024-byte chunks and returned.
	 */
	private byte[] sendHttpRequest(String urlStr, byte[] reqData)  throws Exception{
		HttpURLConnection con = null;
		OutputStream outStream = null;
		DataInputStream din = null;
		
		try{
			URL url = new URL(urlStr);
			con = (HttpURLConnection)url.openConnection();
			con.setDoOutput(true);
	
			outStream = con.getOutputStream();
			outStream.write(reqData);
			outStream.flush();
	
			byte[] record = new byte[1024];
			int bLen = 0;
	
			// getResponseCode() completes the exchange after the request body has been flushed.
			if(con.getResponseCode() != HttpURLConnection.HTTP_OK){
				logger.debug(" "+con.getResponseCode());
				logger.debug(con.getResponseMessage());
				
				throw new ServletServiceException(String.format("HTTP ResonseCode : [%d], ResponseMessage : [%s]", con.getResponseCode(), con.getResponseMessage()));
			}else{
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				din = new DataInputStream(con.getInputStream());
				
				bLen = 0;		
				// Reads until read() returns -1; a read that returns 0 bytes writes nothing and
				// the loop continues.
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
			// Each resource is released on its own, with errors ignored, so a failed close does
			// not hide the real exception or the result.
			if(outStream != null) try{ outStream.close(); }catch(Exception e){};
			if(din != null) try{ din.close(); }catch(Exception e){};
			if(con != null) try{ con.disconnect(); }catch(Exception e){};
		}
	}
	
	
}
