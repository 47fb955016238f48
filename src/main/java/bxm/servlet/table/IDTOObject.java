/*
 * Serializable record whose fields are read and written by name.
 */
package bxm.servlet.table;

import java.io.Serializable;

public interface IDTOObject extends Serializable {
	
	public Object get(String fieldName);
	
	public void set(String fieldName, Object value);

}
