/*
 * Test harness that runs the web application in embedded Jetty and exchanges OMM field-format
 * messages with it. start boots the server, then runs the given SQL and applies init parameter
 * overrides before the servlets initialise. It records the base URL in a static field that every
 * later send uses. call writes a request header and a body back to back into one buffer and posts
 * them. Reply then unmarshals the response header first and leaves each body to be read, in turn,
 * from the same stream.
 */
package bxm.servlet;

import bxm.omm.marshaller.IBxmMarshaller;
import bxm.omm.marshaller.factory.BxmMarshallerFactory;
import bxm.omm.root.IOmmObject;
import bxm.servlet.service.http.HttpRequestHeader;
import bxm.servlet.service.http.HttpResponseHeader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Collections;
import java.util.Map;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.eclipse.jetty.plus.webapp.EnvConfiguration;
import org.eclipse.jetty.plus.webapp.PlusConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;

/**
 * Starts the WAR in-process in Jetty as the start command does (web.xml, the JNDI database of
 * stubs/jetty-env.xml) on a free loopback port, and talks to it with the OMM_FLD marshaller.
 */
public class BxmServer {

	/**
	 * One marshaller serves both directions, so requests and replies share one format and their
	 * header and body boundaries line up.
	 */
	public static final IBxmMarshaller MARSHALLER = BxmMarshallerFactory.newInstance().getMarshaller(BxmMarshallerFactory.Marshaller.OMM_FLD);

	/**
	 * Set by start and reused by send; before any start it is null, and the URL "null" plus path
	 * fails with MalformedURLException.
	 */
	private static String baseUrl;

	public static String start(String... sql) throws Exception {
		return start(Collections.<String, String>emptyMap(), sql);
	}

	/**
	 * Starts the WAR once per JVM. initParams ("servlet-name/param" to value) are set over web.xml's,
	 * and sql runs on the database before the servlets start.
	 */
	public static String start(final Map<String, String> initParams, final String... sql) throws Exception {
		// Port 0 lets the OS choose a free loopback port; the port actually bound is read back
		// after server.start.
		Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
		WebAppContext context = new WebAppContext("src/main/webapp", "/") {
			@Override
			protected void startWebapp() throws Exception {
				// The BXMNXA lookup relies on jetty-env.xml having been applied before startWebapp
				// runs, and super.startWebapp comes last, so servlets initialise only after the
				// SQL and the overrides.
				try (Connection conn = ((DataSource) new InitialContext().lookup("BXMNXA")).getConnection();
						Statement statement = conn.createStatement()) {
					// Statements run one at a time on one connection under JDBC's default
					// auto-commit; the first failure aborts startup with its SQLException.
					for (String each : sql) statement.execute(each);
				}
				for (Map.Entry<String, String> param : initParams.entrySet()) {
					// A key of the form servletName/paramName splits into its two parts; a key
					// without a slash throws ArrayIndexOutOfBoundsException, and any text after a
					// second slash is ignored.
					String[] key = param.getKey().split("/");
					// Set here, before the servlet holders start, so each servlet already sees the
					// override when it initialises.
					getServletHandler().getServlet(key[0]).setInitParameter(key[1], param.getValue());
				}
				super.startWebapp();
			}
		};
		EnvConfiguration env = new EnvConfiguration();
		// Both this path and src/main/webapp are relative, so the tests must run with the project
		// root as the working directory.
		env.setJettyEnvXml(new File("stubs/jetty-env.xml").toURI().toURL());
		// EnvConfiguration comes before PlusConfiguration, following Jetty's usual order for
		// jetty-env entries and web.xml resource references.
		context.setConfigurations(new Configuration[] { new WebInfConfiguration(), new WebXmlConfiguration(), env, new PlusConfiguration() });
		// A failing webapp start then throws out of server.start, so a broken deployment fails the
		// test at once instead of leaving the context unavailable.
		context.setThrowUnavailableOnStartupException(true);
		server.setHandler(context);
		server.start();
		// The only connector is the one built from the InetSocketAddress above, and getLocalPort
		// gives the port the OS bound.
		baseUrl = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		return baseUrl;
	}

	/** A request header as the tool writes it: tool version 1.0, locale en_US. */
	public static HttpRequestHeader header(String typeCode, String domainId) {
		HttpRequestHeader header = new HttpRequestHeader();
		header.setTypeCode(typeCode);
		header.setEtc1("1.0");
		header.setEtc2("en_US");
		header.setEtc3(domainId);
		return header;
	}

	public static Reply call(String path, HttpRequestHeader header, IOmmObject body) throws Exception {
		// The header goes first, with no separator before the body, which matches Reply reading a
		// header before any body.
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		MARSHALLER.marshal(header, request);
		MARSHALLER.marshal(body, request);
		return send(path, request.toByteArray());
	}

	public static Reply send(String path, byte[] request) throws Exception {
		return new Reply(post(baseUrl + path, request));
	}

	public static byte[] post(String url, byte[] data) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		// With output enabled, HttpURLConnection sends the request as a POST.
		con.setDoOutput(true);
		// The body is written in full and the stream closed before any reading starts.
		try (OutputStream out = con.getOutputStream()) {
			out.write(data);
		}
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		// getInputStream throws IOException for an HTTP error status, so a failing servlet
		// surfaces as an exception, not as an empty Reply.
		try (InputStream in = con.getInputStream()) {
			byte[] buffer = new byte[4096];
			// read returns -1 only at end of stream and never 0 with a 4096-byte buffer, so the
			// loop ends only when the reply is fully read.
			for (int n; (n = in.read(buffer)) > 0;) reply.write(buffer, 0, n);
		}
		return reply.toByteArray();
	}

	/** A reply: its header, then the body read on demand from the rest of the bytes. */
	public static class Reply {
		public final HttpResponseHeader header;
		/**
		 * Shared cursor over the reply bytes; the header read in the constructor advances it, so
		 * bodies are read from where the header ends.
		 */
		private final InputStream rest;

		Reply(byte[] bytes) throws Exception {
			rest = new ByteArrayInputStream(bytes);
			header = MARSHALLER.unmarshal(HttpResponseHeader.class, rest);
		}

		/**
		 * Each call takes the next object from the stream, so two calls read two consecutive
		 * bodies, not the same one twice.
		 */
		public <T> T body(Class<T> cls) throws Exception {
			return MARSHALLER.unmarshal(cls, rest);
		}
	}
}
