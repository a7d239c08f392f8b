package com.qualatec.twOfflineSdk.tools;

import android.os.Environment;

import java.io.File;

/**
 * Where the SDK keeps its files on the SD card, so they outlive a reinstall: the logged-in user,
 * the third-party user, the device's UUID and the date it was made.
 */
public class FilePath {
	/**
	 * Read once when the class loads; reading or writing these files needs external-storage
	 * permission.
	 */
	static final String DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "qualatec" + File.separator;

	public static final String User_Path = DIR + "user.dat";
	public static final String ThirdUser_Path = DIR + "thirduser.dat";
	public static final String UUID_Path = DIR + "uuid.dat";
	public static final String DATE_Path = DIR + "date.dat";
}
