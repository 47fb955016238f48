/*
 * Stand-in for the framework's OMM definition (the framework is not served by any registry): holds
 * what its setters and addProperty are given.
 */
package bxm.omm.structure;

import java.util.ArrayList;
import java.util.List;

public class OmmStructure {

	private String ommName;
	private String description;
	private List<OmmProperty> properties = new ArrayList<OmmProperty>();

	public String getOmmName() { return ommName; }
	public void setOmmName(String ommName) { this.ommName = ommName; }

	public void setDescription(String description) { this.description = description; }

	public void addProperty(OmmProperty property) { properties.add(property); }
}
