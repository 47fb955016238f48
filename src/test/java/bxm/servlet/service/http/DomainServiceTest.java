/*
 * Starts the server with no extra rows or parameters and asks /additional for the domain list
 * under type code 0000000003 and an empty domain id. It expects reply code 00301 and exactly one
 * domain, DEMO.
 */
package bxm.servlet.service.http;

import static org.junit.Assert.assertEquals;

import bxm.servlet.BxmServer;
import bxm.servlet.BxmServer.Reply;
import bxm.servlet.service.http.domain.io.DomainIn;
import bxm.servlet.service.http.domain.io.DomainOut;

import org.junit.BeforeClass;
import org.junit.Test;

public class DomainServiceTest {

	@BeforeClass
	public static void start() throws Exception {
		BxmServer.start();
	}

	@Test
	public void startedWarListsTheDemoDomain() throws Exception {
		Reply reply = BxmServer.call("/additional", BxmServer.header("0000000003", ""), new DomainIn());

		assertEquals("00301", reply.header.getResponseCode());
		DomainOut domains = reply.body(DomainOut.class);
		assertEquals(Integer.valueOf(1), domains.getDomainCnt());
		assertEquals("DEMO", domains.getDomainList().get(0).getDomainId());
	}
}
