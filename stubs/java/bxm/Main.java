/*
 * Stand-in for the framework's bxm.Main (the framework is not served by any registry).
 * Only the member this project calls: the one-way password encoding of Main.Encrypt.
 */
package bxm;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.springframework.util.DigestUtils;

public class Main {

	public static class Encrypt {

		/** Base64 of the MD5 digest of the text's UTF-8 bytes; no key. */
		public static String encrypt(String text) {
			return Base64.getEncoder().encodeToString(DigestUtils.md5Digest(text.getBytes(StandardCharsets.UTF_8)));
		}
	}
}
