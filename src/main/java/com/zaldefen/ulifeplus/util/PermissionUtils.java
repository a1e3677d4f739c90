/*
 * Wraps Android runtime permission checks for activities. checkAndRequestPermissions finds which
 * permissions in a fixed set are not yet granted and asks for all of them in one request. The
 * single-purpose checks go through requestPermissionIfNeeded, each with its own request code.
 * Every check returns true only when the permission is already granted. False means either a
 * request was started, with the answer arriving later in the activity's onRequestPermissionsResult
 * under that code, or an exception occurred. isGpsEnabled only reads the location provider state.
 */
package com.zaldefen.ulifeplus.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import debug.log.util.core.Logger;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

	public static boolean checkAndRequestPermissions(Activity context) {
		try {
			int accessStoragePermission = ContextCompat.checkSelfPermission(context,
					Manifest.permission.WRITE_EXTERNAL_STORAGE);
			int accessStoragePermission2 = ContextCompat.checkSelfPermission(context,
					Manifest.permission.READ_EXTERNAL_STORAGE);
			int accessCameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
			int RecoderPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
			int ReadPhonePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
			int wifiStatetePermission = ContextCompat.checkSelfPermission(context,
					Manifest.permission.CHANGE_WIFI_STATE);

			int wakeLockPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WAKE_LOCK);

			int disableKeyguardPermission = ContextCompat.checkSelfPermission(context,
					Manifest.permission.DISABLE_KEYGUARD);

			// Missing permissions are added in a fixed order, starting with CHANGE_WIFI_STATE, and
			// the system request receives them in that order.
			List<String> listPermissionsNeeded = new ArrayList<>();

			if (wifiStatetePermission != PackageManager.PERMISSION_GRANTED) {
				listPermissionsNeeded.add(Manifest.permission.CHANGE_WIFI_STATE);
			}

			if (accessStoragePermission != PackageManager.PERMISSION_GRANTED) {
				listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if (accessStoragePermission2 != PackageManager.PERMISSION_GRANTED) {
				listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
			}
			if (accessCameraPermission != PackageManager.PERMISSION_GRANTED) {
				listPermissionsNeeded.add(Manifest.permission.CAMERA);
			}
			if (RecoderPermission != PackageManager.PERMISSION_GRANTED) {
				listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
			}
			if (ReadPhonePermission != PackageManager.PERMISSION_GRANTED) {
				listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
			}

			if (disableKeyguardPermission != PackageManager.PERMISSION_GRANTED) {
				listPermissionsNeeded.add(Manifest.permission.DISABLE_KEYGUARD);
			}

			if (wakeLockPermission != PackageManager.PERMISSION_GRANTED) {
				listPermissionsNeeded.add(Manifest.permission.WAKE_LOCK);
			}

			Logger.debug("permiss", listPermissionsNeeded + "");
			// All missing permissions go in one request with code 5; e.g. missing camera and audio
			// give a two-entry array. When none are missing, no dialog is shown and true is
			// returned.
			if (listPermissionsNeeded.size() > 0) {
				String[] permissions = new String[listPermissionsNeeded.size()];
				for (int i = 0; i < listPermissionsNeeded.size(); i++) {
					permissions[i] = listPermissionsNeeded.get(i);
				}
				Logger.debug("permiss", permissions + "");
				ActivityCompat.requestPermissions(context, permissions, 5);
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Checks only the single given permission but requests the whole array, so a caller can ask
	 * for related permissions together.
	 */
	private static boolean requestPermissionIfNeeded(Activity context, String permission, String[] needRequestPermissons,
			int requestCode) {
		try {
			int permissionStatus = ContextCompat.checkSelfPermission(context, permission);
			if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(context, needRequestPermissons, requestCode);
				return false;
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	public static boolean isGpsEnabled(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider is checked; location from the network provider does not count.
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * Request codes used by these checks: storage 1, camera 2, record audio and Wi-Fi state 3,
	 * coarse location 4. A result handler in the activity matches on these.
	 */
	public static boolean checkCameraPermission(Activity context) {
		return requestPermissionIfNeeded(context, Manifest.permission.CAMERA,
				new String[] { Manifest.permission.CAMERA }, 2);
	}

	public static boolean checkCoarseLocationPermission(Activity context) {
		return requestPermissionIfNeeded(context, Manifest.permission.ACCESS_COARSE_LOCATION,
				new String[] { Manifest.permission.ACCESS_COARSE_LOCATION },
				4);
	}

	public static boolean checkRecordAudioPermission(Activity context) {
		return requestPermissionIfNeeded(context, Manifest.permission.RECORD_AUDIO,
				new String[] { Manifest.permission.RECORD_AUDIO }, 3);
	}

	/**
	 * Granted write access is enough to return true. When it is missing, both read and write are
	 * requested under code 1.
	 */
	public static boolean checkStoragePermission(Activity context) {
		return requestPermissionIfNeeded(context, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE },
				1);
	}

	public static boolean checkWifiStatePermission(Activity context) {
		return requestPermissionIfNeeded(context, Manifest.permission.CHANGE_WIFI_STATE,
				new String[] { Manifest.permission.CHANGE_WIFI_STATE },
				3);
	}

}
