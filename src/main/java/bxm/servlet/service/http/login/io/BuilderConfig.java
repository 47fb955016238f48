/*
 * OMM row object of three left-aligned text fields, marshalled in order: namespace (up to 100),
 * propery (up to 100) and value (up to 1000). The name propery appears in four places that must
 * stay in step: the property order, the accessor pair, and both switches. Renaming it in one place
 * without the others breaks marshalling order or access by name. Any name other than the three
 * goes to a transient side table.
 */
package bxm.servlet.service.http.login.io;

import bxm.omm.annotation.BxmOmm_Field;
import bxm.omm.root.IOmmObject;

import java.util.Hashtable;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * One builder configuration row of the login response: namespace, property and value.
 */
@XmlType(propOrder = {"namespace"
  , "propery"
  , "value"
    }, name = "BuilderConfig")
@XmlRootElement(name = "BuilderConfig")
public class BuilderConfig implements IOmmObject {

	private static final long serialVersionUID = 1L;

	@BxmOmm_Field(referenceType="reference", description="네임스페이스", formatType="", format="", align="left", length=100, decimal=0, arrayReference="", fill="")
	private String namespace = null;
	public String getNamespace() {
		return namespace;
	}
	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	@BxmOmm_Field(referenceType="reference", description="속성", formatType="", format="", align="left", length=100, decimal=0, arrayReference="", fill="")
	private String propery = null;
	public String getPropery() {
		return propery;
	}
	public void setPropery(String propery) {
		this.propery = propery;
	}

	@BxmOmm_Field(referenceType="reference", description="값", formatType="", format="", align="left", length=1000, decimal=0, arrayReference="", fill="")
	private String value = null;
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}

	// Holds values under undeclared names; XmlTransient keeps it out of the XML form.
	@XmlTransient
	private Hashtable<String, Object> htDynamicVariable = new Hashtable<String, Object>();

	public Object get(String key) throws IllegalArgumentException {
		switch (key) {
		case "namespace": return getNamespace();
		case "propery": return getPropery();
		case "value": return getValue();
		default :
			// A name never stored through set throws IllegalArgumentException instead of returning
			// null.
			if(htDynamicVariable.containsKey(key)) return htDynamicVariable.get(key);
			throw new IllegalArgumentException("Not found element : " + key);
		}
	}
	public void set(String key, Object value) {
		switch (key) {
		// Values for known names are cast to String; other types throw ClassCastException.
		case "namespace": setNamespace((String)value); break;
		case "propery": setPropery((String)value); break;
		case "value": setValue((String)value); break;
		default :
			// Hashtable rejects null, so a null value here throws NullPointerException.
			htDynamicVariable.put(key, value);
		}
	}
}
