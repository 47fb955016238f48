/*
 * Starts the server over a fresh temporary bxm.home, with builder-config rows for the DEMO domain,
 * then drives /domain with a login, a domain list, a deploy and an unknown type code. The deploy
 * test looks for files under home. In the rows, isOnToBatDeploy is true under ServletConfiguration
 * but false under DeployConfiguration, and the test checks that no second copy lands under batch.
 */
package bxm.servlet.service.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bxm.servlet.BxmServer;
import bxm.servlet.service.http.domain.io.DomainIn;
import bxm.servlet.service.http.domain.io.DomainOut;
import bxm.servlet.service.http.login.io.LoginOut;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/** /domain: the services with the settings of the header's domain from ServletConfigManager. */
public class DomainBaseServletTest {

	/**
	 * Kept so the deploy test can look for the written class files under the same temporary home
	 * that start set.
	 */
	static File home;

	@BeforeClass
	public static void start() throws Exception {
		home = Files.createTempDirectory("bxm-home").toFile();
		System.setProperty("bxm.home", home.getPath());
		BxmServer.start("INSERT INTO BXM_BUILDER_CONFIG VALUES ('DEMO', 'ServletConfiguration', 'dbAccessAuth', 'true', 'Y')",
				"INSERT INTO BXM_USER_DB_ACCESS_AUTH VALUES ('DEMO', 'demo', 'DEMO_DB')",
				"INSERT INTO BXM_BUILDER_CONFIG VALUES ('DEMO', 'ServletConfiguration', 'isOnToBatDeploy', 'true', 'Y')",
				"INSERT INTO BXM_BUILDER_CONFIG VALUES ('DEMO', 'DeployConfiguration', 'isOnToBatDeploy', 'false', 'Y')");
	}

	@Test
	public void loginAndDomainListForTheDemoDomain() throws Exception {
		// LoginServiceTest.login sends a LoginIn under type code 0000000001 for the given domain.
		BxmServer.Reply login = LoginServiceTest.login("/domain", "DEMO", "demo", "demo");
		assertEquals("00000", login.header.getResponseCode());
		// Rows read namespace/property=value in the order the reply lists them; the
		// DBConnectionConfiguration row matches the BXM_USER_DB_ACCESS_AUTH row given in start.
		assertEquals("[ApplicationCodeConfiguration/DEM=Demo application, DBConnectionConfiguration/demo=DEMO_DB]",
				LoginServiceTest.rows(login.body(LoginOut.class)).toString());

		// Type code 0000000003 asks for the domain list, answered with 00301.
		BxmServer.Reply domains = BxmServer.call("/domain", BxmServer.header("0000000003", "DEMO"), new DomainIn());
		assertEquals("00301", domains.header.getResponseCode());
		assertEquals("DEMO", domains.body(DomainOut.class).getDomainList().get(0).getDomainId());
	}

	@Test
	public void deployGoesToTheDomainsHomesWithDeployConfigurationWinning() throws Exception {
		BxmServer.Reply reply = DeployServiceTest.deploy("/domain", "1.0", "demo", "DemoApp", "ONLINE",
				DeployServiceTest.item("A", "ONLINE", "demo.svc", "Hello", "class", 3));

		assertEquals("00100", reply.header.getResponseCode());
		assertTrue(new File(home, "online/DemoApp/classes/demo/svc/Hello.class").exists());
		// No batch copy, so DeployConfiguration's false wins over ServletConfiguration's true for
		// isOnToBatDeploy.
		assertFalse(new File(home, "batch/DemoApp/classes/demo/svc/Hello.class").exists());
	}

	@Test
	public void errorReplies() throws Exception {
		BxmServer.Reply unknownType = BxmServer.call("/domain", BxmServer.header("0000000009", "DEMO"), new DomainIn());
		// An unknown type code answers 99199, and the message names the code it got.
		assertEquals("99199", unknownType.header.getResponseCode());
		assertTrue(unknownType.header.getMessage(), unknownType.header.getMessage().contains("Invalid Type Code:0000000009"));
	}
}
