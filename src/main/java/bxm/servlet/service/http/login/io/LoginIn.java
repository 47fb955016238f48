/*
 * Login request data: id, password, requested IP, tool version and two extra fields, mapped to XML
 * through JAXB and to the OMM layer through BxmOmm_Field metadata. Each field has a private isSet
 * flag that its setter turns on, so a value assigned on purpose, even null, can be told apart from
 * the untouched null default. The string-keyed get and set route the six known names to the typed
 * accessors and keep any other name in a Hashtable of dynamic variables. equals, hashCode and
 * toString cover the six fields only, never the isSet flags or the dynamic variables.
 */
package bxm.servlet.service.http.login.io;

import bxm.omm.annotation.BxmOmm_Field;
import bxm.omm.root.IOmmObject;

import java.util.Hashtable;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "id", "password", "requestIP", "toolVersion", "etc1", "etc2" }, name = "LoginIn")
@XmlRootElement(name="LoginIn")
@SuppressWarnings("all")
public class LoginIn implements IOmmObject {
	
	

private static final long serialVersionUID = 1744884974L;

@XmlTransient
public static final String OMM_DESCRIPTION = "";


// Stays false until setId runs, and @XmlTransient keeps it out of the XML form; the other isSet
// flags follow the same rule.
@XmlTransient
private boolean isSet_id = false;
protected boolean isSet_id() {
return this.isSet_id;
}
protected void setIsSet_id(boolean value) {
this.isSet_id = value;
}

@BxmOmm_Field(
        referenceType = "reference",
        description = "로그인아이디",
        formatType = "",
        format = "",
        align = "left",
        length = 50,
        decimal = 0, arrayReference = "", fill = "")

private java.lang.String id = null;
public java.lang.String getId() {
return this.id;
}

// Marks the field as set even when id is null, which a direct field write would not do.
public void setId(java.lang.String id) {
this.isSet_id = true;
this.id = id;
}


@XmlTransient
private boolean isSet_password = false;
protected boolean isSet_password() {
return this.isSet_password;
}
protected void setIsSet_password(boolean value) {
this.isSet_password = value;
}

@BxmOmm_Field(
        referenceType = "reference",
        description = "로그인패스워드",
        formatType = "",
        format = "",
        align = "left",
        length = 50,
        decimal = 0, arrayReference = "", fill = "")

private java.lang.String password = null;
public java.lang.String getPassword() {
return this.password;
}

// Like the other setters, sets the flag before the value, and does no length check against the
// declared 50.
public void setPassword(java.lang.String password) {
this.isSet_password = true;
this.password = password;
}


@XmlTransient
private boolean isSet_requestIP = false;
protected boolean isSet_requestIP() {
return this.isSet_requestIP;
}
protected void setIsSet_requestIP(boolean value) {
this.isSet_requestIP = value;
}

@BxmOmm_Field(
        referenceType = "reference",
        description = "요청로그인IP",
        formatType = "",
        format = "",
        align = "left",
        length = 20,
        decimal = 0, arrayReference = "", fill = "")

private java.lang.String requestIP = null;
public java.lang.String getRequestIP() {
return this.requestIP;
}

public void setRequestIP(java.lang.String requestIP) {
this.isSet_requestIP = true;
this.requestIP = requestIP;
}


@XmlTransient
private boolean isSet_toolVersion = false;
protected boolean isSet_toolVersion() {
return this.isSet_toolVersion;
}
protected void setIsSet_toolVersion(boolean value) {
this.isSet_toolVersion = value;
}

@BxmOmm_Field(
        referenceType = "reference",
        description = "툴버젼",
        formatType = "",
        format = "",
        align = "left",
        length = 20,
        decimal = 0, arrayReference = "", fill = "")

private java.lang.String toolVersion = null;
public java.lang.String getToolVersion() {
return this.toolVersion;
}

public void setToolVersion(java.lang.String toolVersion) {
this.isSet_toolVersion = true;
this.toolVersion = toolVersion;
}


@XmlTransient
private boolean isSet_etc1 = false;
protected boolean isSet_etc1() {
return this.isSet_etc1;
}
protected void setIsSet_etc1(boolean value) {
this.isSet_etc1 = value;
}

@BxmOmm_Field(
        referenceType = "reference",
        description = "etc1",
        formatType = "",
        format = "",
        align = "left",
        length = 50,
        decimal = 0, arrayReference = "", fill = "")

private java.lang.String etc1 = null;
public java.lang.String getEtc1() {
return this.etc1;
}

public void setEtc1(java.lang.String etc1) {
this.isSet_etc1 = true;
this.etc1 = etc1;
}


@XmlTransient
private boolean isSet_etc2 = false;
protected boolean isSet_etc2() {
return this.isSet_etc2;
}
protected void setIsSet_etc2(boolean value) {
this.isSet_etc2 = value;
}

@BxmOmm_Field(
        referenceType = "reference",
        description = "etc2",
        formatType = "",
        format = "",
        align = "left",
        length = 50,
        decimal = 0, arrayReference = "", fill = "")

private java.lang.String etc2 = null;
public java.lang.String getEtc2() {
return this.etc2;
}

public void setEtc2(java.lang.String etc2) {
this.isSet_etc2 = true;
this.etc2 = etc2;
}


// Holds values for names outside the six known fields. As a Hashtable it rejects null keys and
// null values with a NullPointerException.
@XmlTransient
private Hashtable<String, Object> htDynamicVariable = new Hashtable<String, Object>();

// A null key makes the String switch throw NullPointerException before any case is tried.
public Object get(java.lang.String key) throws IllegalArgumentException { 
switch(key) { 
case "id": return this.getId();
case "password": return this.getPassword();
case "requestIP": return this.getRequestIP();
case "toolVersion": return this.getToolVersion();
case "etc1": return this.getEtc1();
case "etc2": return this.getEtc2();

// Unknown names are looked up among dynamic variables; an absent name throws instead of returning
// null, so a stored value and a missing one are never confused.
default:
if(htDynamicVariable.containsKey(key)) {
return htDynamicVariable.get(key);
}
throw new IllegalArgumentException("Not found element : " + key);
}
}

// For the six known names the value is cast to String before the setter runs. A non-String value
// therefore throws ClassCastException and leaves both the field and its isSet flag unchanged. Any
// other name is stored in the dynamic table, and an earlier value under the same name is replaced.
public void set(java.lang.String key, Object value) {
switch(key) {

case "id":
this.setId((java.lang.String) value);
break;
case "password":
this.setPassword((java.lang.String) value);
break;
case "requestIP":
this.setRequestIP((java.lang.String) value);
break;
case "toolVersion":
this.setToolVersion((java.lang.String) value);
break;
case "etc1":
this.setEtc1((java.lang.String) value);
break;
case "etc2":
this.setEtc2((java.lang.String) value);
break;

default:
htDynamicVariable.put(key, value);
break;
}
}





@Override
public Object clone() throws CloneNotSupportedException{
// Object.clone copies fields by reference, so a successful clone shares this object's
// dynamic-variable Hashtable with the original.
return super.clone();
}

@Override
public int hashCode() {
// Each step multiplies by 31 and adds the field's hash, with null adding 0. With all six fields
// null the result is 31 to the sixth power, 887503681.
final int prime = 31;
int result = 1;

result = prime * result + ((id == null) ? 0 : id.hashCode());

result = prime * result + ((password == null) ? 0 : password.hashCode());

result = prime * result + ((requestIP == null) ? 0 : requestIP.hashCode());

result = prime * result + ((toolVersion == null) ? 0 : toolVersion.hashCode());

result = prime * result + ((etc1 == null) ? 0 : etc1.hashCode());

result = prime * result + ((etc2 == null) ? 0 : etc2.hashCode());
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
// Exact class match: an instance of a subclass is never equal to a plain LoginIn, even with the
// same field values.
if (getClass() != obj.getClass()) {
return false;
}

LoginIn other = (LoginIn) obj;

// Each field is compared null-safely: two nulls match, and null against a value does not.
if (id == null) {
if (other.id != null) {
return false;
}
} else if (!id.equals(other.id)) {
return false;
}

if (password == null) {
if (other.password != null) {
return false;
}
} else if (!password.equals(other.password)) {
return false;
}

if (requestIP == null) {
if (other.requestIP != null) {
return false;
}
} else if (!requestIP.equals(other.requestIP)) {
return false;
}

if (toolVersion == null) {
if (other.toolVersion != null) {
return false;
}
} else if (!toolVersion.equals(other.toolVersion)) {
return false;
}

if (etc1 == null) {
if (other.etc1 != null) {
return false;
}
} else if (!etc1.equals(other.etc1)) {
return false;
}

if (etc2 == null) {
if (other.etc2 != null) {
return false;
}
} else if (!etc2.equals(other.etc2)) {
return false;
}
return true;
}

@Override
public java.lang.String toString() {
StringBuilder sb = new StringBuilder();

// Each field goes on its own tab-indented line, and a null field prints as the word null. Dynamic
// variables are not printed.
sb.append("\n[bxm.servlet.service.http.login.io.LoginIn:\n");
sb.append("	id: "); 
sb.append(this.id==null?"null": this.getId());
sb.append("\n");

sb.append("	password: "); 
sb.append(this.password==null?"null": this.getPassword());
sb.append("\n");

sb.append("	requestIP: "); 
sb.append(this.requestIP==null?"null": this.getRequestIP());
sb.append("\n");

sb.append("	toolVersion: "); 
sb.append(this.toolVersion==null?"null": this.getToolVersion());
sb.append("\n");

sb.append("	etc1: "); 
sb.append(this.etc1==null?"null": this.getEtc1());
sb.append("\n");

sb.append("	etc2: "); 
sb.append(this.etc2==null?"null": this.getEtc2());
sb.append("\n");
sb.append("]\n");
return sb.toString(); 
}
}
