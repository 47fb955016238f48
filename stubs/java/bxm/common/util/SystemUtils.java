/*
 * Stand-in for the framework's bxm.common.util.SystemUtils (the framework is not served by any
 * registry). Only the member this project calls.
 */
package bxm.common.util;

import java.util.UUID;

public abstract class SystemUtils {

	/** A unique id of 32 hexadecimal characters. */
	public static String generateGUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
