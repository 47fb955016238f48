/*
 * Maps fixed text codes to DAO objects so callers can fetch a table's data access object by code.
 * The static block creates one instance per code when the class loads. getDao then hands that same
 * instance to every caller for the life of the class, so any state a DAO keeps is shared between
 * them.
 */
package bxm.servlet.table.config;

import bxm.servlet.table.dao.BXM_BUILDER_CONFIG_DAO;
import bxm.servlet.table.dao.BXM_COM_CFG_DAO;
import bxm.servlet.table.dao.BXM_DTO_INFO_DAO;
import bxm.servlet.table.dao.BXM_DTO_INFO_HISTORY_DAO;
import bxm.servlet.table.dao.BXM_DWLOG_CONFIG_DAO;
import bxm.servlet.table.dao.BXM_OMM_VALIDATOR_DAO;
import bxm.servlet.table.dao.BXM_PARALLEL_SQL_DAO;
import bxm.servlet.table.dao.BXM_RESOURCE_AUTH_DAO;
import bxm.servlet.table.dao.BXM_USER_DAO;
import bxm.servlet.table.dao.BXM_USER_DB_ACCESS_AUTH_DAO;
import bxm.servlet.table.dao.IDAOObject;

import java.util.HashMap;
import java.util.Map;

public class BxmInstanceDao {

    /**
     * Filled only by the static block; nothing here adds or removes entries afterwards.
     */
    private static Map<String, IDAOObject> daoMap = new HashMap<String, IDAOObject>();

    /**
     * These values are the keys of daoMap. Pass the constants rather than typing the text, since a
     * value need not match its constant's name: for example BXM_PARALLEL_SQL is
     * "BXM_PARALLEL_SQL_DAO".
     */
    public static final String BXM_USER = "BXM_USER";
    public static final String BXM_BUILDER_CONFIG = "BXM_BUILDER_CONFIG";
    public static final String BXM_USER_DB_ACCESS_AUTH = "BXM_USER_DB_ACESS_AUTH";
    public static final String BXM_RESOURCE_AUTH = "BXM_RESOURCE_AUTH";
    public static final String BXM_DWLOG_CONFIG = "BXM_DWLOG_CONFIG";
    public static final String BXM_PARALLEL_SQL = "BXM_PARALLEL_SQL_DAO";
    public static final String BXM_OMM_VALIDATOR = "BXM_OMM_VALIDATOR";
    public static final String BXM_DTO_INFO = "BXM_DTO_INFO";
    public static final String BXM_DTO_INFO_HISTORY = "BXM_DTO_INFO_HISTORY";
    public static final String BXM_COM_CFG = "BXM_COM_CFG";

    static {
        daoMap.put(BXM_USER, new BXM_USER_DAO());
        daoMap.put(BXM_BUILDER_CONFIG, new BXM_BUILDER_CONFIG_DAO());
        daoMap.put(BXM_USER_DB_ACCESS_AUTH, new BXM_USER_DB_ACCESS_AUTH_DAO());
        daoMap.put(BXM_RESOURCE_AUTH, new BXM_RESOURCE_AUTH_DAO());
        daoMap.put(BXM_DWLOG_CONFIG, new BXM_DWLOG_CONFIG_DAO());
        daoMap.put(BXM_PARALLEL_SQL, new BXM_PARALLEL_SQL_DAO());
        daoMap.put(BXM_OMM_VALIDATOR, new BXM_OMM_VALIDATOR_DAO());
        daoMap.put(BXM_DTO_INFO, new BXM_DTO_INFO_DAO());
        daoMap.put(BXM_DTO_INFO_HISTORY, new BXM_DTO_INFO_HISTORY_DAO());
        daoMap.put(BXM_COM_CFG, new BXM_COM_CFG_DAO());
    }

    /**
     * An unknown code, or null, finds no entry in the HashMap and raises IllegalArgumentException
     * instead of returning null, so callers never need a null check.
     */
    public final static IDAOObject getDao(String daoCode) {
        IDAOObject dao = daoMap.get(daoCode);
        if (dao == null) {
            throw new IllegalArgumentException("Invalid Type Code:" + daoCode);
        }
        return dao;
    }
}
