/*
 * Builds a ServletConfig for every domain row from the builder configuration table and serves them
 * by domain id through a lazily created singleton. The constructor does all loading over one JNDI
 * connection. The first successful instance() call therefore pays for the database reads, and
 * getConfig afterwards reads only the in-memory map.
 */
package bxm.servlet.table.config;

import bxm.common.util.StringUtils;
import bxm.servlet.table.dao.BXM_BUILDER_CONFIG_DAO;
import bxm.servlet.table.dao.BXM_DOMAIN_DAO;
import bxm.servlet.table.dto.BXM_BUILDER_CONFIG_DTO;
import bxm.servlet.table.dto.BXM_DOMAIN_DTO;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.DbUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads every domain's configuration once, on the first call to instance() that succeeds. Rows
 * changed in the table after that are not seen.
 */
public class ServletConfigManager {

	private Logger logger = LoggerFactory.getLogger(ServletConfigManager.class);

	/**
	 * Written once inside loadConfigs and only read afterwards.
	 */
	private Map<String, ServletConfig> configByDomain;

	/**
	 * Returns null for an empty id or an unloaded domain.
	 */
	public ServletConfig getConfig(String domainId){
		if(StringUtils.isEmpty(domainId)){
			return null;
		}
		return this.configByDomain.get(domainId);
	}

	/**
	 * The connection is opened once for all domains and closed quietly in finally, whether loading
	 * succeeds or throws.
	 */
	private void loadConfigs(){
	    Connection conn = null;
		try {
			configByDomain = new HashMap<String, ServletConfig>();
			conn = JndiSingleDataSource.getInstance().getConnection();

			BXM_DOMAIN_DAO domainDao = new BXM_DOMAIN_DAO();
			List<BXM_DOMAIN_DTO> domains = domainDao.selectList(conn);

			BXM_BUILDER_CONFIG_DAO configDao = new BXM_BUILDER_CONFIG_DAO();

			for (BXM_DOMAIN_DTO domain : domains) {
				String domainId = domain.getDomainId();
				ServletConfig config = new ServletConfig();
				config.setDomainId(domainId);
				int cnt = 0;
				// Namespaces come in descending priority number. For a property set in both, a
				// scalar ends with the DEPLOY_CONFIG value, and a list gets both sets of values
				// with SERVLET_CONFIG's first.
				for (ServletConfigConstants.ConfigNamespaces namespace : ServletConfigConstants.ConfigNamespaces.getEnumByPriorityAsc()) {
					List<BXM_BUILDER_CONFIG_DTO> configDatas = configDao.selectByDomainNamespace(conn, namespace.getNamespace(), domainId);
					// Reset for each namespace, so the size logged after the loop is the count of
					// recognised rows from the last namespace applied.
					cnt = 0;
					for (BXM_BUILDER_CONFIG_DTO configData : configDatas) {
						String key = configData.getProperty();
						String val = configData.getValue();
						// Rows whose property is not a known key are skipped without logging.
						if(ServletConfigConstants.ConfigProperties.isConfigForServlet(key)){
							cnt++;
							config.dynamicSet(ServletConfigConstants.ConfigProperties.getEnumElement(key), val);
							logger.debug("domain : [{}], prop : [{}], val : [{}]", domainId, key, val);
						}
					}
				}
				configByDomain.put(domainId, config);
				logger.debug("Load configuration for domain [{}] is finish. size [{}]", domainId, cnt);
			}
		} catch (Exception e) {
			logger.debug("##################################################################################################");
			logger.debug("##################################################################################################");
			logger.error("Fail to load servlet configuration", e);
			logger.debug("##################################################################################################");
			logger.debug("##################################################################################################");
			// Thrown on, so that no manager is kept and the next instance() loads again.
			throw new IllegalStateException("Fail to load servlet configuration", e);
		} finally{
		    DbUtils.closeQuietly(conn);
		}
	}

	/**
	 * volatile lets the unsynchronised first check in instance() see a fully built manager rather
	 * than a partly constructed one.
	 */
	private static volatile ServletConfigManager INSTANCE = null;
	private ServletConfigManager() {
		loadConfigs();
	}
	/**
	 * 어떤 경우에도 반드시 이것만 이용해야 합니다
	 */
	public static ServletConfigManager instance(){
		// Checked again inside the lock so that two threads which both saw null build only one
		// manager.
		if(INSTANCE == null){
			synchronized (ServletConfigManager.class) {
				if(INSTANCE == null){
					INSTANCE = new ServletConfigManager();
				}
			}
		}
		return INSTANCE;
	}
}
