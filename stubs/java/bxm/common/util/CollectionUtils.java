/*
 * Stand-in for the framework's bxm.common.util.CollectionUtils (the framework is not served by any
 * registry): isEmpty is Spring's.
 */
package bxm.common.util;

public abstract class CollectionUtils extends org.springframework.util.CollectionUtils {
}
