package com.qualatec.securitypay.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * What the SDK reads of the device, through the platform.
 */
public class DeviceUtil {

	/** The name of the process this code runs in, or null. */
	public static String getCurProcessName(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		int pid = Process.myPid();
		// getRunningAppProcesses can return null, and then the name is null.
		if (am.getRunningAppProcesses() != null) {
			for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		return null;
	}

	/** The SIM operator as an ICCID.OPERATOR code, "" when there is none or it is not Chinese. */
	public static String getOperatorCode(Context context) {
		String op = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getSimOperator gives MCC+MNC; for example, "46002" maps to China Mobile's "46000".
			op = tm.getSimOperator();
		} catch (Exception e) {
			return "";
		}
		if (op == null) {
			return "";
		}
		// Several MNCs fold into one code per operator, so callers compare only with
		// ICCID.OPERATOR codes.
		if (op.equals("46000") || op.equals("46002") || op.equals("46007") || op.equals("46008")) {
			return ICCID.OPERATOR.CHINAMOBILE.getCode();
		}
		if (op.equals("46001") || op.equals("46006") || op.equals("46009")) {
			return ICCID.OPERATOR.CHINAUNICOM.getCode();
		}
		if (op.equals("46003") || op.equals("46005") || op.equals("46011")) {
			return ICCID.OPERATOR.CHINATELECOM.getCode();
		}
		return "";
	}

	/** {imei, imsi, mac}; a value that cannot be read is "". */
	public static String[] getDeviceInfo(Context context) {
		String imei = "";
		String imsi = "";
		String mac = "";
		// Each read has its own try, so a refused phone read still leaves the MAC read.
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = nonNull(tm.getDeviceId());
			imsi = nonNull(tm.getSubscriberId());
		} catch (Exception e) {
			// no permission or no phone
		}
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			mac = nonNull(wifi.getConnectionInfo().getMacAddress());
		} catch (Exception e) {
			// no wifi
		}
		return new String[] { imei, imsi, mac };
	}

	/** The app's signing certificate, as characters; "" when it has none. */
	public static String getSignature(Context context) {
		try {
			Signature[] signatures = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			if (signatures != null && signatures.length > 0) {
				// Only the first signer is returned, as hex characters.
				return signatures[0].toCharsString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static boolean haveInternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No ConnectivityManager, or no active network, counts as no internet.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** True when a SIM card is ready. */
	public static boolean getSimState(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/** The first IPv4 address that is not a loopback one, or null. */
	public static String getLocalIpAddress() {
		try {
			// getNetworkInterfaces can return null, and Collections.list then throws; the catch
			// makes that a null result.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// Four address bytes means IPv4; IPv6 addresses (16 bytes) are passed over.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}
}
