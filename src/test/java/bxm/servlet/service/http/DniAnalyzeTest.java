/*
 * Checks that deploying one class makes the server post two JSON messages, in order, to a local
 * HTTP endpoint that the test starts on a free port. The first is an analyzeResources request
 * naming the class file, the second an analyzeMethodCallee request. The endpoint only queues each
 * request body as a UTF-8 string in posts, and the test method takes the bodies off that queue in
 * the order they arrived. The port of the endpoint is written into the config rows, so the
 * endpoint must exist before BxmServer.start runs.
 */
package bxm.servlet.service.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bxm.servlet.BxmServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

/** After a deploy, the deployed classes go as JSON to the admin that BXM_COM_CFG names. */
public class DniAnalyzeTest {

	/**
	 * The HTTP handler thread adds to this queue and the test thread polls it, so the test waits
	 * for a post instead of racing the server.
	 */
	static final BlockingQueue<String> posts = new LinkedBlockingQueue<String>();

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port; create binds the socket, so getAddress gives
		// the real port for the URL in the config row.
		HttpServer admin = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		admin.createContext("/admin/login", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = exchange.getRequestBody()) {
				byte[] buffer = new byte[4096];
				// Reads until read returns -1 (or 0), so the whole body is kept before the reply
				// is sent.
				for (int n; (n = in.read(buffer)) > 0;) body.write(buffer, 0, n);
			}
			posts.add(body.toString("UTF-8"));
			// A length of -1 sends the 200 with no response body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		admin.start();
		System.setProperty("bxm.home", Files.createTempDirectory("bxm-home").toString());
		BxmServer.start("INSERT INTO BXM_COM_CFG VALUES ('DEMO', 'bxm.admin.dni.studio.analyze', 'true', '')",
				"INSERT INTO BXM_COM_CFG VALUES ('DEMO', 'bxm.admin.dni.studio.analyze.url', 'http://127.0.0.1:" + admin.getAddress().getPort() + "/admin/login', '')");
	}

	@Test
	public void deployedClassIsSentForAnalysisThenTheCalleeCall() throws Exception {
		assertEquals("00100", DeployServiceTest.deploy("ONLINE", DeployServiceTest.item("A", "ONLINE", "demo.svc", "Hello", "class", 3)).header.getResponseCode());

		// Waits up to ten seconds for the first post to arrive.
		JsonNode resources = new ObjectMapper().readTree(posts.poll(10, TimeUnit.SECONDS));
		assertEquals("analyzeResources", resources.path("header").path("operation").asText());
		JsonNode files = resources.path("AnalyzeFileListOMM");
		assertEquals("C", files.path("analyzeTypeCd").asText());
		assertEquals("Hello", files.path("fileList").path(0).path("classNm").asText());
		// Only the end of the path is checked, since the home folder is a fresh temporary one
		// whose name changes on every run.
		assertTrue(files.toString(), files.path("fileList").path(0).path("filePath").asText().endsWith("online/DemoApp/classes/demo/svc/Hello.class"));

		JsonNode callee = new ObjectMapper().readTree(posts.poll(10, TimeUnit.SECONDS));
		assertEquals("analyzeMethodCallee", callee.path("header").path("operation").asText());
	}
}
