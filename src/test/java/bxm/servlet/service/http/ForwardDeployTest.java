/*
 * Plays the remote node with one local HTTP server. Its handler records each request's path and
 * body and answers with whatever nodeAnswers last marshalled. The master is pointed at this server
 * as the slave, through both a system property and an init parameter, and as the web server
 * through a builder-config row. Each test first sets the node's reply, then sends raw marshalled
 * requests to the master, and checks what reached the node and what was written under home.
 */
package bxm.servlet.service.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bxm.servlet.BxmServer;
import bxm.servlet.service.http.deploy.io.DeployData;
import bxm.servlet.service.http.deploy.io.DeployIn;
import bxm.servlet.service.http.deploy.io.DeployOut;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** A master forwards deploys to a node of the test's own, at /slave and /web. */
public class ForwardDeployTest {

	/**
	 * Request paths in arrival order, added on the server's handler thread and read by the tests.
	 */
	static final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
	/**
	 * Written on the handler thread and read on the test thread, hence volatile; it holds only the
	 * body of the latest request.
	 */
	static volatile byte[] lastRequest;
	static volatile byte[] nodeReply;
	static File home;
	static String node;

	@BeforeClass
	public static void start() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = exchange.getRequestBody()) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) body.write(buffer, 0, n);
			}
			lastRequest = body.toByteArray();
			received.add(exchange.getRequestURI().getPath());
			// nodeReply must be set by nodeAnswers before any request arrives, because its length
			// is read here.
			exchange.sendResponseHeaders(200, nodeReply.length);
			exchange.getResponseBody().write(nodeReply);
			exchange.close();
		});
		server.start();
		node = "http://127.0.0.1:" + server.getAddress().getPort();
		home = Files.createTempDirectory("bxm-home").toFile();
		System.setProperty("bxm.home", home.getPath());
		System.setProperty("bxm.slave-url", node + "/slave");
		Map<String, String> params = new HashMap<String, String>();
		params.put("HttpAdditionalServlet/slave-url", node + "/slave");
		BxmServer.start(params, "INSERT INTO BXM_BUILDER_CONFIG VALUES ('DEMO', 'ServletConfiguration', 'webSvrUrl', '" + node + "/web', 'Y')");
	}

	/**
	 * Builds the node's canned reply: a response header with the code and the message "node says "
	 * plus the code, then a DeployOut whose failed list holds the given texts. Both are marshalled
	 * back to back into one byte array.
	 */
	static void nodeAnswers(String code, String... failures) throws Exception {
		HttpResponseHeader header = new HttpResponseHeader();
		header.setResponseCode(code);
		header.setMessage("node says " + code);
		DeployOut out = new DeployOut();
		out.getFailedList().addAll(Arrays.asList(failures));
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		BxmServer.MARSHALLER.marshal(header, reply);
		BxmServer.MARSHALLER.marshal(out, reply);
		nodeReply = reply.toByteArray();
	}

	/**
	 * Builds the exact bytes of a deploy request (a header with type code 0000000002 for DEMO,
	 * then the DeployIn), so a test can compare them with what the node received.
	 */
	static byte[] request(String appType, DeployData... items) throws Exception {
		DeployIn in = DeployServiceTest.deployIn("demo", "DemoApp", appType, items);
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		BxmServer.MARSHALLER.marshal(BxmServer.header("0000000002", "DEMO"), request);
		BxmServer.MARSHALLER.marshal(in, request);
		return request.toByteArray();
	}

	@Test
	public void slaveGetsTheRequestBytesThenTheLocalDeployGoesOn() throws Exception {
		nodeAnswers("00100");
		byte[] request = request("ONLINE", DeployServiceTest.item("A", "ONLINE", "demo.svc", "Sent", "class", 3));

		assertEquals("00100", BxmServer.send("/additional", request).header.getResponseCode());
		assertEquals("/slave", received.poll(10, TimeUnit.SECONDS));
		// The master forwards the request bytes to the node unchanged.
		assertArrayEquals(request, lastRequest);
		assertTrue(new File(home, "online/DemoApp/classes/demo/svc/Sent.class").exists());
	}

	@Test
	public void failingNodeStopsTheLocalDeploy() throws Exception {
		byte[] request = request("ONLINE", DeployServiceTest.item("A", "ONLINE", "demo.svc", "Stopped", "class", 3));

		// A node reply of 00199 becomes 00221 on the master, with a message naming the slave URL.
		nodeAnswers("00199");
		BxmServer.Reply failed = BxmServer.send("/additional", request);
		assertEquals("00221", failed.header.getResponseCode());
		assertTrue(failed.header.getMessage(), failed.header.getMessage().startsWith("Deploy to the SLAVE node [" + node + "/slave] failed"));

		// A success code with a failure listed: the master relays the node's header message and
		// failed list in place of its own.
		nodeAnswers("00100", "remote failure");
		BxmServer.Reply relayed = BxmServer.send("/additional", request);
		assertEquals("node says 00100", relayed.header.getMessage());
		assertEquals(Arrays.asList("remote failure"), relayed.body(DeployOut.class).getFailedList());
		// Neither call wrote the class locally, so the failing node stopped both deploys.
		assertFalse(new File(home, "online/DemoApp/classes/demo/svc/Stopped.class").exists());
	}

	@Test
	public void perDomainWebItemAfterAWasItemGoesToTheWebServer() throws Exception {
		nodeAnswers("00100");
		// Cleared because the earlier tests can leave /slave paths in the queue, which would spoil
		// the exact comparison below.
		received.clear();
		byte[] request = request("WEB", DeployServiceTest.item("A", "WEB", "pages", "view", "jsp", 2),
				DeployServiceTest.item("A", "WEB", "pages", "index", "html", 2));

		// Sent through /domain; the node must see exactly one request, at /web, and nothing at
		// /slave, while index.html is still written under home/web.
		assertEquals("00100", BxmServer.send("/domain", request).header.getResponseCode());
		assertEquals("[/web]", received.toString());
		assertTrue(new File(home, "web/pages/index.html").exists());
	}
}
