/*
 * OMM header object that marshals three left-aligned text fields in order: the echoed request type
 * code (10 wide), the response code (5 wide) and the message (up to 1000). In the test harness,
 * Reply unmarshals this header first from the reply bytes, before any body. get and set map the
 * three names to the fields and any other name to a transient side table.
 */
package bxm.servlet.service.http;

import bxm.omm.annotation.BxmOmm_Field;
import bxm.omm.root.IOmmObject;

import java.util.Hashtable;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Response header written before every body: the request's type code, the response code and its
 * message.
 */
@XmlType(propOrder = {"requestTypeCode"
  , "responseCode"
  , "message"
    }, name = "HttpResponseHeader")
@XmlRootElement(name = "HttpResponseHeader")
public class HttpResponseHeader implements IOmmObject {

	private static final long serialVersionUID = 1L;

	@BxmOmm_Field(referenceType="reference", description="요청거래코드", formatType="", format="", align="left", length=10, decimal=0, arrayReference="", fill="")
	private String requestTypeCode = null;
	public String getRequestTypeCode() {
		return requestTypeCode;
	}
	public void setRequestTypeCode(String requestTypeCode) {
		this.requestTypeCode = requestTypeCode;
	}

	// Width 5 is the marshalled length; the tests compare it with codes such as "00100" and
	// "00199".
	@BxmOmm_Field(referenceType="reference", description="응답코드", formatType="", format="", align="left", length=5, decimal=0, arrayReference="", fill="")
	private String responseCode = null;
	public String getResponseCode() {
		return responseCode;
	}
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	@BxmOmm_Field(referenceType="reference", description="응답메시지", formatType="", format="", align="left", length=1000, decimal=0, arrayReference="", fill="")
	private String message = null;
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}

	// Side table for undeclared names; XmlTransient keeps it out of the XML form.
	@XmlTransient
	private Hashtable<String, Object> htDynamicVariable = new Hashtable<String, Object>();

	public Object get(String key) throws IllegalArgumentException {
		switch (key) {
		case "requestTypeCode": return getRequestTypeCode();
		case "responseCode": return getResponseCode();
		case "message": return getMessage();
		default :
			// A name not stored earlier through set throws IllegalArgumentException rather than
			// returning null.
			if(htDynamicVariable.containsKey(key)) return htDynamicVariable.get(key);
			throw new IllegalArgumentException("Not found element : " + key);
		}
	}
	public void set(String key, Object value) {
		switch (key) {
		// Known names cast the value to String, so any other type throws ClassCastException.
		case "requestTypeCode": setRequestTypeCode((String)value); break;
		case "responseCode": setResponseCode((String)value); break;
		case "message": setMessage((String)value); break;
		default :
			// Hashtable rejects null, so a null value under an unknown name throws
			// NullPointerException.
			htDynamicVariable.put(key, value);
		}
	}
}
