/*
 * Carries one domain's id, name and description as a message object for XML, JSON and the BXM OMM
 * field framework. Each fixed field has an isSet flag that its public setter raises. The
 * string-keyed get and set route the three known names to the getters and setters, and send any
 * other key to a per-object Hashtable. Fixed lengths from the field annotations drive
 * predictMessageLength, while equals, hashCode, clone and toString cover only the three fixed
 * fields.
 */
package bxm.servlet.service.http.domain.io;

import bxm.omm.annotation.BxmOmm_Field;
import bxm.omm.exception.CloneFailedException;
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

/**
 * propOrder fixes the XML element order to id, name, description, the same order getFieldNames
 * returns.
 */
@XmlType(propOrder={"domainId","domainNm","domainDesc"}, name="DomainDetail")
@XmlRootElement(name="DomainDetail")
public class DomainDetail implements IOmmObject,Predictable,FieldInfo{
	private static final long serialVersionUID = 946613664L;
	@XmlTransient
	public static final String OMM_DESCRIPTION = "";
	
	// Becomes true on the first setDomainId call, even with null, so it records that a value was
	// assigned rather than that one is present. Only setIsSet_domainId clears it, and the other
	// two flags follow the same rule.
	@XmlTransient
	private boolean isSet_domainId = false;
	protected boolean isSet_domainId() { return this.isSet_domainId; }
	protected void setIsSet_domainId(boolean value) { this.isSet_domainId = value; }
	/**
	 * 도메인ID
	 * Format : <br>
	 *    Align: left / 14 digits / 0 decimal places <br>
	 */
	@BxmOmm_Field(referenceType="reference",description="도메인ID",formatType="",format="",align="left",length=14,decimal=0,arrayReference="",fill="",validationRule="")
	private String domainId = null;
	/**
	 * @return 도메인ID
	 */
	public String getDomainId() {
		return domainId;
	}
	/**
	 * @param domainId 도메인ID
	 */
	@JsonProperty("domainId")
	public void setDomainId(String domainId) {
		this.isSet_domainId = true;
		this.domainId = domainId;
	}
	@XmlTransient
	private boolean isSet_domainNm = false;
	protected boolean isSet_domainNm() { return this.isSet_domainNm; }
	protected void setIsSet_domainNm(boolean value) { this.isSet_domainNm = value; }
	/**
	 * 도메인명
	 * Format : <br>
	 *    Align: left / 32 digits / 0 decimal places <br>
	 */
	@BxmOmm_Field(referenceType="reference",description="도메인명",formatType="",format="",align="left",length=32,decimal=0,arrayReference="",fill="",validationRule="")
	private String domainNm = null;
	/**
	 * @return 도메인명
	 */
	public String getDomainNm() {
		return domainNm;
	}
	/**
	 * @param domainNm 도메인명
	 */
	@JsonProperty("domainNm")
	public void setDomainNm(String domainNm) {
		this.isSet_domainNm = true;
		this.domainNm = domainNm;
	}
	@XmlTransient
	private boolean isSet_domainDesc = false;
	protected boolean isSet_domainDesc() { return this.isSet_domainDesc; }
	protected void setIsSet_domainDesc(boolean value) { this.isSet_domainDesc = value; }
	/**
	 * 도메인설명
	 * Format : <br>
	 *    Align: left / 512 digits / 0 decimal places <br>
	 */
	@BxmOmm_Field(referenceType="reference",description="도메인설명",formatType="",format="",align="left",length=512,decimal=0,arrayReference="",fill="",validationRule="")
	private String domainDesc = null;
	/**
	 * @return 도메인설명
	 */
	public String getDomainDesc() {
		return domainDesc;
	}
	/**
	 * @param domainDesc 도메인설명
	 */
	@JsonProperty("domainDesc")
	public void setDomainDesc(String domainDesc) {
		this.isSet_domainDesc = true;
		this.domainDesc = domainDesc;
	}

	@Override
	public DomainDetail clone() {
		try {
			// super.clone copies every field, isSet flags included, and the branches below assign
			// the same String references the copy already holds. Any exception is wrapped in
			// CloneFailedException.
			DomainDetail object = (DomainDetail) super.clone();
			if(this.domainId == null) {
				object.domainId = null;
			}else {
				object.domainId = (this.domainId);
			}
			if(this.domainNm == null) {
				object.domainNm = null;
			}else {
				object.domainNm = (this.domainNm);
			}
			if(this.domainDesc == null) {
				object.domainDesc = null;
			}else {
				object.domainDesc = (this.domainDesc);
			}
			return object;
		} catch (Exception e) {
			throw new CloneFailedException(e);
		}
	}
	
