/*
 * Subclass of EimsProcessCom that adds no members of its own.
 */
package bxm.servlet.service.http.eims.process;

@Deprecated
public class EimsProcessSvnCommit extends EimsProcessCom
{
}
