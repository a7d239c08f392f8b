/*
 * Downloads an update package from mUrl behind a modal progress dialog. startDownload builds the
 * Handler and the dialog, then starts a worker thread running mApkRunnable. The worker streams the
 * response into a .tmp file in the getApkPath directory and renames it to mSavedApkName at end of
 * stream. It writes mCurProgress and the size strings and posts message codes. The Handler, on the
 * UI thread, reads those fields, updates or dismisses the dialog and reports to mListener, calling
 * installApk after success. The cancel button sets mInterceptFlag, which the worker checks after
 * each chunk.
 */
package com.qualatec.securitypay.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatec.securitypay.common.Resource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * Downloads the update APK in-app, showing progress in a dialog.
 */
public class WindowDownload extends DownloadBase {
	
	private static final String TAG = "WindowDownload";
	
	private static final int DOWN_NOSDCARD = 0;
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_FAILED = 3;
	private static final int DOWN_CANCELED = 4;
	
	private Handler mHandler;
	private ProgressBar mProgress;
	private TextView mProgressText;
	private Dialog mDownloadDialog;
	
	private String mApkFilePath="";
	private String mApkFileSize;
	private String mTmpFileSize;
	private String mTmpFilePath="";
	private int mCurProgress;
	/**
	 * Set on the UI thread by the cancel button; the download loop stops once it sees it true.
	 */
	private boolean mInterceptFlag;
	
	WindowDownload(Activity activity, String url, DownloadListener listener){
		super(activity, url, listener);
	}
	
	private void downloadApk(){
		new Thread(mApkRunnable).start();
	}
	
	private void initHandler() {
		// A Handler made without a Looper binds to the calling thread's looper, so startDownload
		// must run on the UI thread for these view and toast calls to work.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case DOWN_UPDATE:
					mProgress.setProgress(mCurProgress);
					mProgressText.setText(mTmpFileSize+"/"+mApkFileSize);
					break;
				case DOWN_OVER:
					mDownloadDialog.dismiss();
					mListener.onSuccessful("download successful");
					installApk();	
					break;
				case DOWN_FAILED:
					mDownloadDialog.dismiss();
					mListener.onFailed("download failed.");
					break;
				case DOWN_CANCELED:
					mDownloadDialog.dismiss();
					mListener.onCanceled("download is being canceled.");
					break;
				case DOWN_NOSDCARD:
					mDownloadDialog.dismiss();                                
					Toast.makeText(mActivity, "无法下载安装文件，请检查SD卡是否挂载", Toast.LENGTH_LONG).show();
					mListener.onFailed("download can not proceed without sdcard.");
					break;
				default:
					break;
				}
			}
		};
	}
	
	@Override
	public void startDownload(int allowedNetworkTypes) {
		// The Handler must exist before the cancel button or the worker thread can post to it.
		initHandler();
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle("正在下载新版本");
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		View v = inflater.inflate(Resource.getLayout(mActivity, "tw_version_update_progress"), null);
		mProgress = (ProgressBar)v.findViewById(Resource.getId(mActivity, "update_progress"));
		mProgressText = (TextView)v.findViewById(Resource.getId(mActivity, "update_progress_text"));
		builder.setView(v);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				mInterceptFlag = true;
				mHandler.sendEmptyMessage(DOWN_CANCELED);
			}
		});
		mDownloadDialog = builder.create();
		// With both turned off, only the cancel button lets the user close the dialog.
		mDownloadDialog.setCanceledOnTouchOutside(false);
		mDownloadDialog.setCancelable(false);
		mDownloadDialog.show();
		downloadApk();
	}
	
	@Override
	public String getApkPath() {
		// Returns a directory ending in a separator, so callers append a file name directly:
		// <external storage root>/<package>/ when mounted, else <files dir>/<package>/.
		String apkPath ;
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			apkPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator
					+ mActivity.getPackageName()
					+ File.separator;
		} else {
			apkPath = mActivity.getFilesDir().toString()
					+ File.separator
					+ mActivity.getPackageName()
					+ File.separator;
		}
		return apkPath;
	}
	
	private Runnable mApkRunnable = new Runnable() {
		public void run() {
			try {	
				if(mSavedApkName != null){
					String tmpApk = mSavedApkName + ".tmp";
					String savePath = getApkPath();
					File file = new File(savePath);
					if (!file.exists()) {
						file.mkdirs();
					}
					String apkFilePath = savePath+ mSavedApkName;
					String tmpFilePath = savePath + tmpApk;
					File ApkFile = new File(apkFilePath);
					File tmpFile = new File(tmpFilePath);
					// Writing to the .tmp file first means the final name appears only after a
					// complete read and a successful rename.
					FileOutputStream fos = new FileOutputStream(tmpFile);

					URL url = new URL(mUrl);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();

					DecimalFormat df = new DecimalFormat("0.00");
					// Converts bytes to megabytes with two decimals, so a length of 2097152 gives
					// "2.00MB".
					mApkFileSize =  df.format((float)length/1024/1024)
										+"MB";
					int count = 0;
					byte buf[] = new byte[1024];

					// Reads up to 1024 bytes per pass. A read of zero or less is taken as end of
					// stream, and DOWN_OVER is posted, or DOWN_FAILED if the rename fails.
					do {
						int numread = is.read(buf);
						count += numread;
						mTmpFileSize = df.format((float) count / 1024 / 1024)
								+ "MB";
						// With count 1048576 and length 2097152, the bar is set to 50.
						mCurProgress = (int) (((float) count / length) * 100);
						mHandler.sendEmptyMessage(DOWN_UPDATE);
						if (numread <= 0) {
							if(tmpFile.renameTo(ApkFile)){
								mHandler.sendEmptyMessage(DOWN_OVER);
							}else{
								mHandler.sendEmptyMessage(DOWN_FAILED);
							}
							break;
						}
						// After cancel sets the flag, this chunk is still written before the loop
						// ends. The cancel button has already posted DOWN_CANCELED, so no result
						// code is sent from here.
						fos.write(buf, 0, numread);
					} while (!mInterceptFlag);

					fos.close();
					is.close();
				}else{
					Log.e(TAG, "invalid download url for update.");
				}
			} catch (MalformedURLException e) {
				// Any exception is reported as DOWN_FAILED, which closes the dialog through the
				// Handler and calls onFailed.
				e.printStackTrace();
				mHandler.sendEmptyMessage(DOWN_FAILED);
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(DOWN_FAILED);
			}catch (Exception e) {
				mHandler.sendEmptyMessage(DOWN_FAILED);
			}
		}
	};
}
