/*
 * Deprecated class that declares no fields or methods.
 */
package bxm.servlet.svn.internal;

@Deprecated
public class SvnOpeartion {
	

}
