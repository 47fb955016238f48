/*
 * Stand-in for the framework's field listing of an OMM object (the framework is not served by any
 * registry).
 */
package bxm.omm.predict;

import java.util.List;
import java.util.Map;

public interface FieldInfo {

	List<String> getFieldNames();

	Map<String, Object> getFieldValues();
}
