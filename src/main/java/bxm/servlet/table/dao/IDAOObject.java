/*
 * Declares no members; the DAO classes here implement it as a shared marker type.
 */
package bxm.servlet.table.dao;

public interface IDAOObject {

}
