/*
 * Deprecated implementation of ISvnOperation that declares no members.
 */
package bxm.servlet.svn.internal;

import bxm.servlet.svn.ISvnOperation;

@Deprecated
public class SvnOperationUser implements ISvnOperation {
	

}
