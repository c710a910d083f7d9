package com.jalnotra.adfill.a;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * the device and app values of the request, the fetch of images, the logs and the click actions
 */
public class AdUtil {
	private static final String TAG = "AdFill";

	/** the screen's density in dots per inch */
	public static String getDensity(Context context) {
		return String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
	}

	/** the device id */
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** the app's name */
	public static String getAppName(Context context) {
		return encode(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
	}

	/** the name of the network operator */
	public static String getCarrier(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm == null ? "" : encode(tm.getNetworkOperatorName());
	}

	/** the type of the active network, empty when there is none or it can't be read */
	public static String getNetworkType(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			return info == null ? "" : info.getTypeName();
		} catch (Exception e) {
			logError("network type", e);
			return "";
		}
	}

	/** the device's brand */
	public static String getBrand() {
		return encode(Build.BRAND);
	}

	/** the device's model */
	public static String getModel() {
		return encode(Build.MODEL);
	}

	/** the last known location as {lat, lon}, or null */
	public static String[] getLocation(Context context) {
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			for (String provider : lm.getProviders(true)) {
				Location location = lm.getLastKnownLocation(provider);
				if (location != null)
					return new String[] { String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()) };
			}
		} catch (Exception e) {
			logError("location", e);
		}
		return null;
	}

	/** the bytes at url, or null when they can't be fetched */
	public static byte[] fetch(Context context, String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			logError("request " + url, e);
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	public static void logError(String msg, Exception e) {
		Log.e(TAG, msg, e);
	}

	/** shows the place on a map */
	public static void openMap(Context context, String lat, String lon) {
		start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lon)));
	}

	/** writes an SMS to number */
	public static void sendSms(Context context, String number) {
		start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
	}

	/** writes an email to address */
	public static void sendEmail(Context context, String address) {
		start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
	}

	/** dials number */
	public static void call(Context context, String number) {
		start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}

	/** plays the video at url */
	public static void playVideo(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(url), "video/*");
		start(context, intent);
	}

	public static void start(Context context, Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			logError("no app for " + intent, e);
		}
	}

	private static String encode(String value) {
		try {
			return value == null ? null : URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
			return value;
		}
	}
}
