/*
 * Writes strings and streams to files. One shared opener creates missing parent directories and
 * refuses a path that names a directory.
 */
package com.zenmelin.service.utils.common.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p>Description: 文件读写工具(commons-io风格)</p>
 * @ClassName: FileUtils.java
 *
 */
public class FileUtils {

	/**
	 * Writes data in the given encoding, appending when append is true. Parent directories are
	 * created.
	 */
	public static void writeStringToFile(File file, String data, String encoding, boolean append) throws IOException {
		OutputStream out = openOutputStream(file, append);
		try {
			if (data != null) {
				// A null encoding uses the platform default charset. Null data writes nothing, yet
				// the file is still created, or truncated when not appending.
				out.write(encoding == null ? data.getBytes() : data.getBytes(encoding));
			}
			out.flush();
		} finally {
			out.close();
		}
	}

	/**
	 * Copies the stream into file, replacing it. The input stream is always closed.
	 */
	public static void copyInputStreamToFile(InputStream source, File destination) throws IOException {
		try {
			OutputStream out = openOutputStream(destination, false);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = source.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				out.flush();
			} finally {
				out.close();
			}
		} finally {
			// The outer finally closes the source even when opening the destination throws.
			source.close();
		}
	}

	private static OutputStream openOutputStream(File file, boolean append) throws IOException {
		if (file.exists()) {
			if (file.isDirectory()) {
				throw new IOException("File '" + file + "' exists but is a directory");
			}
		} else {
			File parent = file.getParentFile();
			// mkdirs returns false when the directory already exists, so the isDirectory check
			// stops that case, including a race with another creator, from failing.
			if (parent != null && !parent.mkdirs() && !parent.isDirectory()) {
				throw new IOException("Directory '" + parent + "' could not be created");
			}
		}
		return new FileOutputStream(file, append);
	}
}
