/*
 * Runs two main methods with System.out swapped for a buffer and compares what they print.
 */
package bxm.servlet.table.config;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The two small mains: the config namespaces in load order, and String.valueOf of a null. */
public class ConfigMainsTest {

	/**
	 * Restores the real System.out in finally, even when main throws. It also turns the platform
	 * line separator into \n, so the expected strings hold on every system.
	 */
	private static String run(Runnable main) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			main.run();
		} finally {
			System.setOut(out);
		}
		return printed.toString().replace(System.lineSeparator(), "\n");
	}

	@Test
	public void mainsPrintLoadOrderAndNull() {
		assertEquals("ServletConfiguration\nDeployConfiguration\n", run(() -> A.main(new String[0])));
		assertEquals("null\n", run(() -> ServletConfig.main(new String[0])));
	}
}
