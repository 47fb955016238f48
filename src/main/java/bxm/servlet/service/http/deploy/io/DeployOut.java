/*
 * Holds the result of a deploy run: a processed count, a failure count and a list of failure
 * strings, with an isSet flag raised by each setter. getFailedCount reads its flag to choose
 * between a stored number and the size of failedList, while getAffectedCount always returns its
 * field. get and set map string keys onto the same fields and put unknown keys in a side table.
 * equals, hashCode and toString work from the raw fields.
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

@XmlType(propOrder = {"affectedCount"
  , "failedCount"
  , "failedList"
    }, name = "DeployOut")
@XmlRootElement(name = "DeployOut")
public class DeployOut implements IOmmObject {

	private static final long serialVersionUID = -1625210621L;
	@XmlTransient
	public static final String OMM_DESCRIPTION = "";

	@XmlTransient
	private boolean isSet_affectedCount = false;
	protected boolean isSet_affectedCount() {
		return isSet_affectedCount;
	}
	protected void setIsSet_affectedCount(boolean Value) {
		isSet_affectedCount = Value;
	}
	@BxmOmm_Field(referenceType="reference", description="처리건수", formatType="", format="", align="right", length=9, decimal=0, arrayReference="", fill="")
	private Integer affectedCount = 0;
	// There is no fallback here: the value reads 0 until set, whatever failedList holds.
	public Integer getAffectedCount() {
		return affectedCount;
	}
	public void setAffectedCount(Integer affectedCount) {
		isSet_affectedCount = true;
		this.affectedCount = affectedCount;
	}

	@XmlTransient
	private boolean isSet_failedCount = false;
	protected boolean isSet_failedCount() {
		return isSet_failedCount;
	}
	protected void setIsSet_failedCount(boolean Value) {
		isSet_failedCount = Value;
	}
	@BxmOmm_Field(referenceType="reference", description="실패건수", formatType="", format="", align="right", length=9, decimal=0, arrayReference="", fill="")
	private Integer failedCount = 0;
	public Integer getFailedCount() {
		// Until setFailedCount is called, this returns failedList's size, so two added failure
		// strings give 2 and a null or empty list gives 0. Once set, the stored number is returned
		// even if it no longer matches the list.
		if(isSet_failedCount) return failedCount;
		else {
			if(failedList == null || failedList.size() == 0) return 0;
			return failedList.size();
		}
	}
	// A null argument is kept, so an explicitly set count can read back as null.
	public void setFailedCount(Integer failedCount) {
		isSet_failedCount = true;
		this.failedCount = failedCount;
	}

	@XmlTransient
	private boolean isSet_failedList = false;
	protected boolean isSet_failedList() {
		return isSet_failedList;
	}
	protected void setIsSet_failedList(boolean Value) {
		isSet_failedList = Value;
	}
	// Starts empty and mutable so failures can be appended through getFailedList. arrayReference
	// names failedCount, whose getter counts this list when unset.
	@BxmOmm_Field(referenceType="reference", description="실패건수리스트", formatType="", format="", align="left", length=300, decimal=0, arrayReference="failedCount", fill="")
	private List<String> failedList = new ArrayList<String>();
	public List<String> getFailedList() {
		return failedList;
	}
	// Stores the given list itself, so later changes to it change the derived failure count.
	public void setFailedList(List<String> failedList) {
		isSet_failedList = true;
		this.failedList = failedList;
	}

	// Values for keys other than the three fields, kept out of equality, hashing and printing.
	@XmlTransient
	private Hashtable<String, Object> htDynamicVariable = new Hashtable<String, Object>();

	// A null key throws NullPointerException, and a key that is neither a field nor stored in
	// htDynamicVariable throws IllegalArgumentException.
	public Object get(String key) throws IllegalArgumentException {
		switch (key.hashCode()) {
		case 442750715: 
			return getAffectedCount();
		case 325184210: 
			return getFailedCount();
		case 564941435: 
			return getFailedList();
		default : 
			if(htDynamicVariable.containsKey(key)) return htDynamicVariable.get(key);
			throw new IllegalArgumentException("Not found element : " + key);
		}
	}
	// Routes through the setters so the isSet flags are raised. Mismatched types throw
	// ClassCastException, and the List cast checks only the list type, not its String elements.
	public void set(String key, Object value) {
		switch (key.hashCode()) {
		case 442750715: 
			setAffectedCount((Integer)value);
			break;
		case 325184210: 
			setFailedCount((Integer)value);
			break;
		case 564941435: 
			setFailedList((List<String>)value);
			break;
		default :
			// Hashtable rejects a null value with NullPointerException, and a repeated key
			// overwrites the earlier value.
			htDynamicVariable.put(key, value);
		}
	}

	// When Object.clone succeeds it copies fields shallowly, so the copy shares failedList and the
	// dynamic table.
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	// Uses multiplier 31 over the three raw fields, with 0 for null, matching the fields equals
	// compares.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((affectedCount == null) ? 0 : affectedCount.hashCode());
		result = prime * result + ((failedCount == null) ? 0 : failedCount.hashCode());
		result = prime * result + ((failedList == null) ? 0 : failedList.hashCode());
		return result;
	}
	// Compares raw fields. With the same one-item failedList, an object whose failedCount is unset
	// (field 0) is unequal to one given setFailedCount(1).
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		DeployOut other = (DeployOut) obj;
		if (affectedCount == null) {
			if (other.affectedCount != null) return false;
		}
		else if (!affectedCount.equals(other.affectedCount))  return false;
		if (failedCount == null) {
			if (other.failedCount != null) return false;
		}
		else if (!failedCount.equals(other.failedCount))  return false;
		if (failedList == null) {
			if (other.failedList != null) return false;
		}
		else if (!failedList.equals(other.failedList))
			return false; return true;
	}
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append( "\n[bxm.servlet.service.http.deploy.io.DeployOut:" + '\n');
		sb.append( '\t' + "affectedCount: " + (affectedCount == null ? "null" : getAffectedCount()) + '\n');
		// The printed value comes from getFailedCount, so it may be the derived list size rather
		// than the stored field.
		sb.append( '\t' + "failedCount: " + (failedCount == null ? "null" : getFailedCount()) + '\n');
		sb.append( '\t' + "failedList: ");
		if(failedList == null) sb.append("null"); else {
			sb.append( "array count : " + failedList.size() + "(items)"+'\n');
			for(int i = 0; i < failedList.size(); i++) {
				sb.append('\t' + "failedList[" + i + "] : " + failedList.get(i) + '\n');
			}
		}
		sb.append("]" + '\n');
		return sb.toString();
	}
}
