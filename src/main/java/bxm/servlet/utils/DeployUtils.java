/*
 * Static helpers used while deploying application resources. They derive application names from a
 * dotted group code and pick a DeployData's target directory from its classpath flag, application
 * type and extension. They test extensions against lists in a ServletServiceContext, trigger hot
 * deploy by updating a file's modification time, and set permissions on, copy or delete class
 * files. The only shared state is the operating system check made once when the class loads.
 */
package bxm.servlet.utils;

import bxm.common.util.CollectionUtils;
import bxm.common.util.ResourceUtils;
import bxm.common.util.StringUtils;
import bxm.servlet.service.ServletServiceConstants;
import bxm.servlet.service.ServletServiceContext;
import bxm.servlet.service.http.deploy.io.DeployData;
import bxm.servlet.svn.internal.DtoStructure;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeployUtils {

	private static Logger logger = LoggerFactory
			.getLogger(DeployUtils.class);
	
	private static String OS = System.getProperty("os.name").toLowerCase();
	/**
	 * Decided once at class load; cmdTouchBxmApplicationXml uses it to choose between
	 * File.setLastModified and running touch.
	 */
	private static boolean isWin = (OS.indexOf("win") >= 0);
	
	/**
	 * Lowercases the group, splits it on dots and capitalises the first letter of each of the
	 * first three parts, so abc.de.fgh becomes AbcDeFgh. Fewer than three parts throw
	 * ArrayIndexOutOfBoundsException, and any parts after the third are ignored.
	 */
	public static String makeApplicationName( String group ){
		
		String[] apCode = StringUtils.tokenizeToStringArray(group.toLowerCase(), ".");
		
		return makeApplicationName(apCode[0], apCode[1], apCode[2]);
		
	}
	
	/**
	 * Application Name Util
	 * @param systemCode
	 * @param applicationCode
	 * @param moduleCode
	 * @return
	 */
	private static String makeApplicationName(String systemCode , String applicationCode, String moduleCode  ){
		
		// System Code
		return systemCode.substring(0,1).toUpperCase() + systemCode.substring(1, systemCode.length()).toLowerCase() + 
		applicationCode.substring(0,1).toUpperCase() + applicationCode.substring(1, applicationCode.length()).toLowerCase() +
		moduleCode.substring(0,1).toUpperCase() + moduleCode.substring(1, moduleCode.length()).toLowerCase();
	}
	
	/**
	 * Online Application Name to Batch Application Name
	 * @param onlineApplicationName
	 * @return
	 */
	public static String getBatchApplicationName( String onlineApplicationName ){
		return onlineApplicationName + "Batch";
	}
	
	/**
	 * Batch Application Name to Online Application Name
	 * @param batchApplicationName
	 * @return
	 */
	public static String getOnlineApplicationName(String batchApplicationName){
		
		// Removes only the first occurrence of Batch, wherever it appears, so AbcDeFghBatch gives
		// AbcDeFgh; a name without Batch yields an empty string, not the input.
		if( batchApplicationName.contains("Batch")){
			return batchApplicationName.replaceFirst("Batch", "");
		}
		else {
			return "";
		}
	}
	
	/**
	 * 배포 디렉토리를 구한다.
	 * @param deployData
	 * @return
	 */
	public static String getDeployHomeDirectory( DeployData deployData, String applicationName, String applicationHome ){
		
		// Passes null for the shell and control homes, so a non-classpath sh resource resolves to
		// null through this overload.
		return getDeployHomeDirectory(deployData, applicationName, applicationHome, null, null);
		
	}
	
	/**
	 * 배포 디렉토리를 구한다.
	 * @param deployData
	 * @return
	 */
	public static String getDeployHomeDirectory( DeployData deployData, String applicationName, String applicationHome, String shellHome, String ctlHome ){
	    
		String parentDirOfFile = null;
		
		// Classpath resources go under the application's class tree: for WEB apps, jars go to
		// WEB-INF/lib and everything else to WEB-INF/classes, while other app types use classes;
		// the package name is passed on to FileUtils.packageToDirectoryPath.
		if( deployData.isIsClasspathResource() ) {
			
			if( "WEB".equals(deployData.getAppType())){
			    
                if( "jar".equals(deployData.getResourceExt())) {
                    parentDirOfFile = FileUtils.packageToDirectoryPath ( applicationHome, applicationName, "WEB-INF/lib", deployData.getPackageName() );
                }else {
                    parentDirOfFile = FileUtils.packageToDirectoryPath ( applicationHome, applicationName, "WEB-INF/classes", deployData.getPackageName() );
                }
				
			} else {
				
			    parentDirOfFile = FileUtils.packageToDirectoryPath ( applicationHome, applicationName, "classes", deployData.getPackageName() );
						    
			}
		}
		else {
			
			// Shell scripts go flat into shellHome and ignore the package; any other non-classpath
			// file goes under the application home, the application name and the package.
			if( "sh".equals(deployData.getResourceExt())){
				
				parentDirOfFile = shellHome;
			}
			else 
			{
				
			    parentDirOfFile = FileUtils.packageToDirectoryPath ( applicationHome, applicationName, deployData.getPackageName() );
				
			}
		}

		return parentDirOfFile;
	}
	
	/**
	 * 배포 디렉토리를 구한다.
	 * @param deployData
	 * @return
	 */
	public static String getDeployWebResHomeDirectory( DeployData deployData, String applicationName, String applicationHome ){
	    
	    // Stops before any path is built from a missing web home.
	    if(StringUtils.isEmpty(applicationHome)){
	        throw new IllegalStateException("Web Application Home is Null or Empty.");
	    }
	    
		String parentDirOfFile = null;
		
		if( deployData.isIsClasspathResource() ) {
		    if( "jar".equals(deployData.getResourceExt())) {
		    	// The empty application name puts WEB-INF directly under the web home, unlike
		    	// getDeployHomeDirectory.
		    	parentDirOfFile = FileUtils.packageToDirectoryPath ( applicationHome, "", "WEB-INF/lib", deployData.getPackageName() );
            }else {
                parentDirOfFile = FileUtils.packageToDirectoryPath ( applicationHome, "", "WEB-INF/classes", deployData.getPackageName() );
            }				
		}else{
		    // Non-classpath web files sit directly under the home by package directory, with no
		    // WEB-INF level.
		    parentDirOfFile = applicationHome + "/" + FileUtils.convertPackageToDirectory(deployData.getPackageName());
		}
		
		return parentDirOfFile;
	}
	
	public static boolean isAllowOnlineResourceExt( ServletServiceContext ctxt, String resourceExt ){
		
		// A non-empty configured list replaces ONLINE_ALLOW_EXT entirely; the constants are used
		// only when the list is null or empty. Matching is exact and case-sensitive, so jar and
		// JAR differ.
		if( ( null != ctxt.getOnlResExt() ) && ctxt.getOnlResExt().size() > 0  ){
			
			for( String includeExt: ctxt.getOnlResExt()){
				
				if( includeExt.equals(resourceExt))  return true;
				
			}
			
		}
		else {
			
			for( String includeExt: ServletServiceConstants.DEPLOY_CODE.ONLINE_ALLOW_EXT ){
				
				if( includeExt.equals(resourceExt)) return true;
			}
			
		}
		
		return false;
			
	}
	
	public static boolean isAllowBatchResourceExt( ServletServiceContext ctxt, String resourceExt ){
		
		// Same rule as the online check, using getBatResExt and BATCH_ALLOW_EXT.
		if( ( null != ctxt.getBatResExt() ) && ctxt.getBatResExt().size() > 0  ){
			
			for( String includeExt: ctxt.getBatResExt()){
				
				if( includeExt.equals(resourceExt))  return true;
				
			}
			
		}
		else {
			
			for( String includeExt: ServletServiceConstants.DEPLOY_CODE.BATCH_ALLOW_EXT ){
				
				if( includeExt.equals(resourceExt)) return true;
			}
			
		}
		
		return false;
			
	}
	
	public static boolean isWebResourceExt( ServletServiceContext ctxt, String resourceExt ) throws Exception{
		
		if( ( null != ctxt.getWebResExt() ) && ctxt.getWebResExt().size() > 0  ){
			
			for( String includeExt: ctxt.getWebResExt()){
				
				if( includeExt.equals(resourceExt)) {
					
				    return true;
					
				}
			}
			
		}
		else{
			// With no web list configured, every extension counts as a web resource, unlike the
			// online and batch checks, which fall back to constants.
			logger.debug("Web Resource Extension is Null or Empty.");
			return true;
		}
		

		return false;
		
	}
	
	public static boolean isWasResourceExt( ServletServiceContext ctxt, String resourceExt ) throws Exception{
		
		if( ( null != ctxt.getWasResExt() ) && ctxt.getWasResExt().size() > 0  ){
			
			for( String includeExt: ctxt.getWasResExt()){
				
				if( includeExt.equals(resourceExt)) {
					
					return true;
					
				}
			}
		}
		else {
			// Has no fallback: a missing WAS list throws IllegalStateException instead of
			// returning false.
			throw new IllegalStateException("Was Resource Extension is Null or Empty.");
		}

		return false;
		
	}
	
	public static boolean isServiceIO( String applicationType, String packageName){
		
		// True only for ONLINE packages that contain service.dto anywhere; the equals check runs
		// first, so a null packageName fails only for ONLINE.
		if ( "ONLINE".equals(applicationType) && packageName.contains("service.dto") ){
			return true;
		}
		
		return false;
	}
	
	/**
	 * Was 에 핫 디플로이를 위해 BXM-APPLICATION.XML을 Touch명령을 수행한다.
	 * @param applicationHome
	 * @param applicationName
	 */
	public static void cmdTouchBxmApplicationXml(String applicationHome, String applicationName){
		logger.debug("===== COMMAND HOT DEPLOY : [{}][{}]",applicationHome,applicationName);
		
		Process process = null;
		String applicationXml = FileUtils.makeFilePath(applicationHome, new String[]{applicationName,"META-INF","bxm-application"},"xml");
		File applicationXmlFile = new File(applicationXml);
		if(applicationXmlFile.exists()){
			// Windows has no touch command, so the timestamp is set in process; elsewhere touch
			// runs and waitFor blocks until it finishes. Failures are only logged and never reach
			// the caller.
			if(isWin){
			    applicationXmlFile.setLastModified(System.currentTimeMillis());
			}else{
				String Command = "touch " + applicationXml;
				try{
					process = Runtime.getRuntime().exec(Command);
					process.waitFor();
				}catch(Exception e){
					logger.error("HOT DEPLOY FAILED ! {}",e.getMessage());
				}finally{
					// After waitFor the process has already exited, so destroy is only cleanup,
					// and any exception it throws is swallowed.
					try{
						if(process!=null)
							process.destroy();
					}catch(Exception e){
						//nothing...
					}
				}
			}
		}
		else{
			logger.error("HOT DEPLOY FAILED ! {} File not exist.",applicationXml);
		}
	}
	
	/**
	 * 특정 파일 호출을 통해 Hot Deploy를 수행
	 * @param touchFile
	 */
	public static void cmdTouchFile(String touchFile){
		
		Process process = null;
		// A null or blank path does nothing and logs nothing; unlike cmdTouchBxmApplicationXml,
		// this always runs touch, whatever the operating system.
		if(StringUtils.hasText(touchFile)){
			logger.debug("===== COMMAND HOT DEPLOY : [{}]",touchFile);
			File deployTouchFile = new File(touchFile);
			if(deployTouchFile.exists()){
				String command = "touch " + touchFile;
				try{
					process = Runtime.getRuntime().exec(command);
					process.waitFor();
				}catch(Exception e){
					logger.error("HOT DEPLOY FAILED ! [{}]",e.getMessage());
				}finally{
					if(process!=null)
						process.destroy();
				}
				
			}else{
				logger.error("HOT DEPLOY FAILED ! {} File not exist.",touchFile);
			}
			
		}
	}
	
	/**
	 * True once any deploy item's extension equals any configured web extension; a web list of js
	 * and css with items class and css gives true, and the flag breaks out of both loops. A
	 * missing web list gives false here, whereas isWebResourceExt treats it as matching
	 * everything.
	 */
	public static boolean isWebDeploy(ServletServiceContext ctxt, List<DeployData> deployDatas){
		boolean isWebDeploy = false;
		if( ( null != ctxt.getWebResExt() ) && ctxt.getWebResExt().size() > 0  ){
			for( String ext: ctxt.getWebResExt()){
				for(DeployData deployData : deployDatas){
					if(ext.equals(deployData.getResourceExt())){ 
						isWebDeploy = true;
						break;
					}
				} if(isWebDeploy) break;
			}
		}else{ 
			//Web Context가 구성되어있지 않을 경우..
			return false;
		}
		
		return isWebDeploy;
	}
	
	/**
	 *  파일에 권한을 부여한다.
	 * @param fileHome file 경로
	 * @param fileName 파일명 
	 * @param bReadable readable 권한
	 * @param bWritable writable 권한
	 * @param bExecutable executable 권한
	 */
	public static void assignAuthToFile(String fileHome, String fileName, String fileExt, boolean bReadable, boolean bWritable, boolean bExecutable){

		String filePath = FileUtils.makeFilePath(fileHome, new String[]{fileName}, fileExt);
		File file = new File(filePath);
		if(file.exists()){
			// Passing false for ownerOnly applies each flag to all users, not just the owner; a
			// missing file is skipped without notice.
			file.setReadable(bReadable, false);
			file.setWritable(bWritable, false);
			file.setExecutable(bExecutable, false);
		}
	}
	
	/**
	 * Batch / Online에 클래스 파일을 배포한다.
	 * 
	 * @param srcPath class 경로 
	 * @param onlinePath online 경로
	 * @param batchPath batch 경로
	 * @throws Exception 
	 */
	public static void deployClass(String srcPath, String onlinePath, String batchPath) throws Exception{
		
		// Copies only names ending in .class from the same source, first into the online tree and
		// then into the batch tree; an exception in the first copy leaves the batch tree
		// untouched.
		ResourceUtils.fileCopyRecursively(new File(srcPath), new File(onlinePath), new FilenameFilter() {
			
			@Override
			public boolean accept(File dir, String name) {
				return name.endsWith(".class");
			}
		});
		
		ResourceUtils.fileCopyRecursively(new File(srcPath), new File(batchPath), new FilenameFilter() {
			
			@Override
			public boolean accept(File dir, String name) {
				return name.endsWith(".class");
			}
		});
	}

	/**
	 * Online/Batch에 배포된 class 파일을 삭제한다.
	 * @param deleteFiles 
	 * @param onlinePath
	 * @param batchPath
	 * @throws Exception
	 */
	public static void deleteDeployedClass(List<DtoStructure> deleteFiles,String onlinePath, String batchPath) throws Exception{
		// A null or empty list returns without touching either tree.
		if(CollectionUtils.isEmpty(deleteFiles)) return;
		
		for(DtoStructure deleteDto : deleteFiles){
			logger.debug("DELETE CLASS : [{}][{}]",deleteDto.getPackages(),deleteDto.getDtoName());
			// Each file is located from the root and the DTO name with a class extension; the
			// package appears only in the log line above.
			FileUtils.deleteFile(onlinePath, deleteDto.getDtoName(), "class");
			FileUtils.deleteFile(batchPath, deleteDto.getDtoName(), "class");
		}
	}
}