	// Folds the three fields with prime 31, counting null as 0; with all fields null the result is
	// 31*31*31 = 29791.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((domainId == null) ? 0 : domainId.hashCode());
		result = prime * result + ((domainNm == null) ? 0 : domainNm.hashCode());
		result = prime * result + ((domainDesc == null) ? 0 : domainDesc.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) 
			return true;
		if (obj == null)
			return false;
		// Comparing getClass means a subclass instance never equals a DomainDetail. isSet flags
		// and dynamic variables are not compared, which matches hashCode.
		if (getClass() != obj.getClass())
			return false;
		DomainDetail other = (DomainDetail)obj;
		if (domainId == null) {
			if (other.domainId != null)
				return false;
		} else if (!domainId.equals(other.domainId))
			return false;
		if (domainNm == null) {
			if (other.domainNm != null)
				return false;
		} else if (!domainNm.equals(other.domainNm))
			return false;
		if (domainDesc == null) {
			if (other.domainDesc != null)
				return false;
		} else if (!domainDesc.equals(other.domainDesc))
			return false;
		return true;
	}

	// Null fields print as the text null, each field on its own tab-indented line.
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("\n[bxm.servlet.service.http.domain.io.DomainDetail:\n");
		sb.append("\tdomainId: ");
		sb.append(this.domainId == null ? "null" : this.getDomainId());
		sb.append("\n");
		sb.append("\tdomainNm: ");
		sb.append(this.domainNm == null ? "null" : this.getDomainNm());
		sb.append("\n");
		sb.append("\tdomainDesc: ");
		sb.append(this.domainDesc == null ? "null" : this.getDomainDesc());
		sb.append("\n");
		sb.append("]\n");
		return sb.toString();
	}

	// Sum of the annotated field lengths, 14 + 32 + 512 = 558, whatever the actual values are.
	@Override
	public long predictMessageLength() {
		long messageLen = 0;
		messageLen += 14; // domainId
		messageLen += 32; // domainNm
		messageLen += 512; // domainDesc
		
		return messageLen;
	}

	@JsonIgnore
	@Override
	public List<String> getFieldNames() {
		List<String> fieldNames = new ArrayList<>();
		fieldNames.add("domainId");
		fieldNames.add("domainNm");
		fieldNames.add("domainDesc");
		return fieldNames;
	}

	// Built through get, so it holds exactly the three fixed fields, with null values allowed by
	// HashMap; dynamic variables are left out.
	@JsonIgnore
	@Override
	public Map<String, Object> getFieldValues() {
		Map<String, Object> fieldValueMap = new HashMap<>();
		fieldValueMap.put("domainId", this.get("domainId"));
		fieldValueMap.put("domainNm", this.get("domainNm"));
		fieldValueMap.put("domainDesc", this.get("domainDesc"));
		
		return fieldValueMap;
	}
	
	// Holds values for keys other than the three field names. Hashtable rejects null values, so
	// calling set with such a key and a null value throws NullPointerException.
	@XmlTransient
	@JsonIgnore
	private Hashtable<String, Object> htDynamicVariable = new Hashtable<String, Object>();
	
	// Known names return their field even when null. Other keys return the stored dynamic value,
	// or throw IllegalArgumentException if never set, and a null key throws NullPointerException
	// from the string switch.
	@Override
	public Object get(String key) throws IllegalArgumentException {
		switch (key) {
		case "domainId": return this.getDomainId();
		case "domainNm": return this.getDomainNm();
		case "domainDesc": return this.getDomainDesc();
		default :
			if(htDynamicVariable.containsKey(key))
				return htDynamicVariable.get(key);
			else
				throw new IllegalArgumentException("Not found element : " + key);
		}
	}

	// Known names go through the setters, so their isSet flag is raised. The value is cast to
	// String, so a non-String value throws ClassCastException.
	@Override
	public void set(String key, Object value) {
		switch (key) {
		case "domainId": this.setDomainId((String) value); break;
		case "domainNm": this.setDomainNm((String) value); break;
		case "domainDesc": this.setDomainDesc((String) value); break;
		default :
			htDynamicVariable.put(key, value);
		}
	}

}
