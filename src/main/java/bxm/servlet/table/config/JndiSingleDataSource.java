/*
 * Supplies JDBC connections from a DataSource found by JNDI name, behind one lazily created shared
 * instance. setJndiName sets a static name that every lookup reads, so it must be called before
 * getDataSource or getConnection; changing it later redirects the next lookup. Each call opens a
 * fresh InitialContext, looks the name up again and closes the context.
 */
package bxm.servlet.table.config;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JndiSingleDataSource {
	private Logger logger = LoggerFactory.getLogger(JndiSingleDataSource.class);
    /**
     * Static, so the name is shared with the single instance and can be set before getInstance is
     * first called.
     */
    private static String jndiName = "";
    private static JndiSingleDataSource jndiDataSource = null;

    public static void setJndiName(String jndiName) {
        JndiSingleDataSource.jndiName = jndiName;
    }

    private DataSource datasource;

    private JndiSingleDataSource() throws Exception {
    	logger.debug("JndiSingleDataSource - jndi name : [" + jndiName + "]");
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the constructor only
     * logs.
     */
    static synchronized public JndiSingleDataSource getInstance() throws Exception {
        if (jndiDataSource == null) {
            jndiDataSource = new JndiSingleDataSource();
        }
        return jndiDataSource;
    }

    /**
     * On a failed lookup the error is logged, and the method returns whatever datasource the last
     * successful lookup stored, or null if none has succeeded.
     */
    public DataSource getDataSource() {
        InitialContext ctx = null;
        try {
            ctx = new InitialContext();
            datasource = (DataSource) ctx.lookup(jndiName);
        } catch (Exception e) {
        	logger.error(e.getMessage(), e);
        } finally {
            try {
                if (ctx != null)
                    ctx.close();
            } catch (Exception ignored) {
            }
        }
        logger.debug("getDataSource - jndi name : [" + jndiName + "]");
        return datasource;
    }

    /**
     * Unlike getDataSource, a failed lookup is wrapped in SQLException, so the caller sees the
     * failure rather than a connection from an earlier lookup.
     */
    public Connection getConnection() throws SQLException {
        InitialContext ctx = null;
        try {
        	ctx = new InitialContext();
        	logger.debug("JndiSingleDataSource - jndi name : [" + jndiName + "]");
            datasource = (DataSource) ctx.lookup(jndiName);
        } catch (Exception e) {
        	logger.error(e.getMessage(), e);
        	throw new SQLException("JNDI lookup failed : [" + jndiName + "]", e);
        } finally {
            try {
                if (ctx != null)
                    ctx.close();
            } catch (Exception ignored) {
            }
        }
        logger.debug("getConnection - jndi name : [" + jndiName + "]");
        return datasource.getConnection();
    }
}
