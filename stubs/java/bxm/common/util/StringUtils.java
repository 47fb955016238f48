/*
 * Stand-in for the framework's bxm.common.util.StringUtils (the framework is not served by any
 * registry). hasText, isEmpty and tokenizeToStringArray are Spring's; Spring keeps
 * changeFirstCharacterCase private, so it is done here through capitalize/uncapitalize.
 */
package bxm.common.util;

public abstract class StringUtils extends org.springframework.util.StringUtils {

	public static String changeFirstCharacterCase(String str, boolean capitalize) {
		return capitalize ? capitalize(str) : uncapitalize(str);
	}
}
