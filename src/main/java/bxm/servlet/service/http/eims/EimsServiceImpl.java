/*
 * Servlet service over EIMSFormat whose process returns null for every input without using the
 * context.
 */
package bxm.servlet.service.http.eims;

import bxm.servlet.service.IServletService;
import bxm.servlet.service.ServletServiceContext;
import bxm.servlet.service.eims.EIMSFormat;

@Deprecated
public class EimsServiceImpl extends IServletService<EIMSFormat, EIMSFormat>
{
	@Override
	public EIMSFormat process(EIMSFormat input, ServletServiceContext context) throws Exception
	{
		return null;
	}
}
