/*
 * Resolves message codes to localized text from the bxm.servlet.resource.deploy resource bundle
 * and holds the code constants, grouped into nested classes, that the servlet layer reports.
 * getMessage looks a code up through getResourceBundle, which turns a lang string such as "en_US"
 * into a Locale; the argument variant then fills MessageFormat placeholders. A lang that is null,
 * empty or not exactly two underscore-separated parts falls back to ko_KR with a warning. All
 * members are static, so callers use the class without creating instances.
 */
package bxm.servlet.service;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServletServiceMessage
{
    private static Logger logger = LoggerFactory.getLogger(ServletServiceMessage.class);
    private static Map<String, ResourceBundle> resourceBundleMap = new HashMap<String, ResourceBundle>();
    private static String resourceName = "bxm.servlet.resource.deploy";
    private static String defaultLocaleLang = "ko";
    private static String defaultLocaleCountry = "KR";
    /**
     * Used only in the fallback warning text; the fallback Locale itself is built from
     * defaultLocaleLang and defaultLocaleCountry separately.
     */
    private static String defaultLocale = defaultLocaleLang + "_" + defaultLocaleCountry;
 
    /**
     * Response-header codes grouped by range: 000xx for login results, 001xx for deploy request
     * checks and outcomes, 003xx for domain search, and 99199 for failures that set no status of
     * their own, as the servlet does for non-service exceptions.
     */
    public static class ResponseCode
    {
        public final static String LOGIN_SUCCEED = "00000";
        public final static String NOT_INPUT_LOGIN_ID = "00001";   
        public final static String NOT_INPUT_PASSWORD = "00002";
       
        public final static String LOGIN_FAILED_ID_NOT_EXIST = "00011";
        public final static String LOGIN_FAILED_PASSWORD_NOT_MATCHED = "00012";
        public final static String NOT_EXIST_BUILD_CONFIG_INFO = "00013";
        
        public final static String LOGIN_FAILED_UNKNOWN = "00099";           

        
        public final static String DEPLOY_SUCCEED = "00100";
        
        public final static String NOT_INPUT_APPLICATION_NAME = "00101";
        public final static String NOT_INPUT_APPLICATION_TYPE = "00102";
        public final static String NOT_EXIST_DEPLOY_DATA = "00103";
        public final static String NOT_EXIST_INPUT_USER_ID = "00120";
        public final static String DEPLOY_DATA_VALIDATION_ERROR = "00121";
        public final static String NOT_EXIST_TOOL_VERSION = "00122";
        public final static String INCORRECT_TOOL_VERSION = "00123";
       
        public final static String DEPLOY_FAILED = "00198";
        public final static String DEPLOY_FAILED_NO_MSG = "00199";
       
        public final static String FAILED_UNKNOWN = "99199";
        
        public final static String DOMAIN_SEARCH_SUCCEED = "00301";
        public final static String DOMAIN_SEARCH_FAIL = "00302";
        public final static String NO_DOMAIN_EXISTS = "00303";
   }
   
   /**
    * Deploy error codes in the 002xx range; the servlet passes DEPLOY_FAILED_OTHER_NODE together
    * with the node name, URL and error text as format arguments.
    */
   public static class DeployErrorMessage
   {
      public final static String NOT_EXIST_PACKAGE_NAME = "00200";
      public final static String NOT_EXIST_RESOURCE_NAME = "00211";
      public final static String NOT_EXIST_RESOURCE_EXT_NAME = "00212";
      public final static String NOT_AUTH_RESOURCE = "00213";
      public final static String NOT_DELETE_EIMS_CREATED_DTO = "00214";
      public final static String NOT_ALLOW_ONLINE_EXT = "00215";
      public final static String NOT_ALLOW_BATCH_EXT = "00216";
      public final static String FAILED_DELETE_CLASS = "00217";
      public final static String FAILED_CRATE_MODIFY_CLASS = "00218";
      public final static String EXIST_SAME_RESOURCE = "00220";
      public final static String DEPLOY_FAILED_OTHER_NODE = "00221";
      public final static String NOT_ALLOW_WEB_RES_EXT = "00222";
      public final static String NOT_ALLOW_WAS_RES_EXT = "00223";
      public final static String INVALID_APP_TYPE = "00224";
      public final static String FAILED_DELETE_FILE = "00225";
      public final static String FAILED_DEPLOY_0_FILE_CHECK = "00226";

   }
   
   /**
    * Single-character result flags, kept apart from the five-digit codes in the other groups.
    */
   public static class EIMSResponseCode
   {
       public final static String SUCCEED = "0";
       public final static String FAILED = "1";
   }
   
   /**
    * Codes in the 6xxxx range, with the inner classes grouping related failure codes by area.
    */
   public static class EIMSMessage
   {
      public final static String DTO_GENEARTION_SUCCEED = "60000";            //DTO 생성 성공
     
      public final static String DTO_GENEARTION_FAILED_SLAVE = "69998";
      public final static String DTO_GENEARTION_FAILED_UNKNOWN = "69999";    //DTO 생성 알수없는 에러
     
      public class VALID
      {
         public final static String WRONG_LENGTH_TRAN_CODE = "60001";
         public final static String WRONG_TRAN_CODE_UPPER_ENG = "60002";
      }
     
      public class SVN
      {
          public final static String NOT_CONNECT_SVN = "60011";
      }
      
      public class OMM
      {
         public final static String NOT_EXIST_SYSTEM_CODE = "60103";
         public final static String NOT_EXIST_SYSTEM_CODE_OF_INCLUDE = "60107";
         public final static String NOT_ALLOW_FIELD_TYPE = "60201";
         public final static String NOT_ALLOW_LENGTH_INT = "60202";
         public final static String ALREADY_EXISTS_USER_GENERATED_DTO = "60302";
         public final static String NOT_DELETE_USER_GENERATED_DTO = "60303";
        
      }
   }
   
   /**
    * Returns the bundle text for messageCode in the locale parsed from lang, with no placeholder
    * substitution; a null lookup result is reported as IllegalArgumentException naming the code.
    */
   public final static String getMessage(String lang, String messageCode) throws IllegalArgumentException
   {
      String sMessage = getResourceBundleMessage(lang, messageCode);
      if (sMessage == null )
         throw new IllegalArgumentException( "messageCode :" + messageCode);
      
       return sMessage;
   }

    /**
     * Same lookup, then formatting with baseArgs: for example, a text "{0} failed at {1}" with
     * args {"SLAVE", url} gives "SLAVE failed at " followed by the URL. A null baseArgs returns
     * the text unformatted.
     */
    public final static String getMessage(String lang, String messageCode, Object[] baseArgs) throws IllegalArgumentException
    {
        String sMessage = getResourceBundleMessage(lang, messageCode);
        sMessage = formatMsgCtns(sMessage, baseArgs);
        if (sMessage == null)
            throw new IllegalArgumentException("messageCode :" + messageCode);
 
        return sMessage;
    }

    /**
     * MessageFormat treats single quotes as escape characters, so bundle texts that contain
     * apostrophes must double them to keep them after formatting.
     */
    private static String formatMsgCtns(String basicMsg, Object[] bascArgs)
    {
        if (bascArgs != null)
        {
            MessageFormat mf = new MessageFormat(basicMsg);
            basicMsg = mf.format(bascArgs);
        }
        return basicMsg;
    }

    private static String getResourceBundleMessage(String lang, String messageCode)
    {
        return ServletServiceMessage.getResourceBundle(lang).getString(messageCode);
    }

    /**
     * Parsing example: "en_US" splits to {"en", "US"} and yields Locale en_US; "en" or "en_US_x"
     * split into other than two parts and fall back to ko_KR. ResourceBundle.getBundle then
     * applies its standard candidate-locale search for the bundle.
     */
    private static ResourceBundle getResourceBundle(String lang)
    {
        ResourceBundle resourceBundle;
        if (resourceBundleMap.containsKey(lang))
        {
            resourceBundle = resourceBundleMap.get(lang);
        }
        else
        {
            // The null and empty checks come first because split cannot be called on null.
            String[] localeStr = lang == null || lang.isEmpty() ? null : lang.split("_");
            Locale locale;
            if (localeStr != null && localeStr.length == 2)
            {
                locale = new Locale(localeStr[0], localeStr[1]);
            }
            else
            {
                logger.warn("Invalid locale code[{}]. Set the default locale code[{}].", lang, defaultLocale);
                locale = new Locale(defaultLocaleLang, defaultLocaleCountry);
            }
            resourceBundle = ResourceBundle.getBundle(ServletServiceMessage.resourceName, locale);
        }
        return resourceBundle;
    }   
}
