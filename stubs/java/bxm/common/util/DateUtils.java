/*
 * Stand-in for the framework's bxm.common.util.DateUtils (the framework is not served by any
 * registry). Only the member this project calls.
 */
package bxm.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public abstract class DateUtils {

	/** The time now, moved by the given number of days, as yyyyMMddHHmmss. */
	public static String getCurrentTime(int dayOffset) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, dayOffset);
		return new SimpleDateFormat("yyyyMMddHHmmss").format(calendar.getTime());
	}
}
