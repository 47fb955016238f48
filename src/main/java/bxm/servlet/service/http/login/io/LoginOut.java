/*
 * Login response data: a list of BuilderConfig entries and a count, mapped to XML through JAXB and
 * to the OMM layer through BxmOmm_Field metadata. Until setCount is called, getCount reports the
 * current list size rather than the stored field. Once setCount is called, the stored value wins
 * and no longer follows the list. Unknown names passed to get and set go to a Hashtable of dynamic
 * variables. equals and hashCode read the raw count field, not getCount.
 */
package bxm.servlet.service.http.login.io;

import bxm.omm.annotation.BxmOmm_Field;
import bxm.omm.root.IOmmObject;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "count", "builderConfig" }, name = "LoginOut")
@XmlRootElement(name="LoginOut")
@SuppressWarnings("all")
public class LoginOut implements IOmmObject {
	
	

private static final long serialVersionUID = -1743134555L;

@XmlTransient
public static final String OMM_DESCRIPTION = "";


// False until setCount runs, and it is never reset by the public API; getCount's choice depends
// only on this flag.
@XmlTransient
private boolean isSet_count = false;
protected boolean isSet_count() {
return this.isSet_count;
}
protected void setIsSet_count(boolean value) {
this.isSet_count = value;
}

@BxmOmm_Field(
        referenceType = "reference",
        description = "환경설정리스트카운트",
        formatType = "",
        format = "",
        align = "right",
        length = 9,
        decimal = 0, arrayReference = "", fill = "")

private java.lang.Integer count = 0;
// Unless set explicitly, the count is derived from the builder config list
public java.lang.Integer getCount() {
// Example: with three configs in the list and no setCount call, getCount returns 3. After
// setCount(5) it returns 5 whatever the list size. An unset count with an empty or null list gives
// 0.
if(this.isSet_count == false) {
if(this.builderConfig != null && this.builderConfig.size() != 0) {
return this.builderConfig.size();
}
return 0;
} 
return this.count;
}

// Passing null marks the count as set, so getCount then returns null.
public void setCount(java.lang.Integer count) {
this.isSet_count = true;
this.count = count;
}


@XmlTransient
private boolean isSet_builderConfig = false;
protected boolean isSet_builderConfig() {
return this.isSet_builderConfig;
}
protected void setIsSet_builderConfig(boolean value) {
this.isSet_builderConfig = value;
}

// Its arrayReference value matches the name of the count field, and its declared length is 0.
@BxmOmm_Field(
        referenceType = "reference",
        description = "환경설정리스트",
        formatType = "",
        format = "",
        align = "left",
        length = 0,
        decimal = 0, arrayReference = "count", fill = "")

private List<BuilderConfig> builderConfig = new ArrayList<BuilderConfig>();
// Returns the list itself, so entries added through it show up in getCount while the count is
// unset.
public List<BuilderConfig> getBuilderConfig() {
return this.builderConfig;
}

// A null list is accepted; while the count is unset, getCount then returns 0 and toString prints
// null for the list.
public void setBuilderConfig(List<BuilderConfig> builderConfig) {
this.isSet_builderConfig = true;
this.builderConfig = builderConfig;
}


@XmlTransient
private Hashtable<String, Object> htDynamicVariable = new Hashtable<String, Object>();

public Object get(java.lang.String key) throws IllegalArgumentException { 
switch(key) { 
case "count": return this.getCount();
case "builderConfig": return this.getBuilderConfig();

default:
if(htDynamicVariable.containsKey(key)) {
return htDynamicVariable.get(key);
}
throw new IllegalArgumentException("Not found element : " + key);
}
}

public void set(java.lang.String key, Object value) {
switch(key) {

case "count":
this.setCount((java.lang.Integer) value);
break;
case "builderConfig":
// The cast is unchecked, so the element types are not verified here.
this.setBuilderConfig((List<BuilderConfig>) value);
break;

default:
htDynamicVariable.put(key, value);
break;
}
}





@Override
public Object clone() throws CloneNotSupportedException{
// Object.clone copies by reference, so a successful clone shares both the config list and the
// dynamic table with the original.
return super.clone();
}

@Override
public int hashCode() {
final int prime = 31;
int result = 1;

// Uses the stored count field, which stays 0 while unset, so the hash ignores the size that
// getCount would report.
result = prime * result + ((count == null) ? 0 : count.hashCode());

result = prime * result + ((builderConfig == null) ? 0 : builderConfig.hashCode());
return result;
}

@Override
public boolean equals(Object obj) {
if (this == obj) {
return true;
}
if (obj == null) {
return false;
}
if (getClass() != obj.getClass()) {
return false;
}

LoginOut other = (LoginOut) obj;

// Example: two outputs hold the same two-element list, and only one has had setCount(2). Both
// report 2 from getCount, yet the fields are 2 and 0, so equals returns false.
if (count == null) {
if (other.count != null) {
return false;
}
} else if (!count.equals(other.count)) {
return false;
}

if (builderConfig == null) {
if (other.builderConfig != null) {
return false;
}
} else if (!builderConfig.equals(other.builderConfig)) {
return false;
}
return true;
}

@Override
public java.lang.String toString() {
StringBuilder sb = new StringBuilder();

sb.append("\n[bxm.servlet.service.http.login.io.LoginOut:\n");
sb.append("	count: ");
// The field starts at 0 rather than null, so this usually calls getCount and, while the count is
// unset, prints the list size.
sb.append(this.count==null?"null": this.getCount());
sb.append("\n");

sb.append("	builderConfig: "); 
if (this.builderConfig == null) {
sb.append("null");
} else {
sb.append("array count : "); 
sb.append(this.builderConfig.size());
sb.append("(items)\n");
// Each entry goes on its own line with its index, using the entry's own toString.
for(int i = 0; i < this.builderConfig.size(); i++) {
sb.append("	builderConfig["); 
sb.append(i);
sb.append("] : ");
sb.append(this.builderConfig.get(i));
sb.append("\n");
}
}
sb.append("]\n");
return sb.toString(); 
}
}
