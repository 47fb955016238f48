package bxm.servlet.table.dto;

import java.io.Serializable;

/**
 * Column-keyed access to a DTO. Being Serializable, implementors need serializable field values to
 * be written out.
 */
public interface IDTOObject extends Serializable {

	/**
	 * @param columnName
	 * @return columnValue
	 */
	public Object get( String columnName);
	
	/**
	 * @param columnName
	 * @param columnValue
	 */
	public void set( String columnName, Object columnValue);

	
}
