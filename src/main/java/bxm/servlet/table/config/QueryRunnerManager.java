/*
 * Holds one shared commons-dbutils QueryRunner, created lazily under a synchronized getInstance.
 * It is built without a DataSource, so callers must use the query methods that take a Connection.
 */
package bxm.servlet.table.config;

import org.apache.commons.dbutils.QueryRunner;

public class QueryRunnerManager {

    private static QueryRunnerManager queryManager = null;

    private QueryRunner queryRunner = null;

    private QueryRunnerManager() {
        try {
            queryRunner = new QueryRunner();
        } catch (Exception e) {
            // FIXME :: 로그를 남겨야 합니다.
        }
    }

    static synchronized public QueryRunnerManager getInstance() {
        if (queryManager == null) {
            queryManager = new QueryRunnerManager();
        }
        return queryManager;
    }

    public QueryRunner getQueryRunner() {
        return queryRunner;
    }
}
