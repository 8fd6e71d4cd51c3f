/*
 * Static helpers the SDK calls directly: device and install facts from the platform, small text
 * files kept under the app's folder in external storage, display formats for amounts and phone
 * numbers, and decoding of user-picked images into scaled bitmaps or JPEG bytes. The helpers share
 * no state apart from the fixed storage paths.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.TypedValue;

import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers of the SDK: device and app facts, the cached config files, phone and amount
 * formats, and images picked by the user.
 */
public final class ConfigReader {
	/**
	 * A folder named ScoinSDK at the root of external storage, with a trailing separator so that
	 * file names can be appended.
	 */
	public static final String appDirectory = Environment.getExternalStorageDirectory() + File.separator + "ScoinSDK" + File.separator;

	private static File configFile(String packageName, String name) {
		// Config files live at Android/data/<packageName>/<name> under external storage, so
		// readConfig and writeConfig called with the same two names use the same file.
		return new File(Environment.getExternalStorageDirectory(), "Android" + File.separator + "data" + File.separator + packageName + File.separator + name);
	}

	/**
	 * Returns "" when the file has not been written.
	 */
	public static String readConfig(String packageName, String name) {
		InputStream in = null;
		// The whole file is read into memory and decoded as UTF-8; a missing file or any read
		// error gives "".
		try {
			in = new FileInputStream(configFile(packageName, name));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			return "";
		} finally {
			IoUtils.closeQuietly(in);
		}
	}

	public static void writeConfig(String data, String packageName, String name) {
		File file = configFile(packageName, name);
		// Missing folders are created first; an existing file is overwritten, and a write error is
		// only printed.
		file.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(out);
		}
	}

	/**
	 * Groups thousands with dots, e.g. 20000 gives "20.000".
	 */
	public static String formatAmount(double amount) {
		// The format rounds off the fraction, and the commas it uses for grouping become dots,
		// e.g. 1234567 gives "1.234.567".
		return new DecimalFormat("#,###").format(amount).replace(',', '.');
	}

	/**
	 * Hides all digits but the first and last three and keeps the length, e.g. "0912345678" gives
	 * "091****678".
	 */
	public static String formatPhoneNumber(String phone) {
		// Seven or more characters are needed for anything to be hidden, e.g. "0912345" gives
		// "091*345"; shorter or null input is returned as is.
		if (phone == null || phone.length() <= 6) {
			return phone;
		}
		StringBuilder masked = new StringBuilder(phone.substring(0, 3));
		for (int i = 3; i < phone.length() - 3; i++) {
			masked.append('*');
		}
		return masked.append(phone.substring(phone.length() - 3)).toString();
	}

	public static Account[] getGoogleAccounts(AccountManager accountManager) {
		return accountManager.getAccountsByType("com.google");
	}

	public static String[] getAccountNames(Account[] accounts) {
		String[] names = new String[accounts.length];
		for (int i = 0; i < accounts.length; i++) {
			names[i] = accounts[i].name;
		}
		return names;
	}

	public static int getAppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// This is reached only if the app's own package is not found, and it is turned into an
			// unchecked exception.
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	public static boolean isPlayServicesAvailable(Context context) {
		// 0 is the success result of the Play services check.
		return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == 0;
	}

	public static boolean isAppInstalled(String packageName, Context context) {
		try {
			context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Decodes the image at most w by h, keeping its proportions, or null if it is no image.
	 */
	public static Bitmap loadBitmap(Context context, Uri uri, int width, int height) throws FileNotFoundException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = context.getContentResolver().openInputStream(uri);
		BitmapFactory.decodeStream(in, null, options);
		IoUtils.closeQuietly(in);
		options.inSampleSize = 1;
		// The sample size doubles while the halved image still covers w by h; e.g. a 4000x3000
		// image asked for at 1000x500 gets 4 and decodes to 1000x750.
		while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		in = context.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		IoUtils.closeQuietly(in);
		// The sample size keeps it at least w by h; the rest is scaled down.
		float scale = bitmap == null ? 1 : Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		if (scale < 1) {
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
		}
		return bitmap;
	}

	/**
	 * The image scaled as by loadBitmap, as JPEG bytes; null if it is no image.
	 */
	public static byte[] loadImageBytes(Context context, Uri uri, int width, int height) throws FileNotFoundException {
		Bitmap bitmap = loadBitmap(context, uri, width, height);
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG at quality 90.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	public static String newImageFileName() {
		return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
	}

	public static String getFacebookAppId(Context context) {
		try {
			// Any failure, including an app with no meta-data, gives null.
			return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
					.metaData.getString("com.facebook.sdk.ApplicationId");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Whether the device can send an SMS: it has telephony and a ready SIM card.
	 */
	public static boolean canSendSms(Context context) {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
				&& telephony != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * "phone" below 600 dp of smallest width, "tablet10" from 720 dp, "tablet7" between.
	 */
	public static String getDeviceType(Context context) {
		int smallestWidth = context.getResources().getConfiguration().smallestScreenWidthDp;
		if (smallestWidth >= 720) {
			return "tablet10";
		}
		return smallestWidth >= 600 ? "tablet7" : "phone";
	}

	public static int dpToPx(Context context, int dp) {
		// The pixel value is truncated toward zero.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	public static void installApk(Activity activity, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// Lets the installer start as a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	/**
	 * The install source when the referrer names none: the installing store's package, or "direct".
	 */
	public static String getDefaultSource(Context context) {
		String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		return installer != null ? installer : "direct";
	}
}
