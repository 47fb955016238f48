/*
 * Integration test of the /additional deploy service, run against the embedded server. The server
 * starts once with a temporary bxm.home and a builder config row that points touchDeployFile at a
 * file under that home. Helpers build DeployData items with predictable bytes, wrap them in a
 * DeployIn and send them under a header with type code 0000000002 and domain DEMO. Each test
 * checks the response code, the reply body and the files that appear or vanish under home. All
 * tests share one home folder, so files one test leaves behind stay visible to the rest.
 */
package bxm.servlet.service.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bxm.servlet.BxmServer;
import bxm.servlet.service.http.deploy.io.DeployData;
import bxm.servlet.service.http.deploy.io.DeployIn;
import bxm.servlet.service.http.deploy.io.DeployOut;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** Deploy through /additional onto the homes of the demo rows, here under a folder of the test's own. */
public class DeployServiceTest {

	/**
	 * Set once in start and shared by every test; each expected path is built from home.
	 */
	static File home;
	static File touchFile;

	@BeforeClass
	public static void start() throws Exception {
		// A fresh temp folder per run keeps files deployed in earlier runs out of the checks.
		home = Files.createTempDirectory("bxm-home").toFile();
		touchFile = new File(home, "touch.txt");
		// Set before BxmServer.start; the server runs in this JVM and reads the same system
		// properties.
		System.setProperty("bxm.home", home.getPath());
		// The row belongs to domain DEMO, matching the header's etc3, and its value is the path
		// text of touchFile, which the WEB test later expects to be touched.
		BxmServer.start("INSERT INTO BXM_BUILDER_CONFIG VALUES ('DEMO', 'DeployConfiguration', 'touchDeployFile', '" + touchFile + "', 'Y')");
	}

	static DeployData item(String deployType, String appType, String packageName, String name, String ext, int size) {
		DeployData data = new DeployData();
		data.setDeployType(deployType);
		data.setAppName("DemoApp");
		data.setAppType(appType);
		// Only the class extension is flagged as a classpath resource; every other extension goes
		// in as a plain file.
		data.setIsClasspathResource("class".equals(ext));
		data.setPackageName(packageName);
		data.setResourceName(name);
		data.setResourceExt(ext);
		List<Byte> binary = new ArrayList<Byte>();
		// Byte i is 0xC0 + i, so size 3 gives C0, C1, C2, which the first test compares with the
		// written file. Size 0 gives an empty payload, and sizes above 64 wrap from 0xFF to 0x00.
		for (int i = 0; i < size; i++) binary.add((byte) (0xC0 + i));
		data.setBinary(binary);
		return data;
	}

	static DeployIn deployIn(String id, String appName, String appType, DeployData... items) {
		DeployIn in = new DeployIn();
		in.setId(id);
		in.setAppName(appName);
		in.setAppTypeCode(appType);
		in.getDeployData().addAll(Arrays.asList(items));
		return in;
	}

	static BxmServer.Reply deploy(String path, String toolVersion, String id, String appName, String appType, DeployData... items) throws Exception {
		DeployIn in = deployIn(id, appName, appType, items);
		// Type code and domain stay fixed; only etc1 changes, so missingInputAnswersItsCode can
		// blank the tool version.
		HttpRequestHeader header = BxmServer.header("0000000002", "DEMO");
		header.setEtc1(toolVersion);
		return BxmServer.call(path, header, in);
	}

	static BxmServer.Reply deploy(String appType, DeployData... items) throws Exception {
		// Default identity of id demo, application DemoApp and tool version 1.0, the combination
		// the passing tests expect to be accepted.
		return deploy("/additional", "1.0", "demo", "DemoApp", appType, items);
	}

	@Test
	public void onlineClassIsWrittenThenDeletedWithItsNestedClasses() throws Exception {
		File descriptor = new File(home, "online/DemoApp/META-INF/bxm-application.xml");
		descriptor.getParentFile().mkdirs();
		descriptor.createNewFile();
		// A timestamp of 0 lets the later check prove the deploy touched the descriptor, since any
		// real write time is above 0.
		descriptor.setLastModified(0);

		// Adds three bytes in package demo.svc, expected at classes/demo/svc/Hello.class under the
		// online home of DemoApp.
		BxmServer.Reply added = deploy("ONLINE", item("A", "ONLINE", "demo.svc", "Hello", "class", 3));

		assertEquals("00100", added.header.getResponseCode());
		assertEquals(Integer.valueOf(1), added.body(DeployOut.class).getAffectedCount());
		File online = new File(home, "online/DemoApp/classes/demo/svc/Hello.class");
		assertEquals(Arrays.asList((byte) 0xC0, (byte) 0xC1, (byte) 0xC2), toList(Files.readAllBytes(online.toPath())));
		// An online class add is also expected to appear under the batch home of the same
		// application.
		assertTrue(new File(home, "batch/DemoApp/classes/demo/svc/Hello.class").exists());
		assertTrue(descriptor.lastModified() > 0);

		File nested = new File(online.getParentFile(), "Hello$1.class");
		// The nested class is created only after the add, so the delete, not the add, has to
		// remove it.
		nested.createNewFile();
		// A delete item carries no bytes; its size of 0 is not expected to trip the 0-byte rule
		// that fails an add below.
		BxmServer.Reply deleted = deploy("ONLINE", item("D", "ONLINE", "demo.svc", "Hello", "class", 0));

		assertEquals("00100", deleted.header.getResponseCode());
		assertFalse(online.exists());
		assertFalse(nested.exists());
		// The classes folder emptied by the delete is expected to be removed as well.
		assertFalse(new File(home, "online/DemoApp/classes").exists());
	}

