/*
 * Downloads an installer package from the "url" extra of the start intent, shows its progress in
 * an ongoing notification, then hands the file to the system installer or shows a failure toast.
 * onStartCommand sets up the shared notification state on the main thread and starts a worker
 * thread that runs download. Every progress step and the final result are posted back through the
 * handler, so showProgress and onDownloadFinished run on the thread that created the service. The
 * service stops itself once the result is handled.
 */
package com.lantezo.business.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.lantezo.business.utils.CommonUtils;
import com.lantezo.xms.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：下载extra "url"指向的安装包，通知栏显示下载进度，下载完成后交给安装程序
 */
public class UpdateService extends Service {

	private static final int NOTIFICATION_ID = 1;

	/**
	 * Built without a Looper argument, so it binds to the thread that constructs the service;
	 * posts from the download thread run there.
	 */
	private final Handler handler = new Handler();
	private NotificationManager notificationManager;
	private Notification.Builder builder;
	/**
	 * The same RemoteViews is changed on each progress step and the builder is rebuilt from it, so
	 * the notification always shows the latest values.
	 */
	private RemoteViews progressViews;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String url = intent.getStringExtra("url");
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		progressViews = new RemoteViews(getPackageName(), R.layout.app_update);
		progressViews.setImageViewResource(R.id.ivLogo, R.drawable.ic_launcher);
		builder = new Notification.Builder(this).setSmallIcon(R.drawable.ic_launcher).setOngoing(true)
				.setContent(progressViews);
		// Posts 0% before the thread starts, so the notification appears at once.
		showProgress(0);
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(url);
			}
		}).start();
		// If the process is killed, the service is not restarted, so an interrupted download is
		// not resumed.
		return START_NOT_STICKY;
	}

	private void download(String url) {
		// The file name is fixed, so each download overwrites the last one.
		File apkFile = new File(getExternalFilesDir(null), "update.apk");
		boolean done = false;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			int total = conn.getContentLength();
			InputStream is = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(apkFile);
			byte[] buffer = new byte[4096];
			int read = 0;
			int len;
			int lastPercent = 0;
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				read += len;
				// With total 2,000,000 and read 1,000,000 this gives 50. If the server sends no
				// length, total is -1 and progress stays at 0 until the end.
				final int percent = total > 0 ? read * 100 / total : 0;
				// Posts only when the whole percent changes, so the notification is updated at
				// most about 100 times.
				if (percent != lastPercent) {
					lastPercent = percent;
					handler.post(new Runnable() {
						@Override
						public void run() {
							showProgress(percent);
						}
					});
				}
			}
			fos.close();
			is.close();
			conn.disconnect();
			done = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// False after any exception, even if part of the file was written, so a partial file is
		// never installed.
		final boolean success = done;
		final Uri apkUri = Uri.fromFile(apkFile);
		handler.post(new Runnable() {
			@Override
			public void run() {
				onDownloadFinished(success, apkUri);
			}
		});
	}

	private void showProgress(int percent) {
		progressViews.setProgressBar(R.id.pbDownload, 100, percent, false);
		progressViews.setTextViewText(R.id.tvProcess, percent + "%");
		notificationManager.notify(NOTIFICATION_ID, builder.build());
	}

	private void onDownloadFinished(boolean success, Uri apkUri) {
		notificationManager.cancel(NOTIFICATION_ID);
		if (success) {
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(apkUri, "application/vnd.android.package-archive");
			// A Service context has no task of its own, so the activity must be started in a new
			// task.
			install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(install);
		} else {
			CommonUtils.showToast(this, "下载失败！");
		}
		stopSelf();
	}
}
