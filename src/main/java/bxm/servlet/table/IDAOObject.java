/*
 * Row access over a caller-supplied Connection: selectOne and delete locate rows by string keys,
 * while update and insert take a DTO.
 */
package bxm.servlet.table;

import java.sql.Connection;

public interface IDAOObject {
	public IDTOObject selectOne(Connection connection, String ...keys) throws Exception;
	
	public int delete(Connection connection, String ...keys) throws Exception;
	
	public int update(Connection connection, IDTOObject dto) throws Exception;
	
	public int insert(Connection connection, IDTOObject dto) throws Exception;
}
