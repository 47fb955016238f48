/*
 * Carries one analyzed file's application id, package name, class name and path as four strings,
 * each with an isSet flag that its public setter raises. The same fields can be read and written
 * by name through get and set, with unknown names kept in htDynamicVariable. predictMessageLength
 * reports the fixed size that the BxmOmm_Field lengths give. AnalyzeFileListOMM clones each entry
 * through clone and prices each list slot, real or empty, with predictMessageLength.
 */
package bxm.servlet.service.http.deploy.io;

import bxm.omm.annotation.BxmOmm_Field;
import bxm.omm.predict.FieldInfo;
import bxm.omm.predict.Predictable;
import bxm.omm.root.IOmmObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType( propOrder = {
	"bxmAppId", 
	"packageNm", 
	"classNm", 
	"filePath", 
}, name = "AnalyzeFileOMM"
)

@XmlRootElement(name = "AnalyzeFileOMM" )

public class AnalyzeFileOMM implements IOmmObject, Predictable , FieldInfo{
	private static final long serialVersionUID = -1775895792L;

	@XmlTransient
	public static final String OMM_DESCRIPTION="";

	// Raised by setBxmAppId and never cleared in this class apart from the protected setter. No
	// other member here reads it.
	@XmlTransient
	private boolean isSet_bxmAppId = false;

	protected boolean isSet_bxmAppId(){
		return isSet_bxmAppId;
	}

	protected void setIsSet_bxmAppId(boolean value){
		this.isSet_bxmAppId = value;
	}
	
	
	/*
	 * 설명 : BXM 애플리케이션 ID
	 */

	@BxmOmm_Field(
			referenceType ="reference", 
			description = "BXM 애플리케이션 ID" ,
			formatType="", 
			format="", 
			align="left", 
			length=20, 
			decimal=0 ,
			arrayReference="",
			fill=""
			)
	private String bxmAppId  = null ;

	public String getBxmAppId()
	{
		return this.bxmAppId;
	}

	@JsonProperty("bxmAppId")
	public void setBxmAppId( String  bxmAppId ) {
		// Setting null still raises the flag, so the flag records that a value was assigned, not
		// that the value is non-null.
		this.isSet_bxmAppId = true;
		this.bxmAppId = bxmAppId;
	}



	@XmlTransient
	private boolean isSet_packageNm = false;

	protected boolean isSet_packageNm(){
		return isSet_packageNm;
	}

	protected void setIsSet_packageNm(boolean value){
		this.isSet_packageNm = value;
	}
	
	
	/*
	 * 설명 : 패키지명
	 */

	@BxmOmm_Field(
			referenceType ="reference", 
			description = "패키지명" ,
			formatType="", 
			format="", 
			align="left", 
			length=20, 
			decimal=0 ,
			arrayReference="",
			fill=""
			)
	private String packageNm  = null ;

	public String getPackageNm()
	{
		return this.packageNm;
	}

	@JsonProperty("packageNm")
	public void setPackageNm( String  packageNm ) {
		this.isSet_packageNm = true;
		this.packageNm = packageNm;
	}



	@XmlTransient
	private boolean isSet_classNm = false;

	protected boolean isSet_classNm(){
		return isSet_classNm;
	}

	protected void setIsSet_classNm(boolean value){
		this.isSet_classNm = value;
	}
	
	
	/*
	 * 설명 : 클래스명
	 */

	@BxmOmm_Field(
			referenceType ="reference", 
			description = "클래스명" ,
			formatType="", 
			format="", 
			align="left", 
			length=20, 
			decimal=0 ,
			arrayReference="",
			fill=""
			)
	private String classNm  = null ;

	public String getClassNm()
	{
		return this.classNm;
	}

	@JsonProperty("classNm")
	public void setClassNm( String  classNm ) {
		this.isSet_classNm = true;
		this.classNm = classNm;
	}



	@XmlTransient
	private boolean isSet_filePath = false;

	protected boolean isSet_filePath(){
		return isSet_filePath;
	}

	protected void setIsSet_filePath(boolean value){
		this.isSet_filePath = value;
	}
	
	
	/*
	 * 설명 : 파일 위치
	 */

	@BxmOmm_Field(
			referenceType ="reference", 
			description = "파일 위치" ,
			formatType="", 
			format="", 
			align="left", 
			length=20, 
			decimal=0 ,
			arrayReference="",
			fill=""
			)
	private String filePath  = null ;

	public String getFilePath()
	{
		return this.filePath;
	}

	@JsonProperty("filePath")
	public void setFilePath( String  filePath ) {
		this.isSet_filePath = true;
		this.filePath = filePath;
	}



	@Override
	public  Object clone() throws CloneNotSupportedException {
		// Object.clone already copies every field shallowly, including the isSet flags and the
		// htDynamicVariable reference, which the copy shares. The four assignments repeat that
		// copy for the immutable strings.
		AnalyzeFileOMM object =  (AnalyzeFileOMM)super.clone();
		object.bxmAppId   =bxmAppId;
		object.packageNm   =packageNm;
		object.classNm   =classNm;
		object.filePath   =filePath;
		return object;
	}

