/*
 * Posts one marshalled EIMSFormat message to /mca, then checks both the reply and the row in
 * BXM_DTO_DATA_TRACE, reached through the BXMNXA data source in JNDI. The reply and the trace row
 * must agree: status ERROR, the request text stored as sent, and a return message that starts with
 * the reply's result message.
 */
package bxm.servlet.service.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bxm.servlet.BxmServer;
import bxm.servlet.service.eims.EIMSFormat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;

/** The MCA agent runs the service registered under EIMS and traces the message. */
public class McaAgentTest {

	static String baseUrl;

	@BeforeClass
	public static void start() throws Exception {
		// start returns the server's base URL, used below to post raw bytes to /mca.
		baseUrl = BxmServer.start();
	}

	@Test
	public void agentAnswersWhatItsServiceGaveAndTracesTheMessage() throws Exception {
		EIMSFormat request = new EIMSFormat();
		request.setResultCode("0");
		request.setResultMessage("generate");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		BxmServer.MARSHALLER.marshal(request, bytes);

		byte[] message = bytes.toByteArray();

		// The raw reply bytes are read back as an EIMSFormat with the same marshaller that wrote
		// the request.
		EIMSFormat reply = BxmServer.MARSHALLER.unmarshal(EIMSFormat.class, new ByteArrayInputStream(BxmServer.post(baseUrl + "/mca", message)));

		// EimsServiceImpl answers nothing, so the catch block's failure is the reply.
		assertEquals("1", reply.getResultCode());
		assertTrue(reply.getResultMessage(), reply.getResultMessage().startsWith("Marshaller Error : ["));
		// The failure must not be the type-code error that the HTTP servlets give.
		assertFalse(reply.getResultMessage(), reply.getResultMessage().contains("Invalid Type Code"));
		try (Connection conn = ((DataSource) new InitialContext().lookup("BXMNXA")).getConnection();
				ResultSet row = conn.createStatement().executeQuery("SELECT STATUS, MESSAGE, RETURN_MESSAGE FROM BXM_DTO_DATA_TRACE")) {
			assertTrue(row.next());
			assertEquals("ERROR", row.getString(1));
			assertEquals(new String(message, "UTF-8"), row.getString(2));
			// Only a prefix is compared, since the stored return message may be longer than the
			// reply's.
			assertEquals(reply.getResultMessage(), row.getString(3).substring(0, reply.getResultMessage().length()));
		}
	}
}
