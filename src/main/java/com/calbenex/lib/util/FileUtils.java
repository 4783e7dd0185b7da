/*
 * File helpers that check external-storage state, create directories and create a file along with
 * its parent folders.
 */
package com.calbenex.lib.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 文件和目录
 */
public class FileUtils {

	public static boolean isSDCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean createDir(File dir) {
		// True when the directory already exists or mkdirs creates it; false when creation fails.
		return dir.exists() || dir.mkdirs();
	}

	/**
	 * 创建系统相册目录
	 */
	public static void createExternalStoragePublicPicture() {
		if (isSDCardAvailable()) {
			createDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
		}
	}

	/**
	 * 创建新文件，失败时返回null
	 */
	public static File createNewFile(String path) {
		File file = new File(path);
		try {
			if (file.getParentFile() != null) {
				createDir(file.getParentFile());
			}
			// An existing file is returned as it is; null is returned when creation fails or
			// throws.
			if (file.exists() || file.createNewFile()) {
				return file;
			}
		} catch (IOException e) {
			LogUtils.e("FileUtils", e.toString());
		}
		return null;
	}
}
