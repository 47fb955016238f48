/*
 * A deploy request record that carries an application's identity, where a resource sits, the
 * resource's raw bytes and a list of IO field descriptors, bound to XML under the root element
 * DeployData. Each property has a private isSet flag that its typed setter turns on, and the count
 * and fieldCount getters use those flags to choose between an explicit value and the size of the
 * list they describe. The string-keyed get and set route declared names to the typed accessors and
 * keep any other key in a side table. equals, hashCode and toString work from the thirteen
 * declared fields.
 */
package bxm.servlet.service.http.deploy.io;

import bxm.omm.annotation.BxmOmm_Field;
import bxm.omm.root.IOmmObject;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * The order here fixes the element sequence in XML output, and each entry must match a bound
 * property name, so renaming a field or accessor, including the spelling filedList, means editing
 * this list, the switch keys in get and set, and toString together.
 */
@XmlType(
    propOrder={
	"deployType",
	"appName",
	"appType",
	"isDescriptor",
	"isClasspathResource",
	"packageName",
	"resourceName",
	"resourceExt",
	"count",
	"binary",
	"isServiceIO",
	"fieldCount",
	"filedList"
},
name="DeployData" )
@XmlRootElement(name="DeployData" )
public class DeployData
implements IOmmObject	 {
	
private static final long serialVersionUID = 1157731477L;

@XmlTransient	public static final String OMM_DESCRIPTION 	= "" ;

// Every isSet flag starts false and is switched on by the typed setter even when the value passed
// is null, so it records that the setter was called, not that a value exists; setIsSet_ can clear
// it again without touching the stored value.
@XmlTransient	private boolean isSet_deployType = false ;

	protected boolean isSet_deployType() {
		return isSet_deployType ;
	}

	protected void setIsSet_deployType(boolean value) {
		isSet_deployType = value ;
	}

	@BxmOmm_Field(referenceType		= "reference",
	description		= "배포타입(신규/추가,삭제)",
	formatType		= "",
	format			= "",
	align			= "left",
	length			= 1,
	decimal			= 0,
	arrayReference	= "",
	fill			= ""
	)
	private String deployType = null ;
	
	public String getDeployType() { return deployType ; }
	
	public void setDeployType(String deployType) { 
		isSet_deployType = true ;
		this.deployType = deployType ;
	 } 

@XmlTransient	private boolean isSet_appName = false ;

	protected boolean isSet_appName() {
		return isSet_appName ;
	}

	protected void setIsSet_appName(boolean value) {
		isSet_appName = value ;
	}

	@BxmOmm_Field(referenceType		= "reference",
	description		= "어플리케이션 이름",
	formatType		= "",
	format			= "",
	align			= "left",
	length			= 20,
	decimal			= 0,
	arrayReference	= "",
	fill			= ""
	)
	private String appName = null ;
	
	public String getAppName() { return appName ; }
	
	public void setAppName(String appName) { 
		isSet_appName = true ;
		this.appName = appName ;
	 } 

@XmlTransient	private boolean isSet_appType = false ;

	protected boolean isSet_appType() {
		return isSet_appType ;
	}

	protected void setIsSet_appType(boolean value) {
		isSet_appType = value ;
	}

	@BxmOmm_Field(referenceType		= "reference",
	description		= "어플리케이션타입",
	formatType		= "",
	format			= "",
	align			= "left",
	length			= 10,
	decimal			= 0,
	arrayReference	= "",
	fill			= ""
	)
	private String appType = null ;
	
	public String getAppType() { return appType ; }
	
	public void setAppType(String appType) { 
		isSet_appType = true ;
		this.appType = appType ;
	 } 

@XmlTransient	private boolean isSet_isDescriptor = false ;

	protected boolean isSet_isDescriptor() {
		return isSet_isDescriptor ;
	}

	protected void setIsSet_isDescriptor(boolean value) {
		isSet_isDescriptor = value ;
	}

	@BxmOmm_Field(referenceType		= "reference",
	description		= "어플리케이션 Descriptor 여부",
	formatType		= "",
	format			= "",
	align			= "left",
	length			= 20,
	decimal			= 0,
	arrayReference	= "",
	fill			= ""
	)
	private Boolean isDescriptor = false ;
	
	// Returns the Boolean wrapper, not a primitive: the default is false, but
	// setIsDescriptor(null) stores null, which unboxing at a caller would turn into a
	// NullPointerException.
	public Boolean isIsDescriptor() { return isDescriptor ; }
	
	public void setIsDescriptor(Boolean isDescriptor) { 
		isSet_isDescriptor = true ;
		this.isDescriptor = isDescriptor ;
	 } 

@XmlTransient	private boolean isSet_isClasspathResource = false ;

	protected boolean isSet_isClasspathResource() {
		return isSet_isClasspathResource ;
	}

	protected void setIsSet_isClasspathResource(boolean value) {
		isSet_isClasspathResource = value ;
	}

	@BxmOmm_Field(referenceType		= "reference",
	description		= "클래스패스 리소스 여부",
	formatType		= "",
	format			= "",
	align			= "left",
	length			= 20,
	decimal			= 0,
	arrayReference	= "",
	fill			= ""
	)
	private Boolean isClasspathResource = false ;
	
	public Boolean isIsClasspathResource() { return isClasspathResource ; }
	
	public void setIsClasspathResource(Boolean isClasspathResource) { 
		isSet_isClasspathResource = true ;
		this.isClasspathResource = isClasspathResource ;
	 } 

@XmlTransient	private boolean isSet_packageName = false ;

	protected boolean isSet_packageName() {
		return isSet_packageName ;
	}

	protected void setIsSet_packageName(boolean value) {
		isSet_packageName = value ;
	}

	@BxmOmm_Field(referenceType		= "reference",
	description		= "패키지 이름",
	formatType		= "",
	format			= "",
	align			= "left",
	length			= 256,
	decimal			= 0,
	arrayReference	= "",
	fill			= ""
	)
	private String packageName = null ;
	
	public String getPackageName() { return packageName ; }
	
	public void setPackageName(String packageName) { 
		isSet_packageName = true ;
		this.packageName = packageName ;
	 } 

@XmlTransient	private boolean isSet_resourceName = false ;

	protected boolean isSet_resourceName() {
		return isSet_resourceName ;
	}

	protected void setIsSet_resourceName(boolean value) {
		isSet_resourceName = value ;
	}

	@BxmOmm_Field(referenceType		= "reference",
	description		= "리소스 이름(확장자없음)",
	formatType		= "",
	format			= "",
	align			= "left",
	length			= 100,
	decimal			= 0,
	arrayReference	= "",
	fill			= ""
	)
	private String resourceName = null ;
	
	public String getResourceName() { return resourceName ; }
	
	public void setResourceName(String resourceName) { 
		isSet_resourceName = true ;
		this.resourceName = resourceName ;
	 } 

@XmlTransient	private boolean isSet_resourceExt = false ;

	protected boolean isSet_resourceExt() {
		return isSet_resourceExt ;
	}

	protected void setIsSet_resourceExt(boolean value) {
		isSet_resourceExt = value ;
	}

	@BxmOmm_Field(referenceType		= "reference",
	description		= "리소스 확장자",
	formatType		= "",
	format			= "",
	align			= "left",
	length			= 20,
	decimal			= 0,
	arrayReference	= "",
	fill			= ""
	)
	private String resourceExt = null ;
	
	public String getResourceExt() { return resourceExt ; }
	
	public void setResourceExt(String resourceExt) { 
		isSet_resourceExt = true ;
		this.resourceExt = resourceExt ;
	 } 

@XmlTransient	private boolean isSet_count = false ;

	protected boolean isSet_count() {
		return isSet_count ;
	}

	protected void setIsSet_count(boolean value) {
		isSet_count = value ;
	}

	// The arrayReference on binary names this property, so count is the length figure paired with
	// that list.
	@BxmOmm_Field(referenceType		= "reference",
	description		= "바이너리카운트",
	formatType		= "",
	format			= "",
	align			= "right",
	length			= 9,
	decimal			= 0,
	arrayReference	= "",
	fill			= ""
	)
	private Integer count = 0 ;
	
	// An explicit count wins once setCount has been called; otherwise the value is derived from
	// binary, giving 0 for a null or empty list. Example: with no setCount and five bytes in
	// binary this returns 5, and after setCount(3) it returns 3 whatever the list holds. The field
	// itself stays 0 in the first case, and equals and hashCode read the field.
	public Integer getCount() { 
		if ( isSet_count ) {
			return count ; 
		}
		else if ( binary == null || (binary.size() == 0) ) {
			return 0 ;
		}
		else {
			return binary.size() ;
		}
	}
	
	// Passing null makes getCount return null from then on, even when binary has items, because
	// the isSet flag alone decides the branch.
	public void setCount(Integer count) { 
		isSet_count = true ;
		this.count = count ;
	 } 

@XmlTransient	private boolean isSet_binary = false ;

	protected boolean isSet_binary() {
		return isSet_binary ;
	}

	protected void setIsSet_binary(boolean value) {
		isSet_binary = value ;
	}

	@BxmOmm_Field(referenceType		= "reference",
	description		= "바이너리",
	formatType		= "",
	format			= "",
	align			= "left",
	length			= 20,
	decimal			= 0,
	arrayReference	= "count",
	fill			= ""
	)
	private List<Byte> binary = new ArrayList<Byte>() ;
	
	// Hands out the live list, so bytes a caller adds change what getCount derives, unless count
	// was set explicitly.
	public List<Byte> getBinary() { return binary ; }
	
	// Stores the given reference as is and leaves isSet_count alone, so a count set earlier keeps
	// its value even if the new list is a different size.
	public void setBinary(List<Byte> binary) { 
		isSet_binary = true ;
		this.binary = binary ;
	 } 

@XmlTransient	private boolean isSet_isServiceIO = false ;

	protected boolean isSet_isServiceIO() {
		return isSet_isServiceIO ;
	}

	protected void setIsSet_isServiceIO(boolean value) {
		isSet_isServiceIO = value ;
	}

	@BxmOmm_Field(referenceType		= "reference",
	description		= "서비스의IO 여부",
	formatType		= "",
	format			= "",
	align			= "left",
	length			= 20,
	decimal			= 0,
	arrayReference	= "",
	fill			= ""
	)
	private Boolean isServiceIO = false ;
	
	public Boolean isIsServiceIO() { return isServiceIO ; }
	
	public void setIsServiceIO(Boolean isServiceIO) { 
		isSet_isServiceIO = true ;
		this.isServiceIO = isServiceIO ;
	 } 

@XmlTransient	private boolean isSet_fieldCount = false ;

	protected boolean isSet_fieldCount() {
		return isSet_fieldCount ;
	}

	protected void setIsSet_fieldCount(boolean value) {
		isSet_fieldCount = value ;
	}

	@BxmOmm_Field(referenceType		= "reference",
	description		= "IO 필드 개수",
	formatType		= "",
	format			= "",
	align			= "right",
	length			= 9,
	decimal			= 0,
	arrayReference	= "",
	fill			= ""
	)
	private Integer fieldCount = 0 ;
	
	// Works like getCount but over filedList: for example, three descriptors with no setFieldCount
	// give 3, and a null or empty list gives 0.
	public Integer getFieldCount() { 
		if ( isSet_fieldCount ) {
			return fieldCount ; 
		}
		else if ( filedList == null || (filedList.size() == 0) ) {
			return 0 ;
		}
		else {
			return filedList.size() ;
		}
	}
	
	public void setFieldCount(Integer fieldCount) { 
		isSet_fieldCount = true ;
		this.fieldCount = fieldCount ;
	 } 

@XmlTransient	private boolean isSet_filedList = false ;

	protected boolean isSet_filedList() {
		return isSet_filedList ;
	}

	protected void setIsSet_filedList(boolean value) {
		isSet_filedList = value ;
	}

	// The arrayReference ties this list to fieldCount, the same way binary is tied to count.
	@BxmOmm_Field(referenceType		= "reference",
	description		= "IO 필드 정보",
	formatType		= "",
	format			= "",
	align			= "left",
	length			= 0,
	decimal			= 0,
	arrayReference	= "fieldCount",
	fill			= ""
	)
	private List<DeployIoStructure> filedList = new ArrayList<DeployIoStructure>() ;
	
	public List<DeployIoStructure> getFiledList() { return filedList ; }
	
	public void setFiledList(List<DeployIoStructure> filedList) { 
		isSet_filedList = true ;
		this.filedList = filedList ;
	 } 

// Holds values for keys that match no declared property. XmlTransient keeps it out of XML, and
// equals, hashCode and toString ignore it. Being a Hashtable, it rejects a null key or value with
// a NullPointerException.
@XmlTransient	private Hashtable<String, Object> htDynamicVariable = new Hashtable<String, Object>() ;

	// Declared names go through the getters, so count and fieldCount come back as their derived
	// values. Any other key is looked up in the side table and raises IllegalArgumentException
	// when absent. A null key fails at the switch with a NullPointerException before either path.
	public Object get(String key) throws IllegalArgumentException {
		switch ( key ) {
		case "deployType" :
			return getDeployType() ;
		case "appName" :
			return getAppName() ;
		case "appType" :
			return getAppType() ;
		case "isDescriptor" :
			return isIsDescriptor() ;
		case "isClasspathResource" :
			return isIsClasspathResource() ;
		case "packageName" :
			return getPackageName() ;
		case "resourceName" :
			return getResourceName() ;
		case "resourceExt" :
			return getResourceExt() ;
		case "count" :
			return getCount() ;
		case "binary" :
			return getBinary() ;
		case "isServiceIO" :
			return isIsServiceIO() ;
		case "fieldCount" :
			return getFieldCount() ;
		case "filedList" :
			return getFiledList() ;
		default :
			if( htDynamicVariable.containsKey(key) )
				 return htDynamicVariable.get(key) ;
			else throw new IllegalArgumentException("Not found element : " + key) ;
		}
	}

	// Each declared name casts the value to the property type, so a value of the wrong type throws
	// ClassCastException before the setter runs and leaves the isSet flag unchanged. The list
	// casts are unchecked, so a list of the wrong element type gets through here.
	public void set(String key, Object value) {
		switch ( key ) {
		case "deployType" :
			setDeployType((String) value) ;
			return ;
		case "appName" :
			setAppName((String) value) ;
			return ;
		case "appType" :
			setAppType((String) value) ;
			return ;
		case "isDescriptor" :
			setIsDescriptor((Boolean) value) ;
			return ;
		case "isClasspathResource" :
			setIsClasspathResource((Boolean) value) ;
			return ;
		case "packageName" :
			setPackageName((String) value) ;
			return ;
		case "resourceName" :
			setResourceName((String) value) ;
			return ;
		case "resourceExt" :
			setResourceExt((String) value) ;
			return ;
		case "count" :
			setCount((Integer) value) ;
			return ;
		case "binary" :
			setBinary((List<Byte>) value) ;
			return ;
		case "isServiceIO" :
			setIsServiceIO((Boolean) value) ;
			return ;
		case "fieldCount" :
			setFieldCount((Integer) value) ;
			return ;
		case "filedList" :
			setFiledList((List<DeployIoStructure>) value) ;
			return ;
			// Keys not listed above land in the side table and overwrite any earlier value under
			// that key. A declared name can never reach this table, because its case is matched
			// first.
			default :
			htDynamicVariable.put(key, value) ;
			return ;
		}
	}

// Object.clone copies fields shallowly, so a clone shares the binary list, filedList and the side
// table with the original, and edits through either object show in both.
public Object clone() throws CloneNotSupportedException{ return super.clone(); }

@Override
public int hashCode() {
	final int prime = 31;
	int result = 1;
	result = prime * result + ((deployType == null) ? 0 : deployType.hashCode());
	result = prime * result + ((appName == null) ? 0 : appName.hashCode());
	result = prime * result + ((appType == null) ? 0 : appType.hashCode());
	result = prime * result + ((isDescriptor == null) ? 0 : isDescriptor.hashCode());
	result = prime * result + ((isClasspathResource == null) ? 0 : isClasspathResource.hashCode());
	result = prime * result + ((packageName == null) ? 0 : packageName.hashCode());
	result = prime * result + ((resourceName == null) ? 0 : resourceName.hashCode());
	result = prime * result + ((resourceExt == null) ? 0 : resourceExt.hashCode());
	result = prime * result + ((count == null) ? 0 : count.hashCode());
	result = prime * result + ((binary == null) ? 0 : binary.hashCode());
	result = prime * result + ((isServiceIO == null) ? 0 : isServiceIO.hashCode());
	result = prime * result + ((fieldCount == null) ? 0 : fieldCount.hashCode());
	result = prime * result + ((filedList == null) ? 0 : filedList.hashCode());
	return result;
}

@Override
public boolean equals(Object obj) {
	if (this == obj)
		return true;
	if (obj == null)
		return false;
	if (getClass() != obj.getClass())
		return false;
	DeployData other = (DeployData) obj;
	if (deployType == null) {
		if (other.deployType != null)
			return false;
	} else if (!deployType.equals(other.deployType))
		return false;
	if (appName == null) {
		if (other.appName != null)
			return false;
	} else if (!appName.equals(other.appName))
		return false;
	if (appType == null) {
		if (other.appType != null)
			return false;
	} else if (!appType.equals(other.appType))
		return false;
	if (isDescriptor == null) {
		if (other.isDescriptor != null)
			return false;
	} else if (!isDescriptor.equals(other.isDescriptor))
		return false;
	if (isClasspathResource == null) {
		if (other.isClasspathResource != null)
			return false;
	} else if (!isClasspathResource.equals(other.isClasspathResource))
		return false;
	if (packageName == null) {
		if (other.packageName != null)
			return false;
	} else if (!packageName.equals(other.packageName))
		return false;
	if (resourceName == null) {
		if (other.resourceName != null)
			return false;
	} else if (!resourceName.equals(other.resourceName))
		return false;
	if (resourceExt == null) {
		if (other.resourceExt != null)
			return false;
	} else if (!resourceExt.equals(other.resourceExt))
		return false;
	if (count == null) {
		if (other.count != null)
			return false;
	} else if (!count.equals(other.count))
		return false;
	if (binary == null) {
		if (other.binary != null)
			return false;
	} else if (!binary.equals(other.binary))
		return false;
	if (isServiceIO == null) {
		if (other.isServiceIO != null)
			return false;
	} else if (!isServiceIO.equals(other.isServiceIO))
		return false;
	if (fieldCount == null) {
		if (other.fieldCount != null)
			return false;
	} else if (!fieldCount.equals(other.fieldCount))
		return false;
	if (filedList == null) {
		if (other.filedList != null)
			return false;
	} else if (!filedList.equals(other.filedList))
		return false;
	return true;
}

@Override
public String toString() {
	StringBuilder sb = new StringBuilder() ;
	sb.append("\n[bxm.servlet.service.http.deploy.io.DeployData:\n") ;
	sb.append("\tdeployType: ") ;
	sb.append(deployType==null ? "null" : getDeployType());
	sb.append("\n") ;
	sb.append("\tappName: ") ;
	sb.append(appName==null ? "null" : getAppName());
	sb.append("\n") ;
	sb.append("\tappType: ") ;
	sb.append(appType==null ? "null" : getAppType());
	sb.append("\n") ;
	sb.append("\tisDescriptor: ") ;
	sb.append(isDescriptor==null ? "null" : isIsDescriptor());
	sb.append("\n") ;
	sb.append("\tisClasspathResource: ") ;
	sb.append(isClasspathResource==null ? "null" : isIsClasspathResource());
	sb.append("\n") ;
	sb.append("\tpackageName: ") ;
	sb.append(packageName==null ? "null" : getPackageName());
	sb.append("\n") ;
	sb.append("\tresourceName: ") ;
	sb.append(resourceName==null ? "null" : getResourceName());
	sb.append("\n") ;
	sb.append("\tresourceExt: ") ;
	sb.append(resourceExt==null ? "null" : getResourceExt());
	sb.append("\n") ;
	sb.append("\tcount: ") ;
	sb.append(count==null ? "null" : getCount());
	sb.append("\n") ;
	sb.append("\tbinary: ") ;
	// A null list prints as null. Otherwise the size comes first, then each element on its own
	// indexed line, so a large binary yields one output line per byte, each shown as a signed
	// decimal number.
	if(binary == null)
		 sb.append("null");
	else
	{
		sb.append("array count : ");
		sb.append(binary.size());
		sb.append("(items)\n");
		for(int i=0;i<binary.size();i++)
		{
			sb.append("\tbinary[");
			sb.append(i);
			sb.append("] : ");
			sb.append(binary.get(i));
			sb.append("\n");
		}
	}
	sb.append("\tisServiceIO: ") ;
	sb.append(isServiceIO==null ? "null" : isIsServiceIO());
	sb.append("\n") ;
	sb.append("\tfieldCount: ") ;
	sb.append(fieldCount==null ? "null" : getFieldCount());
	sb.append("\n") ;
	sb.append("\tfiledList: ") ;
	if(filedList == null)
		 sb.append("null");
	else
	{
		sb.append("array count : ");
		sb.append(filedList.size());
		sb.append("(items)\n");
		for(int i=0;i<filedList.size();i++)
		{
			sb.append("\tfiledList[");
			sb.append(i);
			sb.append("] : ");
			// Appending an element calls its own toString, so how a field descriptor reads here
			// depends on DeployIoStructure.
			sb.append(filedList.get(i));
			sb.append("\n");
		}
	}
	sb.append("]\n") ;
	return sb.toString() ;
	}
}
