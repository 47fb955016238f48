/*
 * Stand-in for the framework's bxm.common.util.StreamUtils (the framework is not served by any
 * registry). Only the members this project calls.
 */
package bxm.common.util;

import java.io.Closeable;
import java.io.Flushable;

public abstract class StreamUtils {

	/** Flushes, ignoring a null stream and any error. */
	public static void tryFlush(Flushable stream) {
		try {
			if (stream != null) stream.flush();
		} catch (Exception ignored) {
		}
	}

	/** Closes, ignoring a null stream and any error. */
	public static void tryClose(Closeable stream) {
		try {
			if (stream != null) stream.close();
		} catch (Exception ignored) {
		}
	}
}
