/*
 * Node of a message definition tree. Each field keeps its id, type, description, length, scale,
 * default value, count and masking flag, plus child fields and named text properties. The class
 * offers reads only.
 */
package bxm.servlet.service.eims;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 電文定義の項目. Group型の項目は配下の項目をfieldListに持ちます。
 */
@Deprecated
public class Field {

	private String id;
	private String type;
	private String desc;
	private int length;
	private int scale;
	private String defaultValue;
	private String count;
	private boolean masking;
	/**
	 * Starts empty, so a leaf gives an empty list; getFieldList returns this list itself, so
	 * changes made through the getter alter the node.
	 */
	private List<Field> fieldList = new ArrayList<Field>();
	private Map<String, String> properties = new HashMap<String, String>();

	public String getId() { return id; }
	public String getType() { return type; }
	public String getDesc() { return desc; }
	public int getLength() { return length; }
	public int getScale() { return scale; }
	public String getDefaultValue() { return defaultValue; }
	public String getCount() { return count; }
	public boolean isMasking() { return masking; }
	public List<Field> getFieldList() { return fieldList; }

	/**
	 * 名前付きのプロパティ(sys_code 等)を返却します。
	 * @param name プロパティ名
	 * @return 値. 無い場合はnull
	 */
	public String getProperty(String name) { return properties.get(name); }
}
