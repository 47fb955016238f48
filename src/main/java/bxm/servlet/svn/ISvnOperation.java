/*
 * Deprecated interface with no methods, implemented by SvnOperationUser.
 */
package bxm.servlet.svn;

@Deprecated
public interface ISvnOperation {

}
