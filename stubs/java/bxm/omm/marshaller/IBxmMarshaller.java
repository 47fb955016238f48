/*
 * Stand-in for the framework's marshaller interface (the framework is not served by any registry).
 */
package bxm.omm.marshaller;

import java.io.InputStream;
import java.io.OutputStream;

public interface IBxmMarshaller {

	/** Reads one object of the class from the stream, text in the given encoding. */
	<T> T unmarshal(Class<T> cls, InputStream in, String encoding) throws Exception;

	/** Reads one object of the class from the stream, text in UTF-8. */
	<T> T unmarshal(Class<T> cls, InputStream in) throws Exception;

	/** Writes the object to the stream, text in UTF-8. */
	void marshal(Object object, OutputStream out) throws Exception;
}
