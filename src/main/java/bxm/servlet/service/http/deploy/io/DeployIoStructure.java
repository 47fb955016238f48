/*
 * OMM object whose only content is what set stores by name in a transient table, so the values
 * live in memory only. get returns a stored value or throws IllegalArgumentException for a name
 * never set.
 */
package bxm.servlet.service.http.deploy.io;

import bxm.omm.root.IOmmObject;

import java.util.Hashtable;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Field of a deployed service IO; no fields are sent.
 */
@XmlType(propOrder = {}, name = "DeployIoStructure")
@XmlRootElement(name = "DeployIoStructure")
public class DeployIoStructure implements IOmmObject {

	private static final long serialVersionUID = 1L;

	@XmlTransient
	private Hashtable<String, Object> htDynamicVariable = new Hashtable<String, Object>();

	public Object get(String key) throws IllegalArgumentException {
		if(htDynamicVariable.containsKey(key)) return htDynamicVariable.get(key);
		throw new IllegalArgumentException("Not found element : " + key);
	}
	public void set(String key, Object value) {
		// Hashtable rejects null keys and values, so set with either null throws
		// NullPointerException.
		htDynamicVariable.put(key, value);
	}
}
