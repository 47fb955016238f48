/*
 * Holds a list of AnalyzeFileOMM entries with a count, an XML flag and a type code, for JAXB,
 * Jackson and a fixed-length layout given by the BxmOmm_Field annotations. Each public setter also
 * raises an isSet flag. For size, that flag decides whether getSize returns the stored value or
 * the current list count. Fields can be read and written by name through get and set, which fall
 * back to htDynamicVariable for names that are not fields. predictMessageLength sums the annotated
 * lengths and uses getSize to decide how many list slots the layout holds.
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
	"size", 
	"fileList", 
	"isApplicationXml", 
	"analyzeTypeCd", 
}, name = "AnalyzeFileListOMM"
)

@XmlRootElement(name = "AnalyzeFileListOMM" )

public class AnalyzeFileListOMM implements IOmmObject, Predictable , FieldInfo{
	private static final long serialVersionUID = 1626627346L;

	@XmlTransient
	public static final String OMM_DESCRIPTION="";


	// Stays false until setSize runs. The protected accessors let a subclass read it or reset it,
	// and resetting it makes getSize count the list again.
	@XmlTransient
	private boolean isSet_size = false;

	protected boolean isSet_size(){
		return isSet_size;
	}

	protected void setIsSet_size(boolean value){
		this.isSet_size = value;
	}
	
	
	/*
	 * 설명 : 리스트 사이즈
	 */

	@BxmOmm_Field(
			referenceType ="reference", 
			description = "리스트 사이즈" ,
			formatType="", 
			format="", 
			align="right", 
			length=9, 
			decimal=0 ,
			arrayReference="",
			fill=""
			)
	private Integer size  = 0 ;

	// For example, three entries and no setSize call give 3. After setSize(5) the result stays 5
	// even if entries are later added or removed.
	public Integer getSize()
	{
		//SetFlag 가 True 이면 설정값을,
		//아니면 리스트 카운트(리스트가 null 이거나 비어 있으면 0)를 돌려준다.

		if(this.isSet_size) {
			return this.size;
		}
		
		else if(fileList == null || fileList.size() == 0 )
			return 0;
		else 
			return this.fileList.size();
	}

	@JsonProperty("size")
	public void setSize( Integer  size ) {
		// Raising the flag is what makes getSize ignore the list from now on; after setSize(null),
		// getSize returns null.
		this.isSet_size = true;
		this.size = size;
	}



	@XmlTransient
	private boolean isSet_fileList = false;

	protected boolean isSet_fileList(){
		return isSet_fileList;
	}

	protected void setIsSet_fileList(boolean value){
		this.isSet_fileList = value;
	}
	
	
	/*
	 * 설명 : 파일 리스트
	 */

	@BxmOmm_Field(
			referenceType ="reference", 
			description = "파일 리스트" ,
			formatType="", 
			format="", 
			align="left", 
			length=0, 
			decimal=0 ,
			arrayReference="size",
			fill=""
			)
	private List<AnalyzeFileOMM> fileList  = new ArrayList<AnalyzeFileOMM>()  ;

	// Returns the live list, so adding entries through it changes getSize while the size flag is
	// unset.
	public List<AnalyzeFileOMM> getFileList()
	{
		return this.fileList;
	}

	
	
	@JsonProperty("fileList")
	public void setFileList( List<AnalyzeFileOMM>  fileList ) {
		// Leaves isSet_size alone, so the count follows the new list unless setSize was called.
		this.isSet_fileList = true;
		this.fileList = fileList;
	}



	@XmlTransient
	private boolean isSet_isApplicationXml = false;

	protected boolean isSet_isApplicationXml(){
		return isSet_isApplicationXml;
	}

	protected void setIsSet_isApplicationXml(boolean value){
		this.isSet_isApplicationXml = value;
	}
	
	
	/*
	 * 설명 : xml파일여부
	 */

	@BxmOmm_Field(
			referenceType ="reference", 
			description = "xml파일여부" ,
			formatType="", 
			format="", 
			align="left", 
			length=20, 
			decimal=0 ,
			arrayReference="",
			fill=""
			)
	private Boolean isApplicationXml  = false ;

	public Boolean isIsApplicationXml()
	{
		return this.isApplicationXml;
	}

	@JsonProperty("isApplicationXml")
	public void setIsApplicationXml( Boolean  isApplicationXml ) {
		this.isSet_isApplicationXml = true;
		this.isApplicationXml = isApplicationXml;
	}



	@XmlTransient
	private boolean isSet_analyzeTypeCd = false;

	protected boolean isSet_analyzeTypeCd(){
		return isSet_analyzeTypeCd;
	}

	protected void setIsSet_analyzeTypeCd(boolean value){
		this.isSet_analyzeTypeCd = value;
	}
	
	
	/*
	 * 설명 : 분석타입코드
	 */

	@BxmOmm_Field(
			referenceType ="reference", 
			description = "분석타입코드" ,
			formatType="", 
			format="", 
			align="left", 
			length=20, 
			decimal=0 ,
			arrayReference="",
			fill=""
			)
	private String analyzeTypeCd  = null ;

	public String getAnalyzeTypeCd()
	{
		return this.analyzeTypeCd;
	}

	@JsonProperty("analyzeTypeCd")
	public void setAnalyzeTypeCd( String  analyzeTypeCd ) {
		this.isSet_analyzeTypeCd = true;
		this.analyzeTypeCd = analyzeTypeCd;
	}



	@Override
	public  Object clone() throws CloneNotSupportedException {
		// Object.clone copies every field shallowly, including the isSet flags and the
		// htDynamicVariable reference, so the copy shares that table with this object.
		AnalyzeFileListOMM object =  (AnalyzeFileListOMM)super.clone();
		object.size =size;
		// Only fileList is deep-copied: each entry is cloned into a new list of the same length,
		// so edits to the copy's entries do not reach this object.
		List<AnalyzeFileOMM> cloneList = new ArrayList<AnalyzeFileOMM>( this.fileList.size() );
		for( AnalyzeFileOMM oneFileList : this.fileList)
			cloneList.add((AnalyzeFileOMM) oneFileList.clone());
		object.fileList   = cloneList;
		object.isApplicationXml   =isApplicationXml;
		object.analyzeTypeCd   =analyzeTypeCd;
		return object;
	}

	// Combines the four field values and leaves out the isSet flags and dynamic values, matching
	// what equals compares.
	@Override
	public int hashCode(){
		final int prime = 31;
		int result = 1;
		result = prime * result
			+ ((size == null) ? 0 : size.hashCode());
		result = prime * result
			+ ((fileList == null) ? 0 : fileList.hashCode());
		result = prime * result
			+ ((isApplicationXml == null) ? 0 : isApplicationXml.hashCode());
		result = prime * result
			+ ((analyzeTypeCd == null) ? 0 : analyzeTypeCd.hashCode());
		return result;
	}


	@Override
	public boolean equals(Object obj){
		if ( this == obj )
			return true;

		if ( obj == null)
			return false;
		if ( getClass() != obj.getClass() ) 
			return false;

		AnalyzeFileListOMM other = (AnalyzeFileListOMM) obj;
		// Compares the stored size field, not getSize(). List equality depends on
		// AnalyzeFileOMM.equals for each entry.
		if ((size == null)) {
			if (other.size != null)
				return false;
		} 
		else if (!size.equals(other.size))
			return false;
		if ((fileList == null)) {
			if (other.fileList != null)
				return false;
		} 
		else if (!fileList.equals(other.fileList))
			return false;
		if ((isApplicationXml == null)) {
			if (other.isApplicationXml != null)
				return false;
		} 
		else if (!isApplicationXml.equals(other.isApplicationXml))
			return false;
		if ((analyzeTypeCd == null)) {
			if (other.analyzeTypeCd != null)
				return false;
		} 
		else if (!analyzeTypeCd.equals(other.analyzeTypeCd))
			return false;
		return true;
	}


	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();

		sb.append("\n[bxm.servlet.service.http.deploy.io.AnalyzeFileListOMM:\n");
		sb.append("\tsize: ");
		// A non-null field is printed through getSize(), so with the flag unset the list count is
		// shown rather than the stored 0.
		sb.append((this.size == null)?"null":this.getSize() );
		sb.append("\n");
		sb.append("\tfileList: ");
		if(this.fileList == null){
			sb.append("null");
		}else{
			sb.append("array count : ");
			sb.append(this.fileList.size());
			sb.append("(items)\n");

			// At most ten entries are printed. For example, 13 entries print indexes 0 to 9 and
			// then a "more 3 items" line.
			int max = 10 < this.fileList.size() ? 10 : this.fileList.size();
			for(int i=0;i<max;i++){
				sb.append("\tfileList[");
				sb.append(i);
				sb.append("] : ");
				sb.append(this.fileList.get(i));
				sb.append("\n");
			}

			if( max < this.fileList.size()){
				sb.append("\tfileList[.] : ").append( "more " ).append( this.fileList.size() - max).append(" items").append("\n");
			}
		}
		sb.append("\tisApplicationXml: ");
		sb.append((this.isApplicationXml == null)?"null":this.isIsApplicationXml() );
		sb.append("\n");
		sb.append("\tanalyzeTypeCd: ");
		sb.append((this.analyzeTypeCd == null)?"null":this.getAnalyzeTypeCd() );
		sb.append("\n");
		sb.append("]\n");
		return sb.toString();
	}


	@Override
	public long predictMessageLength(){
		long messageLen = 0;
		// 9 for size, its annotated length.
		messageLen += 9;
		int _size = this.getSize();
		int listSize = this.fileList.size();
		// The layout holds getSize() slots. Real entries fill the first min slots, and any extra
		// slots are priced as a new empty AnalyzeFileOMM. For example, size set to 3 with one
		// entry gives 9 + 3 × 80 + 40 = 289, while size 1 with three entries counts only the first
		// entry and gives 129.
		int min = _size > listSize?listSize:_size;
		AnalyzeFileOMM emptyElement = null;

		for(int i=0;i<_size;i++){
			if(i<min){
				AnalyzeFileOMM element = this.fileList.get(i);
				if(element != null && !(element instanceof Predictable)){
					throw new IllegalStateException("Can not predict message length.");
				}
				// A null entry inside the list adds nothing.
				messageLen += (element == null)?0:((Predictable)element).predictMessageLength();
			}
			else{
				if (emptyElement == null){
					// emptyElement 가 없으면.. new, 새로 생성해서
					emptyElement = new AnalyzeFileOMM();
				}
				if(!(emptyElement instanceof Predictable)){
					throw new IllegalStateException("Can not predict message length.");
				}
				messageLen  += ((Predictable)emptyElement).predictMessageLength();
			}
		}
		// 20 each for isApplicationXml and analyzeTypeCd, their annotated lengths.
		messageLen += 20;
		messageLen += 20;
		return messageLen;
	}


	// Names are in the same order as the XmlType propOrder.
	@JsonIgnore
	public List<String> getFieldNames(){
		List<String> fieldNames=new ArrayList<String>();
		fieldNames.add("size");
		fieldNames.add("fileList");
		fieldNames.add("isApplicationXml");
		fieldNames.add("analyzeTypeCd");
		return fieldNames;
	}


	@JsonIgnore
	public Map<String,Object> getFieldValues(){
		// Values are fetched through get, so size here is the derived getSize() result and the map
		// holds the live fileList.
		Map<String,Object> fieldValueMap=new HashMap<String,Object>();
		fieldValueMap.put("size", this.get("size"));
		fieldValueMap.put("fileList", this.get("fileList"));
		fieldValueMap.put("isApplicationXml", this.get("isApplicationXml"));
		fieldValueMap.put("analyzeTypeCd", this.get("analyzeTypeCd"));
		return fieldValueMap;
	}


	// Holds values stored by set under names that are not fields. It is excluded from XML and JSON
	// output and from equals and hashCode.
	@XmlTransient
	@JsonIgnore
	private Hashtable<String, Object> htDynamicVariable = new Hashtable<String, Object>();

	public Object get(String key) throws IllegalArgumentException{
		Object returnValue=null;
		// Dispatches on key.hashCode() only, so a null key throws NullPointerException. A key that
		// matches no case is served from htDynamicVariable, or rejected with
		// IllegalArgumentException if it is not there.
		switch(key.hashCode()){
			case 3530753:
				returnValue = this.getSize();
				break;
			case -735773638:
				returnValue = this.getFileList();
				break;
			case 1509103729:
				returnValue = this.isIsApplicationXml();
				break;
			case 844091815:
				returnValue = this.getAnalyzeTypeCd();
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
		// Values for known fields are cast to the field's type, so a wrong type throws
		// ClassCastException; they pass through the public setters, which raise the isSet flags.
		// Any other key is stored in htDynamicVariable, and Hashtable rejects a null value there
		// with NullPointerException.
		switch(key.hashCode()){
			case 3530753:
				this.setSize( (Integer) value);
				break;
			case -735773638:
				this.setFileList( (List<AnalyzeFileOMM>)value);
				break;
			case 1509103729:
				this.setIsApplicationXml( (Boolean) value);
				break;
			case 844091815:
				this.setAnalyzeTypeCd( (String)value);
				break;
			default:
				this.htDynamicVariable.put(key,value);
		}
	}
}
