/*
 * Static values for requests: the Android id through AppUtils, the URL-encoded model and OS
 * release, the current time in whole seconds, and a normaliser for date strings from the server.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;

import com.garmerio.video.application.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The device's id, description and clock, as the signed requests send them.
 */
public class DeviceInfo {

    public static String getDeviceId() {
        return AppUtils.getAndroidId(MyApplication.getContext());
    }

    public static String getInfo() {
        return AppUtils.urlEncode(Build.MODEL + " Android " + Build.VERSION.RELEASE);
    }

    /** Seconds since the epoch. */
    public static String getTimestamp() {
        // Integer division drops the milliseconds; for example, 1234567 ms gives "1234".
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }

    /**
     * A server date as "yyyy-MM-dd HH:mm:ss": epoch seconds or milliseconds are formatted, an ISO
     * "T" or slashes are replaced; an empty date gives defValue.
     */
    public static String formatDate(String date, String defValue) {
        if (TextUtils.isEmpty(date)) {
            return defValue;
        }
        String text = date.trim();
        // Exactly 10 digits are seconds and are multiplied by 1000, while 13 digits are already
        // milliseconds; formatting uses the default time zone.
        if (text.matches("\\d{10}|\\d{13}")) {
            long millis = text.length() == 10 ? Long.parseLong(text) * 1000L : Long.parseLong(text);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
        }
        text = text.replace('T', ' ').replace('/', '-');
        // A ten-character result is taken as a bare yyyy-MM-dd date and gets midnight appended; a
        // blank-only input trims to an empty string and is returned as it is.
        return text.length() == 10 ? text + " 00:00:00" : text;
    }
}
