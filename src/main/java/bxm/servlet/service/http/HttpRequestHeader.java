/*
 * OMM header object that marshals four left-aligned text fields in a fixed order: a type code 10
 * wide, then etc1, etc2 and etc3, up to 50 each. BxmServer.header fills etc1 with tool version
 * "1.0", etc2 with locale "en_US" and etc3 with the domain id. The deploy test then overwrites
 * etc1 to vary the tool version. Beside the bean properties, get and set reach the same four
 * values by name, and they send unknown names to a transient side table.
 */
package bxm.servlet.service.http;

import bxm.omm.annotation.BxmOmm_Field;
import bxm.omm.root.IOmmObject;

import java.util.Hashtable;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Request header read before every body: the type code selects the body and the service; etc1,
 * etc2 and etc3 carry the tool version, the locale and the domain id.
 */
@XmlType(propOrder = {"typeCode"
  , "etc1"
  , "etc2"
  , "etc3"
    }, name = "HttpRequestHeader")
@XmlRootElement(name = "HttpRequestHeader")
public class HttpRequestHeader implements IOmmObject {

	private static final long serialVersionUID = 1L;

	// Width 10 is the marshalled length; the tests pass codes such as "0000000002", which fill it
	// exactly.
	@BxmOmm_Field(referenceType="reference", description="거래코드", formatType="", format="", align="left", length=10, decimal=0, arrayReference="", fill="")
	private String typeCode = null;
	public String getTypeCode() {
		return typeCode;
	}
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	@BxmOmm_Field(referenceType="reference", description="툴버젼", formatType="", format="", align="left", length=50, decimal=0, arrayReference="", fill="")
	private String etc1 = null;
	public String getEtc1() {
		return etc1;
	}
	public void setEtc1(String etc1) {
		this.etc1 = etc1;
	}

	@BxmOmm_Field(referenceType="reference", description="로케일", formatType="", format="", align="left", length=50, decimal=0, arrayReference="", fill="")
	private String etc2 = null;
	public String getEtc2() {
		return etc2;
	}
	public void setEtc2(String etc2) {
		this.etc2 = etc2;
	}

	@BxmOmm_Field(referenceType="reference", description="도메인ID", formatType="", format="", align="left", length=50, decimal=0, arrayReference="", fill="")
	private String etc3 = null;
	public String getEtc3() {
		return etc3;
	}
	public void setEtc3(String etc3) {
		this.etc3 = etc3;
	}

	// Side table for names other than the four declared ones; XmlTransient keeps it out of the XML
	// form.
	@XmlTransient
	private Hashtable<String, Object> htDynamicVariable = new Hashtable<String, Object>();

	public Object get(String key) throws IllegalArgumentException {
		switch (key) {
		case "typeCode": return getTypeCode();
		case "etc1": return getEtc1();
		case "etc2": return getEtc2();
		case "etc3": return getEtc3();
		default :
			// Only names stored earlier through set are found; any other name throws
			// IllegalArgumentException instead of returning null.
			if(htDynamicVariable.containsKey(key)) return htDynamicVariable.get(key);
			throw new IllegalArgumentException("Not found element : " + key);
		}
	}
	public void set(String key, Object value) {
		switch (key) {
		// Values for the known names are cast to String, so passing another type throws
		// ClassCastException.
		case "typeCode": setTypeCode((String)value); break;
		case "etc1": setEtc1((String)value); break;
		case "etc2": setEtc2((String)value); break;
		case "etc3": setEtc3((String)value); break;
		default :
			// Hashtable rejects null, so a null value under an unknown name throws
			// NullPointerException.
			htDynamicVariable.put(key, value);
		}
	}
}
