/*
 * Holds a domain count and a list of DomainDetail entries, with JAXB and Jackson annotations for
 * XML and JSON binding. The count is normally derived from the list size; it becomes independent
 * only after setDomainCnt marks it as set. A string-keyed get/set routes the two known names to
 * the typed accessors and stores any other key in a side table. predictMessageLength uses that
 * effective count to add up a fixed-length size from the entries' own predictions. clone copies
 * the list deeply.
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

@XmlType(propOrder = { "domainCnt", "domainList"}, name = "DomainOut")
@XmlRootElement(name = "DomainOut")
public class DomainOut implements IOmmObject, Predictable, FieldInfo
{
	private static final long serialVersionUID = -358796193L;

	@XmlTransient
	public static final String OMM_DESCRIPTION = "";

	/*
	 * Domain 갯수
	 */
	@XmlTransient
	private boolean isSet_domainCnt = false;

	protected boolean isSet_domainCnt()
	{
		return isSet_domainCnt;
	}

	protected void setIsSet_domainCnt(boolean value)
	{
		isSet_domainCnt = value;
	}

	@BxmOmm_Field(referenceType = "reference",description = "Domain 갯수", formatType = "", format = "", align = "right", length = 9, decimal = 0, arrayReference = "", fill = "", validationRule = "")
	private Integer domainCnt = 0;

	// Returns the stored value only after setDomainCnt or setIsSet_domainCnt(true); otherwise it
	// reports the list size, e.g. three entries give 3, and an empty or null list gives 0.
	public Integer getDomainCnt()
	{
		if (isSet_domainCnt)
		{
			return domainCnt;
		} else
		{
			if (domainList != null && domainList.size() != 0) return domainList.size();
			return 0;
		}
	}

	@JsonProperty(value = "domainCnt")
	public void setDomainCnt(Integer domainCnt)
	{
		// From here on getDomainCnt returns this value even when it disagrees with the list size,
		// and a later setDomainList does not clear it.
		isSet_domainCnt = true;
		this.domainCnt = domainCnt;
	}

	/*
	 * Domain 정보
	 */
	@XmlTransient
	private boolean isSet_domainList = false;

	protected boolean isSet_domainList()
	{
		return isSet_domainList;
	}

	protected void setIsSet_domainList(boolean value)
	{
		isSet_domainList = value;
	}

	// The annotation names domainCnt as the array reference for this list.
	@BxmOmm_Field(referenceType = "reference",description = "Domain 정보", formatType = "", format = "", align = "left", length = 20, decimal = 0, arrayReference = "domainCnt", fill = "", validationRule = "")
	private List<DomainDetail> domainList = new ArrayList<DomainDetail>();

	public List<DomainDetail> getDomainList()
	{
		return domainList;
	}

	@JsonProperty(value = "domainList")
	public void setDomainList(List<DomainDetail> domainList)
	{
		// getDomainCnt does not read this flag, so replacing the list changes the derived count
		// only while the count itself is unset.
		isSet_domainList = true;
		this.domainList = domainList;
	}

	@Override
	public DomainOut clone()
	{
		try
		{
			// super.clone copies the fields shallowly; the Integer is immutable and can be shared,
			// but the list is rebuilt below so the copy and the original never share entries.
			DomainOut object = (DomainOut) super.clone();

			// domainCnt
			if (this.domainCnt == null)
			{
				object.domainCnt = null;
			} else
			{
				object.domainCnt = this.domainCnt;
			}

			// domainList
			if (this.domainList == null)
			{
				object.domainList = null;
			} else
			{
				List<DomainDetail> clonedList = new ArrayList<DomainDetail>(this.domainList.size());
				for (DomainDetail item : this.domainList)
				{
					clonedList.add(item.clone());
				}
				object.domainList = clonedList;
			}

			return object;
		} catch (Exception e)
		{
			// Any failure, including a checked CloneNotSupportedException from super.clone, is
			// rethrown unchecked.
			throw new CloneFailedException(e);
		}
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Uses the raw fields rather than getDomainCnt, as equals does, so an unset count always
		// contributes its default 0 whatever the list holds.
		result = prime * result + ((domainCnt == null) ? 0 : domainCnt.hashCode());
		result = prime * result + ((domainList == null) ? 0 : domainList.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		DomainOut other = (DomainOut) obj;

		if (this.domainCnt == null)
		{
			if (other.domainCnt != null) return false;
		} else if (!this.domainCnt.equals(other.domainCnt)) return false;

		if (this.domainList == null)
		{
			if (other.domainList != null) return false;
		} else if (!this.domainList.equals(other.domainList)) return false;

		return true;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("\n[bxm.servlet.service.http.domain.io.DomainOut:\n");

		// domainCnt: Domain 갯수(9)
		sb.append("\tdomainCnt: ").append((this.domainCnt == null ? "null" : getDomainCnt())).append("\n");

		// domainList: Domain 정보(20)
		sb.append("\tdomainList: ");
		if (this.domainList == null)
		{
			sb.append("null");
		} else
		{
			sb.append("array count : ").append(this.domainList.size()).append("(items)\n");
			// Prints at most ten entries; with 25 entries it prints indexes 0 to 9 followed by
			// "more 15 items".
			int max = (10 < this.domainList.size()) ? 10 : this.domainList.size();
			for (int i = 0; i < max; i++)
			{
				sb.append("\tdomainList[").append(i).append("] : ").append(this.domainList.get(i)).append("\n");
			}
			if (max < this.domainList.size())
			{
				sb.append("\tdomainList[.] : ").append("more ").append(this.domainList.size() - max).append(" items").append("\n");
			}
		}

		sb.append("]\n");

		return sb.toString();

	}

	@Override
	public long predictMessageLength()
	{
		long messageLen = 0;
		// Fixed 9 for the count field, matching its annotated length.
		messageLen += 9;
		// The loop runs the effective count times, not the list size. Example: count set to 5 with
		// 3 entries adds the 3 entries' lengths plus 2 empty-entry lengths. Count 2 with 3 entries
		// ignores the third. A null entry adds 0.
		int size = getDomainCnt();
		int count = this.domainList.size();
		int min = (size > count) ? count : size;
		DomainDetail emptyElement = null;
		for (int i = 0; i < size; i++)
		{
			if (i < min)
			{
				DomainDetail element = this.domainList.get(i);
				if (element != null && !(element instanceof Predictable))
				{
					throw new IllegalStateException("Can not predict message length.");
				}
				messageLen += (element == null ? 0 : ((Predictable) element).predictMessageLength());
			} else
			{
				if (emptyElement == null)
				{
					// One default DomainDetail is built lazily and reused as the length of every
					// missing entry.
					emptyElement = new DomainDetail();
				}
				if (!(emptyElement instanceof Predictable))
				{
					throw new IllegalStateException("Can not predict message length.");
				}
				messageLen += ((Predictable) emptyElement).predictMessageLength();
			}
		}
		return messageLen;
	}

	@JsonIgnore
	public List<String> getFieldNames()
	{
		// Same order as the XmlType propOrder.
		List<String> fieldNames = new ArrayList<String>();
		fieldNames.add("domainCnt");
		fieldNames.add("domainList");
		return fieldNames;
	}

	@JsonIgnore
	public Map<String, Object> getFieldValues()
	{
		Map<String, Object> fieldValueMap = new HashMap<String, Object>();
		// Goes through get, so domainCnt here is the effective count, derived from the list when
		// unset.
		fieldValueMap.put("domainCnt", get("domainCnt"));
		fieldValueMap.put("domainList", get("domainList"));
		return fieldValueMap;
	}

	// Holds keys other than the two declared fields; it is excluded from XML and JSON, and from
	// equals, hashCode and getFieldNames.
	@XmlTransient
	@JsonIgnore
	private Hashtable<String, Object> htDynamicVariable = new Hashtable<String, Object>();

	public Object get(String key) throws IllegalArgumentException
	{
		switch (key)
		{
			case "domainCnt":
				return getDomainCnt();	// Domain 갯수(Integer)(9)
			case "domainList":
				return getDomainList();	// Domain 정보(List<DomainDetail>)(20)
			default:
				// A key that is neither declared nor stored earlier through set throws
				// IllegalArgumentException instead of returning null.
				if (htDynamicVariable.containsKey(key))
				{
					return htDynamicVariable.get(key);
				} else
				{
					throw new IllegalArgumentException("Not found element : " + key);
				}

		}
	}

	@SuppressWarnings("unchecked")
	public void set(String key, Object value)
	{
		switch (key)
		{
			case "domainCnt":
				// Going through the setter also marks the count as explicitly set; a value of
				// another type fails with ClassCastException.
				setDomainCnt((Integer) value);
				break;
			case "domainList":
				setDomainList(((List<DomainDetail>) value));
				break;
			default:
				// Unknown keys are stored silently, replacing any earlier value under the same
				// key.
				htDynamicVariable.put(key, value);
		}
	}
}
