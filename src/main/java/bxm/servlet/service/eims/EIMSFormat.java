/*
 * OMM message object with two left-aligned text fields, marshalled in this order: a result code
 * one character wide and a result message up to 3000 wide. Besides the typed accessors, get and
 * set reach values by name. The two known names go to the fields, and any other name goes to a
 * side table kept out of the XML form.
 */
package bxm.servlet.service.eims;

import bxm.omm.annotation.BxmOmm_Field;
import bxm.omm.root.IOmmObject;

import java.util.Hashtable;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * MCA agent message: result code ("0" succeeded, "1" failed) and result message.
 */
@Deprecated
@XmlType(propOrder = {"resultCode"
  , "resultMessage"
    }, name = "EIMSFormat")
@XmlRootElement(name = "EIMSFormat")
public class EIMSFormat implements IOmmObject {

	private static final long serialVersionUID = 1L;

	@BxmOmm_Field(referenceType="reference", description="결과코드", formatType="", format="", align="left", length=1, decimal=0, arrayReference="", fill="")
	private String resultCode = null;
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	@BxmOmm_Field(referenceType="reference", description="결과메시지", formatType="", format="", align="left", length=3000, decimal=0, arrayReference="", fill="")
	private String resultMessage = null;
	public String getResultMessage() {
		return resultMessage;
	}
	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	// Holds values under names that are not declared fields, and XmlTransient keeps it out of JAXB
	// output.
	@XmlTransient
	private Hashtable<String, Object> htDynamicVariable = new Hashtable<String, Object>();

	public Object get(String key) throws IllegalArgumentException {
		switch (key) {
		case "resultCode": return getResultCode();
		case "resultMessage": return getResultMessage();
		default :
			// An unknown name is answered only if set stored it earlier; otherwise
			// IllegalArgumentException is thrown rather than null returned.
			if(htDynamicVariable.containsKey(key)) return htDynamicVariable.get(key);
			throw new IllegalArgumentException("Not found element : " + key);
		}
	}
	public void set(String key, Object value) {
		switch (key) {
		// A non-String value for a known name fails here with ClassCastException.
		case "resultCode": setResultCode((String)value); break;
		case "resultMessage": setResultMessage((String)value); break;
		default :
			// Hashtable rejects null, so storing a null value under an unknown name throws
			// NullPointerException.
			htDynamicVariable.put(key, value);
		}
	}
}
