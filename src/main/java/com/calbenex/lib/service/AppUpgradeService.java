/*
 * Downloads an installer package in the background. The url from the downloadUrl extra is copied
 * to upgrade.apk in the app's external Downloads directory. On success, an install view is started
 * through a FileProvider content uri. IntentService runs each request on a worker thread, one
 * after another.
 */
package com.calbenex.lib.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.calbenex.lib.util.LogUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 下载新版本安装包(extra "downloadUrl")，完成后打开安装界面
 */
public class AppUpgradeService extends IntentService {

	private static final String TAG = "AppUpgradeService";

	public AppUpgradeService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String url = intent == null ? null : intent.getStringExtra("downloadUrl");
		// Without a url there is nothing to do.
		if (url == null) {
			return;
		}
		// A fixed name, so each download replaces the previous one.
		File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "upgrade.apk");
		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = new URL(url).openStream();
			out = new FileOutputStream(apk);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			// Any failure is logged and the install step is skipped.
			LogUtils.e(TAG, "download failed " + e);
			return;
		} finally {
			// Also covers the failure path, where the streams were not closed above.
			closeQuietly(out);
			closeQuietly(in);
		}
		Intent install = new Intent(Intent.ACTION_VIEW);
		// The authority must match a FileProvider declared by the app with a path that covers this
		// directory, otherwise getUriForFile throws.
		Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
		install.setDataAndType(uri, "application/vnd.android.package-archive");
		// NEW_TASK is needed to start an activity from a service, and the read grant lets the
		// installer open the content uri.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(install);
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (Exception ignored) {
		}
	}
}
