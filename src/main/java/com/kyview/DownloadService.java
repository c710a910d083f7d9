/*
 * Runs on the IntentService's worker thread: reads the adview_url extra, fetches its bytes and
 * writes them to the app's external Downloads folder, doing nothing when the extra is missing or
 * the fetch fails.
 */
package com.kyview;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.jalnotra.adfill.a.AdUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * downloads the file named by the extra adview_url into the app's download folder, then stops
 */
public class DownloadService extends IntentService {

	public DownloadService() {
		super("DownloadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String url = intent == null ? null : intent.getStringExtra("adview_url");
		if (url == null)
			return;
		byte[] data = AdUtil.fetch(this, url);
		if (data == null)
			return;
		String name = Uri.parse(url).getLastPathSegment();
		File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name == null ? "download" : name);
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
			AdUtil.log("downloaded " + file);
		} catch (Exception e) {
			AdUtil.logError("download " + url, e);
		}
	}
}