	// Mixes the four strings using the usual multiply-by-31 scheme. The isSet flags and dynamic
	// values are left out, so objects that are equal here can still differ in them.
	@Override
	public int hashCode(){
		final int prime = 31;
		int result = 1;
		result = prime * result
			+ ((bxmAppId == null) ? 0 : bxmAppId.hashCode());
		result = prime * result
			+ ((packageNm == null) ? 0 : packageNm.hashCode());
		result = prime * result
			+ ((classNm == null) ? 0 : classNm.hashCode());
		result = prime * result
			+ ((filePath == null) ? 0 : filePath.hashCode());
		return result;
	}


	// Two entries are equal when each of the four strings is equal or both are null.
	// AnalyzeFileListOMM's list comparison relies on this.
	@Override
	public boolean equals(Object obj){
		if ( this == obj )
			return true;

		if ( obj == null)
			return false;
		if ( getClass() != obj.getClass() ) 
			return false;

		AnalyzeFileOMM other = (AnalyzeFileOMM) obj;
		if ((bxmAppId == null)) {
			if (other.bxmAppId != null)
				return false;
		} 
		else if (!bxmAppId.equals(other.bxmAppId))
			return false;
		if ((packageNm == null)) {
			if (other.packageNm != null)
				return false;
		} 
		else if (!packageNm.equals(other.packageNm))
			return false;
		if ((classNm == null)) {
			if (other.classNm != null)
				return false;
		} 
		else if (!classNm.equals(other.classNm))
			return false;
		if ((filePath == null)) {
			if (other.filePath != null)
				return false;
		} 
		else if (!filePath.equals(other.filePath))
			return false;
		return true;
	}


	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();

		sb.append("\n[bxm.web.admin.dni.analyze.domain.AnalyzeFileOMM:\n");
		sb.append("\tbxmAppId: ");
		// Each null field prints as the text null.
		sb.append((this.bxmAppId == null)?"null":this.getBxmAppId() );
		sb.append("\n");
		sb.append("\tpackageNm: ");
		sb.append((this.packageNm == null)?"null":this.getPackageNm() );
		sb.append("\n");
		sb.append("\tclassNm: ");
		sb.append((this.classNm == null)?"null":this.getClassNm() );
		sb.append("\n");
		sb.append("\tfilePath: ");
		sb.append((this.filePath == null)?"null":this.getFilePath() );
		sb.append("\n");
		sb.append("]\n");
		return sb.toString();
	}


	@Override
	public long predictMessageLength(){
		// Always 80: four fields at 20 each from their annotations, whatever the strings hold, so
		// an empty entry and a filled one are priced the same.
		long messageLen = 0;
		messageLen += 20;
		messageLen += 20;
		messageLen += 20;
		messageLen += 20;
		return messageLen;
	}


	@JsonIgnore
	public List<String> getFieldNames(){
		// Names follow the XmlType propOrder.
		List<String> fieldNames=new ArrayList<String>();
		fieldNames.add("bxmAppId");
		fieldNames.add("packageNm");
		fieldNames.add("classNm");
		fieldNames.add("filePath");
		return fieldNames;
	}


	@JsonIgnore
	public Map<String,Object> getFieldValues(){
		Map<String,Object> fieldValueMap=new HashMap<String,Object>();
		// Each value is fetched by name through get, so the map always has these four keys, with
		// null for fields never set.
		fieldValueMap.put("bxmAppId", this.get("bxmAppId"));
		fieldValueMap.put("packageNm", this.get("packageNm"));
		fieldValueMap.put("classNm", this.get("classNm"));
		fieldValueMap.put("filePath", this.get("filePath"));
		return fieldValueMap;
	}


	// Holds values that set stores under names outside the four fields. It is excluded from XML
	// and JSON output and ignored by equals, hashCode and toString.
	@XmlTransient
	@JsonIgnore
	private Hashtable<String, Object> htDynamicVariable = new Hashtable<String, Object>();

	public Object get(String key) throws IllegalArgumentException{
		Object returnValue=null;
		// Cases are matched on key.hashCode() only, in an order unrelated to propOrder. A null key
		// throws NullPointerException, and a key that matches no case is read from
		// htDynamicVariable or rejected with IllegalArgumentException.
		switch(key.hashCode()){
			case 1802060965:
				returnValue = this.getPackageNm();
				break;
			case 853620055:
				returnValue = this.getClassNm();
				break;
			case 1307033221:
				returnValue = this.getBxmAppId();
				break;
			case -735662143:
				returnValue = this.getFilePath();
				break;
			default:
				if(this.htDynamicVariable.containsKey(key)){
					return this.htDynamicVariable.get(key);
				}else{
					throw new IllegalArgumentException("Not found element : " + key);
				}
		}
		return returnValue;
	}


	public void set(String key,Object value){
		// Known names are cast to String, so a non-String value throws ClassCastException, and
		// they pass through the public setters, which raise the isSet flags. Other names go into
		// htDynamicVariable, which rejects a null value with NullPointerException.
		switch(key.hashCode()){
			case 1802060965:
				this.setPackageNm( (String)value);
				break;
			case 853620055:
				this.setClassNm( (String)value);
				break;
			case 1307033221:
				this.setBxmAppId( (String)value);
				break;
			case -735662143:
				this.setFilePath( (String)value);
				break;
			default:
				this.htDynamicVariable.put(key,value);
		}
	}
}
