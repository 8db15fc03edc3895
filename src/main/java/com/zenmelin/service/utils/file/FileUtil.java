/*
 * Null-tolerant file checks plus a copy that overwrites its target after making any missing
 * directories.
 */
package com.zenmelin.service.utils.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p>Description: 文件工具</p>
 * @ClassName: FileUtil.java
 *
 */
public class FileUtil {

	public static boolean checkFileExist(File file) {
		return file != null && file.exists();
	}

	/**
	 * Creates the directory and its parents. true when it exists afterwards.
	 */
	public static boolean makeDir(File dir) {
		if (dir == null) {
			return false;
		}
		// mkdirs is false when the directory already exists, so isDirectory turns that case into
		// true; a plain file at the path gives false.
		return dir.mkdirs() || dir.isDirectory();
	}

	public static boolean isDir(File file) {
		return file != null && file.isDirectory();
	}

	/**
	 * Overwrites dest, creating its parent directories.
	 */
	public static void copyFile(File src, File dest) throws IOException {
		File parent = dest.getParentFile();
		if (parent != null && !parent.exists() && !parent.mkdirs()) {
			throw new IOException("create dir " + parent + " failed.");
		}
		// The source is opened before the destination, so a missing source throws before dest is
		// created or truncated.
		InputStream in = new FileInputStream(src);
		try {
			OutputStream out = new FileOutputStream(dest);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				out.flush();
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
