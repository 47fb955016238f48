/*
 * Writes one row per call into BXM_DTO_DATA_TRACE, holding an inbound message, its result status
 * and a result text, on a connection taken from JndiSingleDataSource. It returns true once the
 * insert runs. Any exception is logged and turned into false, so callers are never interrupted by
 * trace failures.
 */
package bxm.servlet.service.http.eims;

import bxm.common.util.StringUtils;
import bxm.common.util.SystemUtils;
import bxm.servlet.table.config.JndiSingleDataSource;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class EimsDtoDataTrace
{
	private static Logger logger = LoggerFactory.getLogger(EimsDtoDataTrace.class);

	private static int MAX_RESULT_MESSAGE_SIZE = 3000;

	private static final String TRACE_SQL = "INSERT INTO BXM_DTO_DATA_TRACE" +
			" ( GUID, MESSAGE_SEQ, PURPOSE, MESSAGE, INPUT_TIME, INPUT_USER_ID , STATUS , RETURN_MESSAGE)  " +
			" VALUES( ?, ?, ? ,? , CURRENT_TIMESTAMP, ? , ? , ? )";

	public static boolean traceEimsDataMessage(String guid, byte[] message, String resultStatus, String resultMessage, String encoding)
	{
		// An empty guid is replaced with a generated one, so every row still gets a key.
		if (StringUtils.isEmpty(guid))
		{
			guid = SystemUtils.generateGUID();
		}

		// 수신 메시지와 처리 결과를 추적 테이블에 기록한다.
		Connection con = null;
		PreparedStatement pstmt = null;
		try
		{
			con = JndiSingleDataSource.getInstance().getConnection();
			pstmt = con.prepareStatement(TRACE_SQL);
			pstmt.setString(1, guid);
			pstmt.setInt(2, 1);
			pstmt.setString(3, "IN");
			// The raw bytes are decoded with the caller's encoding; an unsupported name throws and
			// yields false.
			String messageText = new String(message, encoding);
			pstmt.setCharacterStream(4, new StringReader(messageText), messageText.length());
			pstmt.setString(5, "EIMS");
			pstmt.setString(6, resultStatus);
			// Keeps at most the first 3000 characters, e.g. a 5000-character result stores 3000.
			pstmt.setString(7, new String(resultMessage.toCharArray(), 0, Math.min(MAX_RESULT_MESSAGE_SIZE, resultMessage.toCharArray().length)));

			pstmt.executeUpdate();
		} catch (Exception e)
		{
			logger.error("MCA Eims Data Trace logging is failed. [{}/{}].", (guid != null ? guid : "Na"), e);
			return false;
		} finally
		{
			// The statement is closed before the connection, and close errors are swallowed so
			// they cannot change the returned result.
			if (pstmt != null) try
			{
				pstmt.close();
			} catch (Exception e)
			{}
			if (con != null) try
			{
				con.close();
			} catch (Exception e)
			{}
		}

		return true;
	}
}
