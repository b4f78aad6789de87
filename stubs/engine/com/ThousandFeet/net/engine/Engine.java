/*
 * Stand-in for the outside download engine com.ThousandFeet.net.engine, which no registry serves:
 * a small working replacement with only the members the SDK calls. See README.md, "Stand-ins".
 */
package com.ThousandFeet.net.engine;

import android.content.Context;

import com.ThousandFeet.net.engine.download.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

/** Downloads over HTTP, each on its own thread, into mDestination + mFileName. */
public final class Engine {
	private static Engine instance = null;
	private AppApiInterface callback = null;
	private final Map<Integer, Task> tasks = new Hashtable<Integer, Task>();

	private Engine() {
	}

	public static synchronized Engine getInstance() {
		if (instance == null) {
			instance = new Engine();
		}
		return instance;
	}

	public void init(AppApiInterface callback, Context context, JSONObject content) {
		this.callback = callback;
		LogUtil.debug(EngineConstants.LogTag, "init " + content);
	}

	public void addDownloadTask(DownloadInfo info, int location) {
		Task task = new Task(info);
		tasks.put(info.mId, task);
		task.start();
	}

	/** Stops the download and deletes what it wrote; no callback follows. */
	public void deleteDownloadTask(DownloadInfo info) {
		Task task = tasks.remove(info.mId);
		if (task != null) {
			task.delete();
		}
	}

	private final class Task extends Thread {
		private final DownloadInfo info;
		private final File file;
		private volatile boolean deleted = false;
		private volatile HttpURLConnection connection = null;

		Task(DownloadInfo info) {
			this.info = info;
			file = new File(info.mDestination, info.mFileName);
		}

		void delete() {
			deleted = true;
			if (connection != null) {
				connection.disconnect();
			}
		}

		@Override
		public void run() {
			try {
				file.getParentFile().mkdirs();
				connection = (HttpURLConnection) new URL(info.mUrl).openConnection();
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new java.io.IOException("HTTP " + connection.getResponseCode());
				}
				info.mTotalBytes = connection.getContentLengthLong();
				long start = System.currentTimeMillis();
				long last = start;
				long lastBytes = 0;
				try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
					byte[] buffer = new byte[8192];
					int n;
					while (!deleted && (n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
						info.mCurrentBytes += n;
						long now = System.currentTimeMillis();
						info.mAverageRate = info.mCurrentBytes * 1000 / Math.max(1, now - start);
						if (info.mTotalBytes > 0) {
							info.mPercentage = (int) (info.mCurrentBytes * 100 / info.mTotalBytes);
						}
						if (now - last >= 1000) {
							info.mRate = (info.mCurrentBytes - lastBytes) * 1000 / (now - last);
							last = now;
							lastBytes = info.mCurrentBytes;
							callback.notifyApp(info);
						}
					}
				}
				if (!deleted) {
					info.mTotalBytes = info.mCurrentBytes;
					info.mPercentage = 100;
					tasks.remove(info.mId);
					callback.notifyDownloadFinish(info);
				}
			} catch (Exception e) {
				if (!deleted) {
					tasks.remove(info.mId);
					LogUtil.error(EngineConstants.LogTag, "download " + info.mUrl + " failed: " + e);
					callback.notifyDownloadError(info, EngineConstants.ERROR_NETWORK);
				}
			}
			if (deleted) {
				file.delete();
			}
		}
	}
}
