/*
 * Downloads an APK into app-private storage while a horizontal progress dialog shows the bytes
 * received, then opens the saved file with the package installer. beginDown shows the dialog and
 * starts a worker thread running down_file, which reports only through sendMsg to the Handler. The
 * Handler updates or dismisses the dialog and shares the fileSize and downLoadFileSize fields with
 * the worker. beginDown relies on the activity and title set by the three-argument constructor.
 */
package com.torvodor.freshorder.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.client.ClientProtocolException;

/**
 * 获取新版本后，下载安装APK
 */
public class DownInstallAPK {
	private String TAG = DownInstallAPK.class.getName();
	private ProgressDialog proDialog;
	private Activity _this;
	private String title;
	private String mainUrl = "";

	/*
	 * 传入新的文件名
	 */
	public DownInstallAPK(Activity _this, String title, String newUrl) {
		this._this = _this;
		this.title = title;
		if(newUrl != null && newUrl.startsWith("http://")){
			mainUrl = newUrl;
		}else{
			mainUrl = Constant.URL.replace("jsonsrv", "")+ "android/downapk?fileName=" + (newUrl != null ? newUrl : Constant.APPNAME);
		}
	}

	public DownInstallAPK() {
	}

	public void beginDown() {
		proDialog = new ProgressDialog(_this);
		proDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		proDialog.setTitle(title);
		proDialog.setProgress(0);
		proDialog.setCanceledOnTouchOutside(false);
		proDialog.show();
		new Thread() {
			@Override
			public void run() {
				try {
					down_file(mainUrl);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	// 下载功能文件
	private void down_file(String url) throws IOException {
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			URL myURL = new URL(url);

			URLConnection conn = myURL.openConnection();
			conn.connect();

			is = conn.getInputStream();
			fileSize = conn.getContentLength();// 根据响应获取文件大小
			// A length of zero or below (URLConnection gives -1 when it is unknown) is treated as
			// an error reply: the body is read as text, decoded and sent as a -1 message, and
			// nothing is saved.
			if (fileSize <= 0) {
				StringBuffer out = new StringBuffer();
				byte[] b = new byte[512];
				for (int n; (n = is.read(b)) != -1;) {
					out.append(new String(b, 0, n));
				}
				Message msg = new Message();
				msg.getData().putString("error", "下载失败01-->"+StringUtil.getDecodeVal(out.toString(),null));
				sendMsg(-1, msg);
				return;
			}
			// MODE_PRIVATE replaces any earlier zdp.apk in the app's files directory, the same
			// path openFile reads.
			fos = _this.getApplicationContext().openFileOutput("zdp.apk",
					Context.MODE_PRIVATE);

			byte[] buf = new byte[1024];
			downLoadFileSize = 0;
			sendMsg(0);
			// Each chunk of up to 1024 bytes posts one progress message, but the Handler reads the
			// shared counter when it runs, so it may show a later total.
			for (int numread; (numread = is.read(buf)) != -1;) {
				fos.write(buf, 0, numread);
				downLoadFileSize += numread;
				sendMsg(1);// 更新进度条
			}
			sendMsg(2);// 关闭进度条
		} catch (Exception e) {
			Message msg = new Message();
			msg.getData().putString("error", e.getMessage());
			sendMsg(-1, msg);
			CodeUtil.dBug(TAG, e + "下载新版本异常" + url);
		} finally {
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}
		}

	}

	private int fileSize;// 文件大小
	private int downLoadFileSize;

	// 处理下载事件
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				// 0 sets the dialog maximum to the byte count, 1 advances progress in bytes, 2
				// closes the dialog and starts installation, and -1 shows the error.
				switch (msg.what) {
				case 1: {
					proDialog.setProgress(downLoadFileSize);
				}
					break;
				case 0: {
					proDialog.setMax(fileSize);
					proDialog.setProgress(downLoadFileSize);
				}
					break;
				case 2: {
					proDialog.dismiss();// 结束掉进度条对话框
					openFile();
				}
					break;
				case -1:
					String error = msg.getData().getString("error");
					Toast.makeText(_this, "下载失败01-->" + error,
							Toast.LENGTH_LONG).show();
					proDialog.dismiss();
					break;
				}
			}
			super.handleMessage(msg);
		}
	};

	private void sendMsg(int flag, Message msg) {
		if (msg == null) {
			msg = new Message();
		}
		msg.what = flag;
		handler.sendMessage(msg);
	}

	private void sendMsg(int flag) {
		sendMsg(flag, null);
	}

	// 打开APK程序代码
	private void openFile() {
		try {
			// Rebuilds the path that openFileOutput wrote to, so both names must stay in step.
			String pathFile = _this.getFilesDir() + File.separator + "zdp.apk";
			File file = new File(pathFile);
			if (!file.isFile()) {
				Toast.makeText(_this, "安装失败文件不存在", Toast.LENGTH_LONG)
						.show();
				return;
			}
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			_this.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(_this, "安装失败-->" + e.getMessage(), Toast.LENGTH_LONG)
					.show();
			proDialog.dismiss();
			CodeUtil.dBug(TAG, e + "安装新版本异常");
		}
	}
}