	/**
	 * Boxes each byte so assertEquals can compare against a List<Byte>.
	 */
	static List<Byte> toList(byte[] bytes) {
		List<Byte> list = new ArrayList<Byte>();
		for (byte b : bytes) list.add(b);
		return list;
	}

	@Test
	public void invalidItemsRollBackWithTheirReasons() throws Exception {
		// An existing Dup.class in another application's batch home sets up the duplicate-resource
		// failure.
		File other = new File(home, "batch/DemoAppBatch/classes/demo/svc/Dup.class");
		other.getParentFile().mkdirs();
		other.createNewFile();

		// Five adds, each breaking one rule: blank package, blank name, exe extension, duplicate
		// of the file above, and zero bytes.
		BxmServer.Reply online = deploy("ONLINE",
				item("A", "ONLINE", "", "NoPackage", "class", 1),
				item("A", "ONLINE", "demo.svc", "", "class", 1),
				item("A", "ONLINE", "demo.svc", "Script", "exe", 1),
				item("A", "ONLINE", "demo.svc", "Dup", "class", 1),
				item("A", "ONLINE", "demo.svc", "Empty", "class", 0));

		// 00199 comes with the failed list: one entry per item, in request order, each ending with
		// its reason.
		assertEquals("00199", online.header.getResponseCode());
		List<String> failed = online.body(DeployOut.class).getFailedList();
		assertEquals(5, failed.size());
		assertTrue(failed.get(0), failed.get(0).endsWith("The package name is missing."));
		assertTrue(failed.get(1), failed.get(1).endsWith("The resource name is missing."));
		assertTrue(failed.get(2), failed.get(2).endsWith("The extension [exe] is not allowed for an online application."));
		assertTrue(failed.get(3), failed.get(3).endsWith("The same resource already stands in application [DemoAppBatch]: Dup.class"));
		assertTrue(failed.get(4), failed.get(4).endsWith("A 0-byte file cannot be deployed."));
		// The zero-byte item is expected not to be written at all.
		assertFalse(new File(home, "online/DemoApp/classes/demo/svc/Empty.class").exists());

		// jsp is expected to be refused for a batch application, though the WEB test expects it to
		// be accepted there.
		BxmServer.Reply batch = deploy("BATCH", item("A", "BATCH", "demo.job", "Page", "jsp", 1));
		assertEquals("00199", batch.header.getResponseCode());
		assertTrue(batch.body(DeployOut.class).getFailedList().get(0).endsWith("The extension [jsp] is not allowed for a batch application."));

		// The same valid item sent under id nobody is expected to fail for lack of authority.
		BxmServer.Reply unauthorised = deploy("/additional", "1.0", "nobody", "DemoApp", "ONLINE", item("A", "ONLINE", "demo.svc", "Hello", "class", 1));
		assertEquals("00199", unauthorised.header.getResponseCode());
		assertTrue(unauthorised.body(DeployOut.class).getFailedList().get(0).endsWith("No authority for the resource."));
	}

	@Test
	public void missingInputAnswersItsCode() throws Exception {
		DeployData data = item("A", "ONLINE", "demo.svc", "Hello", "class", 1);
		// Each call blanks one input, so each code shows which check answered: tool version 00122,
		// id 00120, application name 00101, application type 00102.
		assertEquals("00122", deploy("/additional", "", "demo", "DemoApp", "ONLINE", data).header.getResponseCode());
		assertEquals("00120", deploy("/additional", "1.0", "", "DemoApp", "ONLINE", data).header.getResponseCode());
		assertEquals("00101", deploy("/additional", "1.0", "demo", "", "ONLINE", data).header.getResponseCode());
		assertEquals("00102", deploy("/additional", "1.0", "demo", "DemoApp", "", data).header.getResponseCode());
	}

	@Test
	public void batchShellAndWebItemsLandInTheirHomes() throws Exception {
		// A batch sh item is expected directly under home/shell, without its package folders, and
		// marked executable.
		assertEquals("00100", deploy("BATCH", item("A", "BATCH", "demo.job", "run", "sh", 2)).header.getResponseCode());
		File shell = new File(home, "shell/run.sh");
		assertTrue(shell.exists());
		assertTrue(shell.canExecute());

		// Emptying touchFile and setting its time to 0 lets the later check prove that the WEB
		// deploy touched it.
		Files.write(touchFile.toPath(), new byte[0]);
		touchFile.setLastModified(0);
		// Two web items in one request: html is expected under home/web and jsp under home/was,
		// each keeping the pages package as a folder.
		BxmServer.Reply web = deploy("WEB", item("A", "WEB", "pages", "index", "html", 2), item("A", "WEB", "pages", "view", "jsp", 2));

		assertEquals("00100", web.header.getResponseCode());
		assertTrue(new File(home, "web/pages/index.html").exists());
		assertTrue(new File(home, "was/pages/view.jsp").exists());
		// touchFile is the path stored in the DEMO row inserted in start, so this check ties that
		// row to the WEB deploy.
		assertTrue(touchFile.lastModified() > 0);
	}
}
