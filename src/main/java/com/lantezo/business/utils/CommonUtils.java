/*
 * Static helpers shared across the app, grouped by purpose: storage and network checks, input
 * validation with regular expressions, toasts and error-code messages, app version lookup, two
 * full-screen popups, MD5 hashing, date formatting and parsing, and photo rotation and saving. The
 * two PopupWindow fields and the storage path cache are the only shared state, and they are all
 * static, so they live as long as the process. Most date helpers take seconds and multiply by
 * 1000, while the "Millis" variants take milliseconds directly. All formatting uses a new
 * SimpleDateFormat in the default time zone on each call, so no formatter is shared between
 * threads.
 */
package com.lantezo.business.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantezo.xms.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class CommonUtils {
	/**
	 * Shared by every showVersionPopup call until it is set back to null.
	 */
	static PopupWindow versionPopup;
	
	/**
	 * Kept across calls and replaced when a call comes from a different context.
	 */
	static PopupWindow exitPopup;

	/**
	 * Null until the first getStoragePath call.
	 */
	private static String storagePathCache;
	/**
	 * Computed once per process and cached, so a later mount or unmount is not reflected. The
	 * result always ends with "/".
	 */
	public static String getStoragePath() {
		if (storagePathCache != null) {
			return storagePathCache;
		}
		// Fallback used when storage is not mounted, the directory is null, or any call throws.
		String storagePath = "/sdcard/";
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File externalStorageDirectory = Environment.getExternalStorageDirectory();
				if (externalStorageDirectory != null) {
					storagePath = externalStorageDirectory.getAbsolutePath();
					if (!storagePath.endsWith("/")) {
						storagePath += "/";
					}
				}
			}
		} catch (Exception e) {
			storagePath = "/sdcard/";
		}
		storagePathCache = storagePath;
		return storagePathCache;
	}
	
	/**
	 * Only MEDIA_MOUNTED counts. Read-only or shared storage reports false.
	 */
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 判断网络是否已连接
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		// True as soon as any network reports CONNECTED. A null manager or network list gives
		// false.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] nis = cm.getAllNetworkInfo();
			if (nis != null)
				for (int i = 0; i < nis.length; i++)
					if (nis[i].getState() == NetworkInfo.State.CONNECTED)
						return true;
		}
		return false;
	}

	/**
	 * 是否为邮箱
	 * 
	 * @param email
	 * @return
	 */
	public static boolean isEmail(final String email) {
		// Leading and trailing whitespace is accepted. Null or empty input returns false before
		// the regex runs.
		return matchesPattern(
				"^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$",
				email);
	}

	/**
	 * 不为空
	 * 
	 * @param value
	 * @return
	 */
	public static boolean isNotEmpty(String value) {
		// Null and "" give false. A string of spaces gives true.
		if (value != null && value != null && value.length() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Password must be numbers or letters and 6~16
	 * 
	 * @param password
	 * @return
	 */
	public static boolean isValidPassword(String password) {
		// Accepts only 6 to 16 ASCII letters or digits. Any other character rejects the whole
		// string.
		return Pattern.compile("^[A-Za-z0-9]{6,16}$").matcher(password)
				.matches();
	}
	
	private static boolean matchesPattern(final String regex, final String value) {
		// Null and "" short-circuit to false, so callers never pass null to the matcher.
		return (value == null || value.equals("")) ? false : Pattern.compile(
				regex).matcher(value).matches();
	}
	
	/**
	 * 用户名验证   数字，字母，汉字，以及下划线
	 * @param username
	 * @return
	 */
	public static boolean isValidUsername(String username) {
		// The pattern uses "*", so an empty string passes. Allowed characters are CJK unified
		// ideographs, ASCII letters, digits and underscore.
		return Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_]*$").matcher(username).matches();
	}

	// 显示Toast
	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
	public static void showToastResId(Context context, int resId) {
		// The resource id is resolved to its string first, then shown like showToast.
		String x = context.getResources().getString(resId);
		Toast.makeText(context, x, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 获取当前版本号
	 * @return
	 */
	public static double getVersionCode(FragmentActivity activity) {
		// The int versionCode is widened to double on return.
		PackageManager packageManager = activity.getPackageManager();
		PackageInfo packageInfo = null;
		// Asks the package manager about this app's own package with no extra flags.
		try {
			packageInfo = packageManager.getPackageInfo(
					activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo.versionCode;
	}
	
	/**
	 * 获取当前版本名
	 * @param activity
	 * @return
	 */
	public static String getVersionName(FragmentActivity activity) {
		// Stays null if the package lookup throws, and the exception is swallowed.
		String versionName = null;
		try {
			// The package info is fetched twice, once for the name and once for the code, and both
			// only feed the log line.
			String pkName = activity.getPackageName();
			versionName = activity.getPackageManager().getPackageInfo(pkName, 0).versionName;
			int versionCode = activity.getPackageManager()
					.getPackageInfo(pkName, 0).versionCode;
			Log.i("", "----pkName=" + pkName + "///versionName="
					+ versionName + "///versionCode=" + versionCode);
		} catch (Exception e) {
		}
		return versionName;
	}

	/**
	 * Login other Exit
	 */
	public static void showLoginExitPopup(Context context, View view, int type) {
		// One PopupWindow is shared across calls on the same screen. Each call replaces its content
		// view and shows it again; another screen gets its own, since a popup hangs on the window
		// of the screen it was made for.
		if (exitPopup == null || exitPopup.getContentView().getContext() != context) {
			exitPopup = new PopupWindow(context);
		}
		// The layout is inflated anew on each call, so texts and listeners from an earlier call
		// never carry over.
		LayoutInflater inflater = LayoutInflater.from(context);
		View loginOther_login = inflater.inflate(
				R.layout.popupwindow_other_login_exit, null);
		TextView loginOther_login_title = (TextView) loginOther_login.findViewById(R.id.tv_temp_title);
		Button loginOther_login_exit = (Button) loginOther_login.findViewById(R.id.btn_temp_sure);
		loginOther_login_exit.setText("确定");
		// Type 0 and type 1 set the title text. Any other type keeps the layout's own title text.
		if (type == 0) {
			loginOther_login_title.setText(context.getResources().getString(R.string.code_11));
		} else if (type == 1) {
			loginOther_login_title.setText(context.getResources().getString(R.string.already_new_version));
		}
		// Drops the layout's top margin and centers the title in its parent. This assumes the
		// title's parent is a RelativeLayout, otherwise the cast fails.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)loginOther_login_title.getLayoutParams();
		lp.topMargin = 0;
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		loginOther_login_title.setLayoutParams(lp);
		exitPopup.setBackgroundDrawable(null);
		// Both dimensions fill the parent, so the popup covers the whole window and the layout
		// centers its own content.
		exitPopup.setWidth(LayoutParams.FILL_PARENT);
		exitPopup.setHeight(LayoutParams.FILL_PARENT);
		exitPopup.setOutsideTouchable(true);
		exitPopup.setContentView(loginOther_login);
		// The anchor view only supplies the window; Gravity.CENTER with zero offsets places the
		// popup in its middle.
		exitPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
		// The listener is bound to this call's type and context. LoginExitClickListener dismisses
		// the same shared popup.
		loginOther_login_exit.setOnClickListener(new LoginExitClickListener(type,context));
	}
	
	public static void showVersionPopup(Context context, View view, String versionNote, String number) {
		// Reused while non-null. The button listeners set it to null, so the next call creates a
		// fresh window.
		if (versionPopup == null) {
			versionPopup= new PopupWindow(context);
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		// As with the other popup, a fresh layout is inflated each time and set as the content
		// view below.
		View versionLayout = inflater.inflate(R.layout.popupwindow_version, null);
		Button btn_sure =  (Button) versionLayout.findViewById(R.id.btn_sure);
		Button btn_cancle =  (Button) versionLayout.findViewById(R.id.btn_cancel);
		btn_cancle.setText("取消");
		btn_sure.setText("确定");
		TextView versionCode = (TextView) versionLayout.findViewById(R.id.tv_version_code);
		// This label gets fixed text, not a version; the caller's values go only to the note view
		// and the call button.
		versionCode.setText("拨打电话");
		TextView versionNoteTv = (TextView) versionLayout.findViewById(R.id.tv_version_note);
		versionNoteTv.setText(versionNote);
		// The same RelativeLayout cast and centering as in showLoginExitPopup, applied to the note
		// text.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)versionNoteTv.getLayoutParams();
		lp.topMargin = 0;
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		versionNoteTv.setLayoutParams(lp);
		versionPopup.setBackgroundDrawable(null);
		versionPopup.setWidth(LayoutParams.FILL_PARENT);
		versionPopup.setHeight(LayoutParams.FILL_PARENT);
		versionPopup.setOutsideTouchable(true);
		versionPopup.setContentView(versionLayout);
		versionPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
		// Unlike the exit popup, the listeners here get no type; the sure button is bound to this
		// call's number and context.
		btn_cancle.setOnClickListener(new CancelClickListener());
		// The number is passed as is into a "tel:" URI when the sure button is pressed.
		btn_sure.setOnClickListener(new CallClickListener(number,context));
	}
	
	/**
	 * 计算字符串的MD5摘要（十六进制）
	 * @param sign
	 * @return
	 */
	public static String getMd5(String sign) {
		// Returned as null when hashing fails, so callers must handle a null result.
		String pwd = null;
		try {
			// Returns 32 lowercase hex characters. Returns null if the UTF-8 encoding raises an
			// IOException.
			pwd = bytesToHex(md5Digest(sign));
		} catch (IOException e) {
			pwd = null;
			e.printStackTrace();
		}
		return pwd;
	}
	
	private static byte[] md5Digest(String src) throws IOException {
		MessageDigest md;
		byte[] b = null;
		try {
			// Looked up by name on each call. If the MD5 algorithm is not available, null is
			// returned.
			md = MessageDigest.getInstance("MD5");
			// UTF-8 bytes are hashed, so the same text gives the same digest on any device
			// charset.
			b = md.digest(src.getBytes("UTF-8"));
		} catch (GeneralSecurityException e) {
			b = null;
		}
		return b;
	}

	/**
	 * A 16-byte MD5 digest comes out as 32 hex characters, two per byte.
	 */
	private static String bytesToHex(byte[] b) {
		StringBuilder hexDigest = new StringBuilder();
		for (int i = 0; i < b.length; i++) {
			// The mask maps a signed byte to 0..255, so byte -1 gives "ff" rather than a
			// sign-extended value.
			String hexString = Integer.toHexString(0x00FF & b[i]);
			// Single-digit values get a zero in front, e.g. 0x0A becomes "0a", which keeps each
			// byte at two characters.
			if (hexString.length() == 1) {
				hexDigest.append("0");
			}
			hexDigest.append(hexString);
		}
		return hexDigest.toString();
	}
	
	public static String formatDateTime(Date date) {
		// A new formatter per call, e.g. a time at 9:05 in the evening gives "21:05" for the time
		// part.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return simpleDateFormat.format(date);
	}
	
    /**
     * 计算两个时间差，返回的是的天数  比如：今天的时间date1 昨天的时间date2
     * @param specialTime  秒
     * @param nowTime  秒
     * @return
     */
    public static int getDayDiff(long specialTime, long nowTime) {
    	/**   
    	 *     0 此判断没有意义
    	 *     1 为今天
    	 *     2 为昨天
    	 *     3  其他
    	 **/  
        int flag = 0;
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Both inputs are seconds, multiplied by 1000 for Date.
        Date spe = new Date(specialTime * 1000);
        Date yes = new Date(nowTime * 1000);
        String speDay = simpleFormat.format(spe);
        String yesDay = simpleFormat.format(yes);
        // Whole dates are compared: the same date is today, the date before it yesterday.
        Calendar before = Calendar.getInstance();
        before.setTime(yes);
        // Calendar.add handles month and year boundaries, so the day before the 1st of a month is
        // the last day of the previous month.
        before.add(Calendar.DAY_OF_MONTH, -1);
        if (speDay.equals(yesDay)) {
        	flag = 1;
        } else if (speDay.equals(simpleFormat.format(before.getTime()))) {
        	flag = 2;
        } else {
        	flag = 3;
        }
        return flag;
    }
    
	/**
	 * 把秒转换为 MM-dd HH:mm 格式
	 */
	public static String formatMonthDayTime(long timestamp) {
		final String DATE_FORMAT_SITE = "MM-dd HH:mm";
		// The input is in seconds. Formatting uses the default time zone and locale.
		Long timestampLong = timestamp * 1000;
		String date = new SimpleDateFormat(DATE_FORMAT_SITE).format(new Date(timestampLong));
		return date;
	}
	
	/**
	 * The "Millis" variants take milliseconds. The others multiply seconds by 1000.
	 */
	public static String formatYearMonthMillis(long timestamp) {
		final String DATE_FORMAT_SITE = "yyyy年MM月";
		// No multiplication here, unlike formatYearMonth just below, which takes seconds.
		Long timestampLong = timestamp;
		String date = new SimpleDateFormat(DATE_FORMAT_SITE).format(new Date(timestampLong));
		return date;
	}
	
	/**
	 * Output looks like four digits of year, the year character, two digits of month and the month
	 * character, which parseYearMonth reads back.
	 */
	public static String formatYearMonth(long timestamp) {
		final String DATE_FORMAT_SITE = "yyyy年MM月";
		Long timestampLong = timestamp * 1000;
		String date = new SimpleDateFormat(DATE_FORMAT_SITE).format(new Date(timestampLong));
		return date;
	}
	
	/**
	 * The millisecond twin of formatMonthDay's first step, returning the whole "yyyy-MM-dd"
	 * string.
	 */
	public static String formatDateMillis(long timestamp) {
		final String DATE_FORMAT_SITE = "yyyy-MM-dd";
		long timestampLong = timestamp;
		Date currentTime = new Date();
		String date = new SimpleDateFormat(DATE_FORMAT_SITE).format(new Date(timestampLong));
		return date;
	}
	
	public static String getDayOfMonthMillis(long timestamp) {
		final String DATE_FORMAT_SITE = "yyyy-MM-dd";
		long timestampLong = timestamp;
		Date currentTime = new Date();
		String date = new SimpleDateFormat(DATE_FORMAT_SITE).format(new Date(timestampLong));
		// In "yyyy-MM-dd", indexes 8-9 hold dd, 0-3 hold yyyy and 5-6 hold MM.
		return date.substring(8, 10);
	}
	
	/**
	 * 把秒转换为固定格式：yyyy-MM-dd,从而提取出其中的天数
	 * @param timestamp
	 * @return
	 */
	public static String getDayOfMonth(long timestamp) {
		final String DATE_FORMAT_SITE = "yyyy-MM-dd";
		long timestampLong = timestamp * 1000;
		Date currentTime = new Date();
		String date = new SimpleDateFormat(DATE_FORMAT_SITE).format(new Date(timestampLong));
		return date.substring(8, 10);
	}
	
	/**
	 * The first four characters are the year, e.g. "yyyy-MM-dd" yields "yyyy".
	 */
	public static String getYearMillis(long timestamp) {
		final String DATE_FORMAT_SITE = "yyyy-MM-dd";
		long timestampLong = timestamp;
		Date currentTime = new Date();
		String date = new SimpleDateFormat(DATE_FORMAT_SITE).format(new Date(timestampLong));
		return date.substring(0, 4);
	}
	
	/**
	 * Characters 5 and 6 are the month with its leading zero, e.g. "03" for March.
	 */
	public static String getMonthMillis(long timestamp) {
		final String DATE_FORMAT_SITE = "yyyy-MM-dd";
		long timestampLong = timestamp;
		Date currentTime = new Date();
		String date = new SimpleDateFormat(DATE_FORMAT_SITE).format(new Date(timestampLong));
		return date.substring(5, 7);
	}
	
	/**
	 * 按 yyyy 解析字符串，返回毫秒
	 * @param timestamp
	 * @return
	 */
	public static long parseYear(String timestamp) {
		SimpleDateFormat sFormat1 = new SimpleDateFormat("yyyy");
		Date date = null;
		try {
			// Only the year is read, so month and day take their first values, January 1st.
			date = sFormat1.parse(timestamp);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The result is midnight at the start of that year in the default time zone.
		long timestampLong = date.getTime();
		return timestampLong;
	}
	
	/**
	 * The input must contain the same year and month characters that formatYearMonth writes. A
	 * string produced by formatYearMonthMillis parses back to local midnight on the first day of
	 * that month.
	 */
	public static long parseYearMonth(String timestamp) {
		SimpleDateFormat sFormat1 = new SimpleDateFormat("yyyy年MM月");
		Date date = null;
		try {
			date = sFormat1.parse(timestamp);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long timestampLong = date.getTime();
		return timestampLong;
	}
	
	public static long parseDate(String timestamp) {
		final String DATE_FORMAT_SITE = "yyyy-MM-dd";
		// Reads only the date, so any time part is dropped and the result is local midnight.
		SimpleDateFormat sFormat = new SimpleDateFormat(DATE_FORMAT_SITE);
		Date date = null;
		try {
			date = sFormat.parse(timestamp);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar calendar = Calendar.getInstance();
		// The Calendar round trip returns the same millis as date.getTime(), which is local
		// midnight of that day.
		calendar.setTime(date);
		return calendar.getTimeInMillis();
	}

	/**
	 * Takes seconds, formats the full date and then cuts off the year and its dash.
	 */
	public static String formatMonthDay(long timestamp) {
		final String DATE_FORMAT_SITE = "yyyy-MM-dd";
		Long timestampLong = timestamp * 1000;
		String date = new SimpleDateFormat(DATE_FORMAT_SITE).format(new Date(timestampLong));
		// Index 5 onward of "yyyy-MM-dd" leaves "MM-dd".
		return date.substring(5, date.length());
	}
	
	/**
	 * Takes seconds and shows only 24-hour hours and minutes, so times on different days can give
	 * the same text.
	 */
	public static String formatTime(long timestamp) {
		final String DATE_FORMAT_SITE = "HH:mm";
		Long timestampLong = timestamp * 1000;
		String date = new SimpleDateFormat(DATE_FORMAT_SITE).format(new Date(timestampLong));
		return date;
	}
	
	/**
	 * Integer division by 10 gives 0 for any one-digit value: 5 becomes "05" and 12 stays "12".
	 */
	public static String padToTwoDigits(int value) {
		// Any value from -9 to 9 gets a leading "0".
		int num = value / 10;
		if (num == 0)
			return "0" + value;
		else
			return "" + value;
	}
	
	/**
	 * Compared with padToTwoDigits this checks the value directly: 7 becomes "07" and 10 stays
	 * "10".
	 */
	public static String toTwoDigits(int value) {
		// Every value below 10 gets a leading "0", including negatives.
		if (value >= 10)
			return "" + value;
		else
			return "0" + value;
	}

	public static String getWeekdayName(long timestamp) {
		Long timestampLong = timestamp * 1000;
		Date date = new Date(timestampLong);
		String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
				"星期六" };
		final String DATE_FORMAT_SITE = "yyyy-MM-dd";
		SimpleDateFormat sFormat = new SimpleDateFormat(DATE_FORMAT_SITE);
		String sDate = sFormat.format(date);
		System.out.println("TIME==" + sDate);
		Calendar cal = Calendar.getInstance();
		try {
			// Formatting and then parsing drops the time of day, keeping local midnight of the
			// same date.
			cal.setTime(sFormat.parse(sDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int w = cal.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes weekDays from 0 to 6.
		w = w - 1;
		if (w < 0)
			w = 0;
		// A Saturday gives DAY_OF_WEEK 7, index 6, the last name in the array.
		return weekDays[w];
	}
	
	public static void showMessageByCode(Context context, int errCode) {
		// Codes not listed show nothing. Codes 6 and 16 show the same text.
		switch (errCode) {
		case 1:
			Toast.makeText(context, "账号不存在！", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(context, "密码错误！", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(context, "该号码已被注册", Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(context, "操作失败！", Toast.LENGTH_SHORT).show();
			break;
		case 5:
			Toast.makeText(context, "暂无数据！", Toast.LENGTH_SHORT).show();
			break;
		case 6:
			Toast.makeText(context, "加载失败！", Toast.LENGTH_SHORT).show();
			break;
		case 7:
			Toast.makeText(context, "短信验证码不正确！", Toast.LENGTH_SHORT).show();
			break;
		case 8:
			Toast.makeText(context, "当前已是最新版本！", Toast.LENGTH_SHORT)
					.show();
			break;
		case 9:
			Toast.makeText(context, "验证码已过期，请点击重新发送！", Toast.LENGTH_SHORT).show();
			break;
		case 12:
			Toast.makeText(context, "上传失败！", Toast.LENGTH_SHORT).show();
			break;
		case 15:
			Toast.makeText(context, "二维码识别失败！", Toast.LENGTH_SHORT).show();
			break;
		case 16:
			Toast.makeText(context, "加载失败！", Toast.LENGTH_SHORT).show();
			break;
		case 18:
			Toast.makeText(context, "新密码与原密码相同！", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	/**
	 * 照片的EXIF方向对应的顺时针旋转角度：0、90、180或270，读取失败为0
	 */
	public static int getExifRotation(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Flipped or transposed orientations fall through and give 0, the same as normal.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 按角度顺时针旋转图片，角度为0时返回原图
	 */
	public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
		// No new bitmap is made when there is nothing to do; the caller gets back the same object.
		if (degrees == 0 || bitmap == null) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// Returns a new bitmap with swapped width and height for 90 and 270 degrees; the input
		// bitmap is left as it is.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 把图片以PNG格式保存到文件，覆盖原有内容
	 */
	public static void saveBitmap(Bitmap bitmap, File file) {
		try {
			FileOutputStream fos = new FileOutputStream(file);
			// PNG is lossless, so the quality value has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
