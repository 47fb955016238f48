/*
 * Stand-in for the framework's bxm.common.util.ResourceUtils (the framework is not served by any
 * registry). Only the member this project calls.
 */
package bxm.common.util;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public abstract class ResourceUtils {

	/**
	 * Copies the tree under src into dest. Every folder is walked; a file is copied when the filter
	 * accepts it, replacing one that stands there.
	 */
	public static void fileCopyRecursively(File src, File dest, FilenameFilter filter) throws IOException {
		File[] children = src.listFiles();
		if (children == null) return;
		for (File child : children) {
			File target = new File(dest, child.getName());
			if (child.isDirectory()) {
				fileCopyRecursively(child, target, filter);
			} else if (filter.accept(src, child.getName())) {
				target.getParentFile().mkdirs();
				Files.copy(child.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}
}
