/*
 * Static file helpers: finding the external storage root, reading a UTF-8 text file into one
 * string, copying a character stream into a file, deleting a file, and copying a packaged asset to
 * a path only if nothing exists there yet. The read, write and copy helpers catch their own
 * exceptions, print them, and fall back to an empty string, false or doing nothing.
 */
package com.qualatec.securitypay.common;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class FileControl {

	public static int state = 2;

	public static String getSDPath() {
		// Returns null when external storage is not mounted, so callers must check before building
		// paths on it.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			return Environment.getExternalStorageDirectory().toString();
		} else {
			return null;
		}
	}

	public static String readFile(String filePath) {
		try {
			String encoding = "UTF-8";
			String rtnstr = "";
			File file = new File(filePath);
			// A missing path or a directory gives an empty string, and lines are joined with no
			// separator, so "a\nb" reads back as "ab".
			if (file.isFile() && file.exists()) {
				InputStreamReader read = new InputStreamReader(new FileInputStream(file), encoding);
				BufferedReader bufferedReader = new BufferedReader(read);
				String lineTXT = null;
				while ((lineTXT = bufferedReader.readLine()) != null) {
					rtnstr = rtnstr + lineTXT;
				}
				read.close();
				bufferedReader.close();
			}
			return rtnstr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static boolean writeFile(InputStream is, String filePath) {
		try {
			FileWriter fw;
			File file = new File(filePath);

			if (file.exists()) {
				// An existing file is removed first, so the result holds only the new stream's
				// content.
				file.delete();
			}
			// A bare file name has no parent, so getParentFile() returns null and the resulting
			// exception makes the method return false.
			file.getParentFile().mkdirs();
			// FileWriter writes in the platform default charset, while the input is decoded as
			// UTF-8.
			fw = new FileWriter(file);
			BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"), 1024);
			char[] buffer = new char[1024];
			int len;
			while ((len = br.read(buffer)) > 0) {
				fw.write(buffer, 0, len);
			}

			fw.flush();
			fw.close();
			br.close();
			is.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static void deleteFile(String filePath){
		File delFile = new File(filePath);
		if (delFile.exists()){
			delFile.delete();
		}
	}

	public static int fileSystemState(Context context) {
		if (context.getFilesDir() != null) {
			// Returns 1 when the app's private files directory is available, otherwise 2.
			return 1;
		} else {
			return 2;
		}
	}

	public static void inputstreamtofile(String filePath,Context context) {
		try {
			InputStream ins;
			ins = context.getResources().getAssets().open("number.txt");
			File file = new File(filePath);
			// An existing target is left untouched, so the asset is copied only once.
			if(!file.exists()){
				OutputStream os = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int bytesRead;
				while ((bytesRead = ins.read(buffer, 0, 8192)) != -1) {
					os.write(buffer, 0, bytesRead);
				}
				os.close();
			}
			ins.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
