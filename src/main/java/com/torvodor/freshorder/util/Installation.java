/*
 * Gives a per-install identifier. The first call writes a random UUID to a file in the app's files
 * directory, and the file is read back once and cached in sID. The method is synchronized, so
 * concurrent first calls in one process cannot both create the file.
 */
package com.torvodor.freshorder.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 本次安装的唯一标识:第一次取用时生成,保存在应用的files目录下,卸载后重新生成
 */
public class Installation {

	private static final String INSTALLATION = "INSTALLATION";

	private static String sID = null;

	public synchronized static String id(Context context) {
		if (sID == null) {
			File installation = new File(context.getFilesDir(), INSTALLATION);
			try {
				if (!installation.exists()) {
					writeInstallationFile(installation);
				}
				sID = readInstallationFile(installation);
			} catch (IOException e) {
				// I/O failures are rethrown unchecked, so callers never receive a null identifier
				// from a failed read.
				throw new RuntimeException(e);
			}
		}
		return sID;
	}

	private static String readInstallationFile(File installation) throws IOException {
		FileInputStream in = new FileInputStream(installation);
		try {
			// The buffer is sized to the whole file, which holds the UUID text written by
			// writeInstallationFile.
			byte[] bytes = new byte[(int) installation.length()];
			int len = in.read(bytes);
			return new String(bytes, 0, Math.max(len, 0), "UTF-8");
		} finally {
			in.close();
		}
	}

	private static void writeInstallationFile(File installation) throws IOException {
		FileOutputStream out = new FileOutputStream(installation);
		try {
			out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}
}
