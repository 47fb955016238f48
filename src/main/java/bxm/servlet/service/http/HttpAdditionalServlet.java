/*
 * Receives deploy-tool requests over HTTP, decodes them with the OMM_FLD marshaller, dispatches
 * them by type code to a mapped service and writes back a response header followed by an optional
 * body. init reads the servlet parameters once into fields, and getContext copies them into a
 * fresh ServletServiceContext on every request. service mirrors each request byte it reads into a
 * buffer, so that for deploy requests on a master sendOtherNode can forward the same bytes to
 * slave and web server URLs before local processing. If a forwarded node reports failed items, its
 * reply is returned to the caller and the local service is not run.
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
import bxm.servlet.table.config.BxmDevConfig;
import bxm.servlet.table.config.JndiSingleDataSource;
import bxm.servlet.table.config.ServletConfigConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpAdditionalServlet extends HttpServlet
{

    private static final long serialVersionUID = 8265224428044097354L;

    private Logger logger = LoggerFactory.getLogger(HttpAdditionalServlet.class);

    /**
     * Character encoding used for unmarshalling and handed to the context; defaults to UTF-8.
     */
    private String encoding;

    private String jndiName;

    /**
     * True only when master-mode is exactly "Y"; it gates forwarding of deploy requests to other
     * nodes.
     */
    private boolean masterMode;

    /**
     * Taken from slave-url, one URL per line-separator token; deploy requests with ONLINE or BATCH
     * data are forwarded to these.
     */
    private String[] slaveUrls;
    
    /**
     * Both mode flags start false and are set only in init, following the rule table there.
     */
    private boolean webSvrMode = false;

    private boolean wasSvrMode = false;
    
    /**
     * Taken from web-svr-url the same way as slaveUrls; WEB deploy data whose extension is not a
     * WAS extension is forwarded here.
     */
    private String[] webSvrUrls;

    private boolean ommValidation = false;

    private boolean useDbAccessAuth = false;
    
    /**
     * Shared by all requests on this servlet; service recreates it if it is still null.
     */
    private IBxmMarshaller marhaller;
    
    private static final String DEFAULT_ENCODING = "UTF-8";
    
    private static final String DEFAULT_JNDINAME = "BXMNXA";

    private static final String DEFAULT_MASTER_MODE = "Y";

    private static final String DEFAULT_SLAVE_URL = "";

    private static final String DEFAULT_WEB_SVR_URL = "";

    
    private static final String PARAM_FLD_ENCODING = "encoding";

    private static final String PARAM_JNDINAME = "jndi-name";

    private static final String PARAM_MASTER_MODE = "master-mode";

    private static final String PARAM_SLAVE_URL = "slave-url";
    
    private static final String PARAM_WEB_SVR_URL = "web-svr-url";

    private static final String PARAM_WEB_SVR_MODE = "web-svr-mode";

    private static final String PARAM_WAS_SVR_MODE = "was-svr-mode";
    
    private static final String PARAM_OMM_VALIDATION = "omm-validation";

    private static final String PARAM_DB_ACCESS_AUTH = "db-access-auth";

    
    /**
     * {@inheritDoc}
     */
    @Override
    public void init(ServletConfig config) throws ServletException
    {
        super.init();
        // Each parameter falls back to its default through getParam when the configured value is
        // rejected as blank.
        encoding = this.getParam(config, PARAM_FLD_ENCODING, DEFAULT_ENCODING);
        jndiName = this.getParam(config, PARAM_JNDINAME, DEFAULT_JNDINAME);
        // Any value other than exactly "Y", for example "y" or "N", turns master mode off.
        this.masterMode = "Y".equals(this.getParam(config, PARAM_MASTER_MODE, DEFAULT_MASTER_MODE)) ? true : false;
        // Tokens are split on the platform line separator, so several URLs are entered on separate
        // lines of the init parameter.
        this.slaveUrls = StringUtils.tokenizeToStringArray(this.getParam(config, PARAM_SLAVE_URL, DEFAULT_SLAVE_URL),
                System.getProperty("line.separator"));
        this.webSvrUrls = StringUtils.tokenizeToStringArray(this.getParam(config, PARAM_WEB_SVR_URL, DEFAULT_WEB_SVR_URL),
                System.getProperty("line.separator"));

        //web svr, was svr 두 설정 모두 값이 없을 경우 및 두 설정 모두 값이 있을 경우 두 설정 모두 true로 설정하여 서비스 수행함.
        String strWebSvrMode = this.getParam(config, PARAM_WEB_SVR_MODE, "N");
        String strWasSvrMode = this.getParam(config, PARAM_WAS_SVR_MODE, "N");
        // Mode table: N/N and Y/Y both enable web and WAS mode, Y/N enables web only, N/Y enables
        // WAS only. A value that is neither Y nor N counts as not Y, so web "X" with WAS "N"
        // matches no branch and leaves both flags false.
        if (("N".equals(strWebSvrMode) && "N".equals(strWasSvrMode)) || ("Y".equals(strWebSvrMode) && "Y".equals(strWasSvrMode)))
        {
            this.webSvrMode = true;
            this.wasSvrMode = true;
        }
        else if ("Y".equals(strWebSvrMode))
        {
            this.webSvrMode = true;
        }
        else if ("Y".equals(strWasSvrMode))
        {
            this.wasSvrMode = true;
        }
        String strOmmValidation = this.getParam(config, PARAM_OMM_VALIDATION, "N");
        // Only an exact "Y" turns validation on; the default "N" and any other value leave it
        // false.
        if ("Y".equals(strOmmValidation))
        {
            this.ommValidation = true;
        }
        logger.debug("[PARAM] {} : [{}]", PARAM_OMM_VALIDATION, this.ommValidation);
        String strUseDbAccessAuth = this.getParam(config, PARAM_DB_ACCESS_AUTH, "N");
        if ("Y".equals(strUseDbAccessAuth))
        {
        	this.useDbAccessAuth = true;
        }
        logger.debug("[PARAM] {} : [{}]", PARAM_DB_ACCESS_AUTH, this.useDbAccessAuth);
        

        // The JNDI name is handed over through a static setter rather than per request.
        JndiSingleDataSource.setJndiName(this.jndiName);

        // Created once here and reused for every request; service re-creates it if it is missing.
        this.marhaller = BxmMarshallerFactory.newInstance().getMarshaller(BxmMarshallerFactory.Marshaller.OMM_FLD);

        logger.debug("[PARAM] {} : [{}]", PARAM_FLD_ENCODING, this.encoding);
        logger.debug("[PARAM] {} : [{}]", PARAM_JNDINAME, this.jndiName);
        logger.debug("[PARAM] {} : [{}]", PARAM_MASTER_MODE, this.masterMode);
        for (String slaveUrl : this.slaveUrls)
        {
            logger.debug("[PARAM] {} : [{}]", PARAM_SLAVE_URL, slaveUrl);
        }
        logger.debug("[PARAM] {} : [{}]", PARAM_WEB_SVR_MODE, this.webSvrMode);
        logger.debug("[PARAM] {} : [{}]", PARAM_WAS_SVR_MODE, this.wasSvrMode);
        for (String webSvrUrl : this.webSvrUrls)
        {
            logger.debug("[PARAM] {} : [{}]", PARAM_WEB_SVR_URL, webSvrUrl);
        }
        /** web tool 정보 로딩 */
        BxmDevConfig.getInstance();

    }

    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void service(final HttpServletRequest request, final HttpServletResponse response) throws ServletException,
            IOException
    {
        // Covers a request that reaches service while the marshaller field is still unset.
        if (this.marhaller == null)
        {
            this.marhaller = BxmMarshallerFactory.newInstance().getMarshaller(BxmMarshallerFactory.Marshaller.OMM_FLD);
        }

        HttpRequestHeader requestHeader = null;
        HttpResponseHeader responseHeader = null;
        String typeCode = null;
        Class<? extends IOmmObject> InputClass = null;
        IServletService service = null;

        IOmmObject serviceInput = null;
        IOmmObject responseBody = null;

        ServletServiceContext context = null;

        // Makes sure a session exists for this request; the session object is not otherwise used
        // in this class.
        request.getSession(true);

        // 송신 DATA byte array buffer 선언
        final ByteArrayOutputStream rimageBuffer = new ByteArrayOutputStream();

        try
        {
            // request 객체에서 inputstream 을 직접 접근하면 두번다시 읽을 수 없으므로 먼저 별도 buffer에 복제한다.
            final InputStream reqRawStream = request.getInputStream();
            // Wrapper that copies every byte it returns into rimageBuffer. The raw request stream
            // can be read only once, and InputStream's inherited bulk reads call read() byte by
            // byte, so everything the marshaller consumes also lands in the buffer for replay to
            // other nodes.
            InputStream reqTargetStream = new InputStream()
            {
                @Override
                public int read() throws IOException
                {
                    int c = reqRawStream.read();
                    if (c > -1)
                    {
                        rimageBuffer.write(c);
                    }
                    return c;
                }
            };

            // The header is read first because its type code decides which input class and which
            // service handle the rest of the stream.
            requestHeader = this.marhaller.unmarshal(HttpRequestHeader.class, reqTargetStream, this.encoding);

            // 거래코드별 대응하는 DTO 및 처리 서비스.
            typeCode = requestHeader.getTypeCode();
            // Both lookups use the same type code, so the input class and the service that
            // processes it always come from one mapping entry.
            InputClass = ServletServiceClassMapper.getMappedInputClass(typeCode);
            service = ServletServiceClassMapper.getMappedService(typeCode);

            // Service Context 생성.
            context = this.getContext(request, requestHeader);

            // Continues reading the same wrapped stream after the header; afterwards rimageBuffer
            // holds the header and body bytes exactly as consumed.
            serviceInput = this.marhaller.unmarshal(InputClass, reqTargetStream, encoding);

            // 본계, 타계 동시작업 시 타계 에러발생(ResponseCode가 00100이 아닌경우, ResponseBody에 failedCount가 1이상인 경우)으로인해, 본계 배포를 skip하고 타계 에러내용을 반환한다.
            if (!sendOtherNode(requestHeader, response, context, rimageBuffer, serviceInput))
            {
                // The other node's header and body have already been written to the response, so
                // nothing more is marshalled; the finally block still flushes and closes the
                // stream.
                return;
            }

            // The service reports its outcome through context.getServiceStatus, which supplies the
            // code and message for the header below.
            responseBody = (IOmmObject) service.process(serviceInput, context);

            responseHeader = new HttpResponseHeader();
            responseHeader.setRequestTypeCode(typeCode);
            responseHeader.setResponseCode(context.getServiceStatus().getCode());
            responseHeader.setMessage(context.getServiceStatus().getMessage());

            // Header and body are marshalled back to back on one stream, the same layout
            // sendOtherNode expects when it reads another node's reply.
            this.marhaller.marshal(responseHeader, response.getOutputStream());
            if (responseBody != null)
            {
                this.marhaller.marshal(responseBody, response.getOutputStream());
            }
        }
        catch (Throwable th)
        {
            logger.error("HttpAdditionalServlet is error terminated", th);
            try
            {
            	// A ServletServiceException reuses the status already set in the context; any
            	// other Throwable gets FAILED_UNKNOWN with the exception text as its message.
            	if (th instanceof ServletServiceException)
            	{
	                responseHeader = new HttpResponseHeader();
	                responseHeader.setRequestTypeCode(typeCode);
	                responseHeader.setResponseCode(context.getServiceStatus().getCode());
	                responseHeader.setMessage(context.getServiceStatus().getMessage());
	
	                this.marhaller.marshal(responseHeader, response.getOutputStream());
            	}
            	else
            	{
            		//BXM 에러시 세팅된 메시지가 없음.
	                responseHeader = new HttpResponseHeader();
	                responseHeader.setRequestTypeCode(typeCode);
	                responseHeader.setResponseCode(ServletServiceMessage.ResponseCode.FAILED_UNKNOWN);
	                responseHeader.setMessage("Marshaller Error : [" + th.toString() + "]");

	                this.marhaller.marshal(responseHeader, response.getOutputStream());
            	}
            }
            catch (Throwable nth)
            {
                // If even the error header cannot be written, the failure is rethrown as
                // ServletException so the container sees it.
                logger.error("HttpAdditionalServlet service reponse stream failed. [{}]", nth.getMessage(), nth);
                throw new ServletException("HttpAdditionalServlet service reponse stream failed.", nth);
            }
        }
        finally 
        {
        	// Runs on every path, including the early return after a forwarded node reported
        	// failures.
        	StreamUtils.tryFlush(response.getOutputStream());
        	StreamUtils.tryClose(response.getOutputStream());
		}
    }

    /**
     * @param request
     * @return Context 생성.
     * @throws Exception
     *             the exception
     */
    private ServletServiceContext getContext(HttpServletRequest request, HttpRequestHeader requestHeader) throws Exception
    {
        // Built fresh for each request: etc1 carries the tool version, etc2 the locale string and
        // etc3 the domain id, while the remaining values come from the init parameters and
        // BxmDevConfig.
        ServletServiceContext ctxt = new ServletServiceContext();
        ctxt.setRemoteAddr(request.getRemoteAddr());
        ctxt.setToolVersion(requestHeader.getEtc1());
        ctxt.setLocale(requestHeader.getEtc2());
        ctxt.setDomainId(requestHeader.getEtc3());

        ctxt.setEncoding(this.encoding);

        ctxt.setMasterMode(this.masterMode);
        // slave url setting
        ctxt.getSlaveUrls().addAll(Arrays.asList(this.slaveUrls));
        
        ctxt.getWebSvrUrls().addAll(Arrays.asList(this.webSvrUrls));

        ctxt.setWasMode(this.wasSvrMode);
        ctxt.setWebMode(this.webSvrMode);

        ctxt.setOmmValidation(this.ommValidation);

        ctxt.setUseDbAcessAuth(this.useDbAccessAuth);

        ctxt.setOnlAppHome(BxmDevConfig.getInstance().getDeployOnlineHome());
        ctxt.setBatAppHome(BxmDevConfig.getInstance().getDeployBatchHome());
        ctxt.setBatShellHome(BxmDevConfig.getInstance().getDeployShellHome());
        ctxt.setWebAppHome(BxmDevConfig.getInstance().getDeployWebHome());
        ctxt.setWasAppHome(BxmDevConfig.getInstance().getDeployWasHome());
        // Resource extension lists are stored under property keys through dynamicSet instead of
        // typed setters.
        ctxt.dynamicSet(ServletConfigConstants.ConfigProperties.PROPKEY_ONLRESEXT, BxmDevConfig.getInstance().getOnlineResourceExt());
        ctxt.dynamicSet(ServletConfigConstants.ConfigProperties.PROPKEY_BATRESEXT, BxmDevConfig.getInstance().getBatchResourceExt());
        ctxt.dynamicSet(ServletConfigConstants.ConfigProperties.PROPKEY_WASRESEXT, BxmDevConfig.getInstance().getWasResourceExt());
        ctxt.dynamicSet(ServletConfigConstants.ConfigProperties.PROPKEY_WEBRESEXT, BxmDevConfig.getInstance().getWebResourceExt());
        
        ctxt.setOnToBatDeploy(BxmDevConfig.getInstance().isOnToBatDeploy());
        ctxt.setLoginAllSkip(BxmDevConfig.getInstance().isLoginAllSkip());
        
        ctxt.dynamicSet(ServletConfigConstants.ConfigProperties.PROPKEY_WEBDEPLOYEXT, BxmDevConfig.getInstance().getDeployWebExt());
 
        ctxt.setTouchDeployFile(BxmDevConfig.getInstance().getTouchDeployFile());
        
        ctxt.setWebDeployAppName(BxmDevConfig.getInstance().getWebDeployApplicationName());
        
        ctxt.setCheck0File(BxmDevConfig.getInstance().isCheck0File());
        return ctxt;
    }

    /**
     * Gets the param.
     * 
     * @param config
     *            the config
     * @param paramName
     *            the param name
     * @param defaultValue
     *            the default value
     * @return the param
     */
    protected String getParam(ServletConfig config, String paramName, String defaultValue)
    {
        // A value that StringUtils.hasText rejects is replaced by defaultValue, so an empty init
        // parameter behaves like the default.
        String result = config.getInitParameter(paramName);
        if (!StringUtils.hasText(result))
        {
            result = defaultValue;
        }
        return result;
    }

    /**
     * @param requestHeader
     *            the request header
     * @param response
     *            the response
     * @param context
     *            the context
     * @param rimageBuffer
     *            the rimage buffer
     * @param input
     *            the input
     * @return true, if successful
     * @throws Exception
     *             the exception
     */
    private boolean sendOtherNode(HttpRequestHeader requestHeader, HttpServletResponse response, ServletServiceContext context,
            ByteArrayOutputStream rimageBuffer, IOmmObject input) throws Exception
    {
        // Decides forwarding from the deploy items, and only TYPE_DEPLOY requests on a master
        // whose input is a DeployIn qualify. Any ONLINE or BATCH item triggers the slave send. Any
        // WEB item whose resource extension is not in the WAS extension list triggers the web
        // server send. For example, with WAS extensions {"jsp"}, WEB items with "jsp" and "css"
        // still go to the web servers because of "css".
        boolean isSlaveSend = false;
        boolean isWasResource = false;
        boolean isWebSvrSend = false;
        // 배포(Deploy) 거래(0000000002)인 경우만 타계 요청.
        if (ServletServiceConstants.REQUEST_TYPE_CODE.TYPE_DEPLOY.equals(requestHeader.getTypeCode()))
        {
            // 타계 설정된 마스터인 경우만 전송.
            if (this.masterMode && input instanceof DeployIn)
            {
                // 샐계에 send 판단.
                for (DeployData deployData : ((DeployIn) input).getDeployData())
                {
                    // slaveUrls에 정상적으로 설정값이 있고, application type이 ONLINE, BATCH가 존재하는 경우 slave에도 전송
                    if (this.slaveUrls != null && this.slaveUrls.length > 0
                            && ("ONLINE".equals(deployData.getAppType()) || "BATCH".equals(deployData.getAppType())))
                    {
                        isSlaveSend = true;
                    }

                    // WebServer에도 전송, WebSever로 배포될 배포데이터의 리소스 확장자를 검색.
                    if (this.webSvrUrls != null && this.webSvrUrls.length > 0 && "WEB".equals(deployData.getAppType()))
                    {
                        // Reset for each item so that a WAS match on an earlier item does not hide
                        // a later item that needs the web server.
                        isWasResource = false;
                        if (context.getWasResExt() != null)
                        {
                            for (String wasExt : context.getWasResExt())
                            {
                                if (wasExt.equals(deployData.getResourceExt()))
                                {
                                    isWasResource = true;
                                    break;
                                }
                            }
                        }
                        if (!isWasResource)
                        {
                            isWebSvrSend = true;
                        }
                    }

                }

            }
        }

        // slave node 전송.
        if (isSlaveSend)
        {
            // Slaves are contacted before web servers; if a slave reply reports failed items this
            // returns at once and no web server is contacted.
            if (!this.sendOtherNode(response, context, rimageBuffer, context.getSlaveUrls(), "SLAVE"))
            {
                return false;
            }
        }

        if (isWebSvrSend)
        {
            if (!this.sendOtherNode(response, context, rimageBuffer, context.getWebSvrUrls(), "WEB SERVER"))
            {
                return false;
            }
        }
        // True tells service to continue with local processing.
        return true;
    }

    /**
     * Sends the buffered request bytes to each URL in list order and reads back a header followed
     * by a DeployOut body from the same reply. A header code other than 00100 throws; that and any
     * other exception are caught per URL, logged and recorded in the context as
     * DEPLOY_FAILED_OTHER_NODE with node name, URL and message, and the loop goes on, so the
     * method still ends with true. Only a reply whose failedCount is above zero is copied to the
     * client and returns false, which skips the remaining URLs.
     */
    private boolean sendOtherNode(HttpServletResponse response, ServletServiceContext context,
            ByteArrayOutputStream rimageBuffer, List<String> urls, String nodeName) throws ServletServiceException
    {
        ByteArrayInputStream byteArrayInputStream = null;
        for (String url : urls)
        {

            logger.debug("{} node request start. Slave node url [{}].", nodeName, url);
            try
            {
                // toByteArray returns a copy of the whole buffer each time, so every URL receives
                // the same complete request image.
                byte[] bResponse = sendHttpRequest(url, rimageBuffer.toByteArray());

                // 리송신 데이터를 resultheader와 resultBody 두 종류의 데이터를 포함한다.
                byteArrayInputStream = new ByteArrayInputStream(bResponse);

                // response header unmarshal
                HttpResponseHeader resultHeader = this.marhaller.unmarshal(HttpResponseHeader.class,
                        byteArrayInputStream, this.encoding);
                // The header is checked before the body is read, so a rejected reply never reaches
                // the DeployOut unmarshal.
                if (!ServletServiceMessage.ResponseCode.DEPLOY_SUCCEED.equals(resultHeader.getResponseCode()))
                {
                    logger.error(
                            "{} node request is error terminated. Slave node url [{}], ResponseCode [{}], ResultMessage [{}]",
                            nodeName, url, resultHeader.getResponseCode(), resultHeader.getMessage());
                    throw new ServletServiceException(String.format(
                            "%s URL [%s]'s request return ResponseCode [%s], Message [%s]", nodeName, url, resultHeader.getResponseCode(),
                            resultHeader.getMessage()));
                }

                // response body unmarshal
                DeployOut slaveResultBody = this.marhaller.unmarshal(DeployOut.class, byteArrayInputStream, this.encoding);
                // 전송 결과에 실패한 배포 데이터가 한건이라도 있을 경우, 본계에서는 배포를 중단한다.
                if (slaveResultBody.getFailedCount() > 0)
                {
                    logger.error(
                            "{} node request is error terminated. Slave node url [{}], ResponseCode [{}], ResultMessage [{}], failedCount [{}]",
                            nodeName, url, resultHeader.getResponseCode(), resultHeader.getMessage(), slaveResultBody.getFailedCount());
                    logger.error("Master node deploy process is skiped. ");
                    // 타계 응답 헤더와 본문을 그대로 반환한다.
                    this.marhaller.marshal(resultHeader, response.getOutputStream());
                    this.marhaller.marshal(slaveResultBody, response.getOutputStream());
                    return false;
                }
                logger.debug(
                        "{} node request is normal terminated. Slave node url [{}], ResponseCode [{}], ResultMessage [{}], failedCount [{}]",
                        nodeName, url, resultHeader.getResponseCode(), resultHeader.getMessage(), slaveResultBody.getFailedCount());
            }
            catch (Exception e)
            {
                logger.error(e.getMessage(), e);
                context.setErrorException(ServletServiceMessage.DeployErrorMessage.DEPLOY_FAILED_OTHER_NODE, new Object[] { nodeName, url, e.getMessage() }, e);
            }
            finally
            {
                // Closes this iteration's reply stream and ignores any close error, so cleanup
                // cannot end the loop.
                if (byteArrayInputStream != null)
                {
                    try
                    {
                        byteArrayInputStream.close();
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
            // slave node 각 url에 대하여 loop;
        }
        return true;
    }

    /**
     * @param urlStr
     *            the url str
     * @param reqData
     *            the req data
     * @return the byte[]
     * @throws Exception
     *             the exception
     */
    private byte[] sendHttpRequest(String urlStr, byte[] reqData) throws Exception
    {
        // Sends reqData to urlStr and returns the complete response body; setDoOutput(true) makes
        // HttpURLConnection send a POST. Any status other than 200 throws ServletServiceException,
        // which the calling sendOtherNode records for that URL.
        HttpURLConnection con = null;
        OutputStream outStream = null;
        DataInputStream din = null;
        try
        {
            URL url = new URL(urlStr);
            con = (HttpURLConnection) url.openConnection();
            con.setDoOutput(true);

            outStream = con.getOutputStream();
            outStream.write(reqData);
            outStream.flush();

            // The body is gathered in chunks of up to 1024 bytes into bout; a 2500-byte reply
            // could, for example, take reads of 1024, 1024 and 452 bytes.
            byte[] record = new byte[1024];
            int bLen = 0;

            if (con.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                logger.debug(" " + con.getResponseCode());
                logger.debug(con.getResponseMessage());
                throw new ServletServiceException(String.format("HTTP ResonseCode : [%d], ResponseMessage : [%s]",
                        con.getResponseCode(), con.getResponseMessage()));
            }

            // 답변을 기록하기 위하여 동적 Byte 버퍼를 생성 한다.

            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            din = new DataInputStream(con.getInputStream());

            // Loops until read returns -1; a read of zero bytes writes nothing and the loop
            // continues.
            do
            {
                bLen = 0;
                bLen = din.read(record);

                if (bLen > 0)
                {
                    bout.write(record, 0, bLen);
                }
            } while (bLen != -1);
            bout.flush();

            record = bout.toByteArray();
            // Decodes with the platform default charset rather than this.encoding, and only for
            // trace output.
            logger.trace("Response Data : [" + new String(record) + "]");

            return record;
        }
        finally
        {
            // Each resource is closed in its own try block with close errors ignored, so one
            // failing close does not prevent the later ones or the disconnect.
            if (outStream != null)
            {
                try
                {
                    outStream.close();
                }
                catch (Exception e)
                {

                }
            }

            if (din != null)
            {
                try
                {
                    din.close();
                }
                catch (Exception e)
                {

                }
            }

            if (con != null)
            {
                try
                {
                    con.disconnect();
                }
                catch (Exception e)
                {

                }
            }
        }
    }
}
