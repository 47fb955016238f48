/*
 * Deprecated class that declares no fields or methods.
 */
package bxm.servlet.svn;

@Deprecated
public class SvnOperationFactory {
	
}
