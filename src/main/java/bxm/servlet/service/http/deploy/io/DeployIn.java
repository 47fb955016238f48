/*
 * Holds the input of a deploy request: a login id, an application name, an online/batch type code,
 * an item count and a list of DeployData items. Each public setter raises a matching isSet flag,
 * and the count getter reads that flag to choose between a stored number and the list size. get
 * and set give string-keyed access to the same fields and send unknown keys to a side table.
 * equals, hashCode and toString work from the raw field values, and the JAXB annotations fix the
 * XML element order and keep the flags and side table out of it.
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

@XmlType(propOrder = {"id"
  , "appName"
  , "appTypeCode"
  , "count"
  , "deployData"
    }, name = "DeployIn")
@XmlRootElement(name = "DeployIn")
public class DeployIn implements IOmmObject {

	private static final long serialVersionUID = 1887236304L;
	@XmlTransient
	public static final String OMM_DESCRIPTION = "";

	// Each isSet flag turns true in its public setter even when the value passed is null. The
	// flags take no part in equals, hashCode or XML, and only isSet_count changes what a getter
	// returns.
	@XmlTransient
	private boolean isSet_id = false;
	protected boolean isSet_id() {
		return isSet_id;
	}
	protected void setIsSet_id(boolean Value) {
		isSet_id = Value;
	}
	@BxmOmm_Field(referenceType="reference", description="로그인ID", formatType="", format="", align="left", length=50, decimal=0, arrayReference="", fill="")
	private String id = null;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		isSet_id = true;
		this.id = id;
	}

	@XmlTransient
	private boolean isSet_appName = false;
	protected boolean isSet_appName() {
		return isSet_appName;
	}
	protected void setIsSet_appName(boolean Value) {
		isSet_appName = Value;
	}
	@BxmOmm_Field(referenceType="reference", description="어플리케이션 명", formatType="", format="", align="left", length=258, decimal=0, arrayReference="", fill="")
	private String appName = null;
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		isSet_appName = true;
		this.appName = appName;
	}

	@XmlTransient
	private boolean isSet_appTypeCode = false;
	protected boolean isSet_appTypeCode() {
		return isSet_appTypeCode;
	}
	protected void setIsSet_appTypeCode(boolean Value) {
		isSet_appTypeCode = Value;
	}
	@BxmOmm_Field(referenceType="reference", description="온라인/배치구분", formatType="", format="", align="left", length=20, decimal=0, arrayReference="", fill="")
	private String appTypeCode = null;
	public String getAppTypeCode() {
		return appTypeCode;
	}
	public void setAppTypeCode(String appTypeCode) {
		isSet_appTypeCode = true;
		this.appTypeCode = appTypeCode;
	}

	@XmlTransient
	private boolean isSet_count = false;
	protected boolean isSet_count() {
		return isSet_count;
	}
	protected void setIsSet_count(boolean Value) {
		isSet_count = Value;
	}
	@BxmOmm_Field(referenceType="reference", description="디플로이데이터카운트", formatType="", format="", align="right", length=9, decimal=0, arrayReference="", fill="")
	private Integer count = 0;
	// Until setCount is called, this returns the deployData size instead of the field, so three
	// added items with no setCount give 3, and a null or empty list gives 0. After setCount, the
	// stored value wins even if the list later grows, and setIsSet_count(false) brings back the
	// derived size.
	public Integer getCount() {
		if(isSet_count) return count;
		else {
			if(deployData == null || deployData.size() == 0) return 0;
			return deployData.size();
		}
	}
	// A null argument is stored as is, so getCount then returns null rather than the list size.
	public void setCount(Integer count) {
		isSet_count = true;
		this.count = count;
	}

	@XmlTransient
	private boolean isSet_deployData = false;
	protected boolean isSet_deployData() {
		return isSet_deployData;
	}
	protected void setIsSet_deployData(boolean Value) {
		isSet_deployData = Value;
	}
	// Starts as an empty mutable list, so items can be added through getDeployData without calling
	// a setter. arrayReference names count, whose getter falls back to this list's size.
	@BxmOmm_Field(referenceType="reference", description="디플로이 데이터", formatType="", format="", align="left", length=0, decimal=0, arrayReference="count", fill="")
	private List<DeployData> deployData = new ArrayList<DeployData>();
	public List<DeployData> getDeployData() {
		return deployData;
	}
	// Keeps the caller's list object itself, so later changes to it show through getCount and
	// equals. A null list makes an unset getCount return 0.
	public void setDeployData(List<DeployData> deployData) {
		isSet_deployData = true;
		this.deployData = deployData;
	}

	// Holds values for keys that match none of the five fields, and is left out of equals,
	// hashCode and toString.
	@XmlTransient
	private Hashtable<String, Object> htDynamicVariable = new Hashtable<String, Object>();

	// Switches on the key's hash code and calls the matching getter, so the count case applies the
	// same fallback as getCount. A null key throws NullPointerException from hashCode.
	public Object get(String key) throws IllegalArgumentException {
		switch (key.hashCode()) {
		case 3355: 
			return getId();
		case -794136500: 
			return getAppName();
		case 71086472: 
			return getAppTypeCode();
		case 94851343: 
			return getCount();
		case 1938295089: 
			return getDeployData();
		default : 
			// Any other key is looked up in htDynamicVariable, and a key never stored there throws
			// IllegalArgumentException rather than returning null.
			if(htDynamicVariable.containsKey(key)) return htDynamicVariable.get(key);
			throw new IllegalArgumentException("Not found element : " + key);
		}
	}
	// Goes through the public setters, so setting a field by key raises its isSet flag just as a
	// direct call does. A value of the wrong type throws ClassCastException.
	public void set(String key, Object value) {
		switch (key.hashCode()) {
		case 3355: 
			setId((String)value);
			break;
		case -794136500: 
			setAppName((String)value);
			break;
		case 71086472: 
			setAppTypeCode((String)value);
			break;
		case 94851343: 
			setCount((Integer)value);
			break;
		case 1938295089: 
			// The cast only checks that the value is a List. A wrong element type fails later,
			// where an item is read as DeployData.
			setDeployData((List<DeployData>)value);
			break;
		default :
			// Hashtable throws NullPointerException for a null value, and a repeated key replaces
			// the earlier value.
			htDynamicVariable.put(key, value);
		}
	}

	// Object.clone copies fields shallowly when it succeeds, so the copy shares the deployData
	// list and the dynamic table with this object.
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	// Combines the five raw fields in a fixed order with multiplier 31, using 0 for null, which
	// keeps it consistent with equals.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((appName == null) ? 0 : appName.hashCode());
		result = prime * result + ((appTypeCode == null) ? 0 : appTypeCode.hashCode());
		result = prime * result + ((count == null) ? 0 : count.hashCode());
		result = prime * result + ((deployData == null) ? 0 : deployData.hashCode());
		return result;
	}
	// Compares the raw fields, not the getters. With the same three-item list, one object given
	// setCount(3) and one left unset (field 0) are unequal, even though getCount returns 3 for
	// both.
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		DeployIn other = (DeployIn) obj;
		if (id == null) {
			if (other.id != null) return false;
		}
		else if (!id.equals(other.id))  return false;
		if (appName == null) {
			if (other.appName != null) return false;
		}
		else if (!appName.equals(other.appName))  return false;
		if (appTypeCode == null) {
			if (other.appTypeCode != null) return false;
		}
		else if (!appTypeCode.equals(other.appTypeCode))  return false;
		if (count == null) {
			if (other.count != null) return false;
		}
		else if (!count.equals(other.count))  return false;
		if (deployData == null) {
			if (other.deployData != null) return false;
		}
		else if (!deployData.equals(other.deployData))
			return false; return true;
	}
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append( "\n[bxm.servlet.service.http.deploy.io.DeployIn:" + '\n');
		sb.append( '\t' + "id: " + (id == null ? "null" : getId()) + '\n');
		sb.append( '\t' + "appName: " + (appName == null ? "null" : getAppName()) + '\n');
		sb.append( '\t' + "appTypeCode: " + (appTypeCode == null ? "null" : getAppTypeCode()) + '\n');
		// The null check reads the raw field, but the printed value comes from getCount and may be
		// the derived list size.
		sb.append( '\t' + "count: " + (count == null ? "null" : getCount()) + '\n');
		sb.append( '\t' + "deployData: ");
		// Each item is printed with its index on its own line, using DeployData's toString.
		if(deployData == null) sb.append("null"); else {
			sb.append( "array count : " + deployData.size() + "(items)"+'\n');
			for(int i = 0; i < deployData.size(); i++) {
				sb.append('\t' + "deployData[" + i + "] : " + deployData.get(i) + '\n');
			}
		}
		sb.append("]" + '\n');
		return sb.toString();
	}
}
