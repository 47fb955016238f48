/*
 * Stand-in for the framework's OMM field definition (the framework is not served by any registry):
 * holds what its setters are given.
 */
package bxm.omm.structure;

public class OmmProperty {

	private String type;
	private String name;
	private String desc;
	private int length;
	private int decimal;
	private String defaultValue;
	private String array;
	private String formatType;
	private String format;

	public void setType(String type) { this.type = type; }
	public void setName(String name) { this.name = name; }
	public void setDesc(String desc) { this.desc = desc; }
	public void setLength(int length) { this.length = length; }
	public void setDecimal(int decimal) { this.decimal = decimal; }
	public void setDefaultValue(String defaultValue) { this.defaultValue = defaultValue; }
	public void setArray(String array) { this.array = array; }
	public void setFormatType(String formatType) { this.formatType = formatType; }
	public void setFormat(String format) { this.format = format; }
}
