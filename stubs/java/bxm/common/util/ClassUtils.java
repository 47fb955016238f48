/*
 * Stand-in for the framework's bxm.common.util.ClassUtils (the framework is not served by any
 * registry): getShortName is Spring's.
 */
package bxm.common.util;

public abstract class ClassUtils extends org.springframework.util.ClassUtils {
}
