/*
 * Starts the server with the db-access-auth and omm-validation init parameters set to Y. The rows
 * cover the DEMO user's database access, one OMM validator rule with its apply type, and a second
 * domain, EMPTY, that has a user but no builder config. The login and rows helpers are also used
 * by other test classes. login sends a LoginIn under type code 0000000001, and rows flattens the
 * reply's builder config into namespace/property=value strings.
 */
package bxm.servlet.service.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bxm.servlet.BxmServer;
import bxm.servlet.service.http.login.io.BuilderConfig;
import bxm.servlet.service.http.login.io.LoginIn;
import bxm.servlet.service.http.login.io.LoginOut;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** Log in through /additional, with db-access-auth and omm-validation on. */
public class LoginServiceTest {

	@BeforeClass
	public static void start() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("HttpAdditionalServlet/db-access-auth", "Y");
		params.put("HttpAdditionalServlet/omm-validation", "Y");
		BxmServer.start(params,
				"INSERT INTO BXM_USER_DB_ACCESS_AUTH VALUES ('DEMO', 'demo', 'DEMO_DB')",
				"INSERT INTO BXM_OMM_VALIDATOR VALUES ('DEMO', 'R1', 'notNull', 1, 'x')",
				"INSERT INTO BXM_OMM_VALIDATOR_APPLY_TYPE VALUES ('DEMO', 'R1', 'String')",
				"INSERT INTO BXM_DOMAIN VALUES ('EMPTY', 'Empty', 'No builder config')",
				"INSERT INTO BXM_USER_INFO VALUES ('EMPTY', 'demo', 'Demo user', '/gHOKn+6yPr67XyYKgTiKQ==', 'Y')");
	}

	/**
	 * Returns the whole reply, so callers check the header code and pick the body class
	 * themselves.
	 */
	static BxmServer.Reply login(String path, String domainId, String id, String password) throws Exception {
		LoginIn in = new LoginIn();
		in.setId(id);
		in.setPassword(password);
		return BxmServer.call(path, BxmServer.header("0000000001", domainId), in);
	}

	static List<String> rows(LoginOut out) {
		List<String> rows = new ArrayList<String>();
		for (BuilderConfig config : out.getBuilderConfig()) {
			rows.add(config.getNamespace() + "/" + config.getPropery() + "=" + config.getValue());
		}
		return rows;
	}

	@Test
	public void demoUserGetsTheDomainsConfigWithAccessAndValidatorRows() throws Exception {
		BxmServer.Reply reply = login("/additional", "DEMO", "demo", "demo");

		assertEquals("00000", reply.header.getResponseCode());
		LoginOut out = reply.body(LoginOut.class);
		// Four rows: the application code, the database access row and the two validator rows. The
		// checks below use contains, so the order of the rows does not matter.
		assertEquals(Integer.valueOf(4), out.getCount());
		List<String> rows = rows(out);
		assertTrue(rows.toString(), rows.contains("ApplicationCodeConfiguration/DEM=Demo application"));
		assertTrue(rows.toString(), rows.contains("DBConnectionConfiguration/demo=DEMO_DB"));
		// The validator row's value joins its columns with commas.
		assertTrue(rows.toString(), rows.contains("OmmFieldValidationRule/R1=notNull,1,x"));
		assertTrue(rows.toString(), rows.contains("OmmFieldValidationRuleApplyType/R1=String"));
	}

	@Test
	public void failedLoginsAnswerTheirCodeAndText() throws Exception {
		// An empty id gives 00001, an empty password 00002, an unknown user 00011, a wrong
		// password 00012, and the domain without builder config 00013.
		assertEquals("00001", login("/additional", "DEMO", "", "demo").header.getResponseCode());
		assertEquals("00002", login("/additional", "DEMO", "demo", "").header.getResponseCode());
		assertEquals("00011", login("/additional", "DEMO", "nobody", "demo").header.getResponseCode());
		BxmServer.Reply wrongPassword = login("/additional", "DEMO", "demo", "wrong");
		assertEquals("00012", wrongPassword.header.getResponseCode());
		assertEquals("The password does not match.", wrongPassword.header.getMessage());
		assertEquals("00013", login("/additional", "EMPTY", "demo", "demo").header.getResponseCode());
	}

	@Test
	public void unknownTypeCodeAnswers99199WithTheError() throws Exception {
		// The body is an empty LoginIn; the expected error comes from the unknown type code.
		BxmServer.Reply reply = BxmServer.call("/additional", BxmServer.header("0000000009", "DEMO"), new LoginIn());

		assertEquals("99199", reply.header.getResponseCode());
		assertTrue(reply.header.getMessage(), reply.header.getMessage().contains("Invalid Type Code:0000000009"));
	}
}
