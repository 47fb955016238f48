/*
 * Lists every domain row from the database as a DomainOut holding DomainDetail entries, and
 * ignores the request input. A connection comes from the JNDI data source singleton,
 * BXM_DOMAIN_DAO reads the rows, and the finally block closes the connection quietly whatever the
 * outcome.
 */
package bxm.servlet.service.http.domain;

import bxm.servlet.service.IServletService;
import bxm.servlet.service.ServletServiceContext;
import bxm.servlet.service.ServletServiceMessage;
import bxm.servlet.service.http.domain.io.DomainDetail;
import bxm.servlet.service.http.domain.io.DomainOut;
import bxm.servlet.table.config.JndiSingleDataSource;
import bxm.servlet.table.dao.BXM_DOMAIN_DAO;
import bxm.servlet.table.dto.BXM_DOMAIN_DTO;

import java.sql.Connection;
import java.util.List;

import org.apache.commons.dbutils.DbUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DomainServiceImpl extends IServletService<Object, DomainOut> {
	private Logger logger = LoggerFactory.getLogger(DomainServiceImpl.class);
	
	@Override
	public DomainOut process(Object input, ServletServiceContext context) throws Exception {
		Connection conn = null;
		try {
			conn = JndiSingleDataSource.getInstance().getConnection();
			List<BXM_DOMAIN_DTO> domains = new BXM_DOMAIN_DAO().selectList(conn);
			DomainOut result = new DomainOut();
			result.setDomainCnt(domains.size());
			for(BXM_DOMAIN_DTO domain : domains) {
				DomainDetail detail = new DomainDetail();
				detail.setDomainId(domain.getDomainId());
				detail.setDomainNm(domain.getDomainNm());
				detail.setDomainDesc(domain.getDomainDesc());
				result.getDomainList().add(detail);
			}
			// An empty table is still an OK result, just with NO_DOMAIN_EXISTS instead of
			// DOMAIN_SEARCH_SUCCEED; domainCnt is then 0 and the list is empty.
			if(domains.size() <= 0) {
				context.setOkStatus(ServletServiceMessage.ResponseCode.NO_DOMAIN_EXISTS);
			}else {
				context.setOkStatus(ServletServiceMessage.ResponseCode.DOMAIN_SEARCH_SUCCEED);
			}
			return result;
		}catch(Exception e) {
			logger.error("domain search service error : ["+e.getMessage()+"]",e);
			context.setErrorException(ServletServiceMessage.ResponseCode.DOMAIN_SEARCH_FAIL,e);
			throw e;
		} finally {
			DbUtils.closeQuietly(conn);
		}
	}
}
