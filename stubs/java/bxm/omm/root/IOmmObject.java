/*
 * Stand-in for the framework's OMM root type (the framework is not served by any registry).
 */
package bxm.omm.root;

import java.io.Serializable;

public interface IOmmObject extends Serializable, Cloneable {

	Object get(String key);

	void set(String key, Object value);
}
