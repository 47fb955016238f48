/*
 * Plain bean of three text properties. Its setter names must match the query's column names for
 * the row handler to fill them; a property with no matching column stays null.
 */
package bxm.servlet.table.dto;

/**
 * One BXM_BUILDER_CONFIG row, filled by BeanListHandler from the aliases namespace, property and value.
 */
public class BXM_BUILDER_CONFIG_DTO {

	private String namespace;
	private String property;
	private String value;

	public String getNamespace() {
		return namespace;
	}
	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public String getProperty() {
		return property;
	}
	public void setProperty(String property) {
		this.property = property;
	}

	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
