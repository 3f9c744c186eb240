/*
 * Static helpers shared by the app's screens: reading device and build values, drawing a string as
 * a QR bitmap through ZXing, URL encoding and decoding, an hour/minute tag, splitting episode
 * lists into pages of ten and labelling them, checking connectivity, and showing a loading dialog
 * and custom-layout toasts. Every string constant comes from decode, which reads a fixed slice of
 * the shared encodedStrings table with its own key. Several entry points first call
 * AppGuard.isTampered and end the process if it reports true. The dialog and toast-timing state
 * sit in static fields, and the dialog and toast helpers build views, so Android needs them called
 * on the UI thread.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.garmerio.video.application.MyApplication;
import com.garmerio.video.view.LoadingDialog2;
import com.garmerio.video.vod.domain.VodUrl;
import com.yunding.tv.R;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import app.security.AppGuard;

public class AppUtils {

    /**
     * Time in milliseconds of the last toast showToast displayed; it starts at 0, so the first
     * call always passes the one-second check.
     */
    private static long lastToastTime;
    /**
     * Single toast kept by showReplacingToast; created on its first call and reused, with its
     * view, on later calls.
     */
    private static Toast toast;
    /**
     * Text of the previous showToast call, compared with new text to detect a repeat.
     */
    private static String lastToastText = "";

    /**
     * At most one loading dialog is tracked: showLoadingDialog replaces it and
     * dismissLoadingDialog cancels and clears it.
     */
    private static LoadingDialog2 loadingDialog;

    /**
     * Cipher transformation in the algorithm/mode/padding form: AES in CBC mode with PKCS7
     * padding.
     */
    public static String aesTransformation = "AES/CBC/PKCS7PADDING";

    /**
     * Shared table behind every decode call in this class; each caller reads a fixed slice with
     * its own key, so changing or shifting any entry alters the strings at those offsets.
     */
    private static short[] encodedStrings = {2435, 2444, 2438, 2448, 2445, 2443, 2438, 2493, 2443, 2438, 4624, 4625, 4611, 4712, 4733, 3027, 1949, 4436, 4437, 4423, 4396, 4409, 5180, 23143, 5194, -29758, 5178, 5196, 6411, 6410, 6424, 6483, 6470, 3240, 3302, 3316, 3316, 3298, 3315, 3316, 3240, 3300, 3304, 3305, 3297, 3310, 3296, 3241, 3319, 3317, 3304, 3319, 3298, 3317, 3315, 3310, 3298, 3316, 2631, 2643, 2638, 2636, 2795, 2764, 2797, 9058, 9452, 9456, 9456, 9460, 9386, 9445, 9443, 9441, 9450, 9456, 2430, 2391, 2311, 2322, 2326, 2394, 19417, -28771, 21947, -27589, 27350, 32425, 6604, 703, 691, 690, 690, 697, 703, 680, 693, 682, 693, 680, 677, 27267, 27580, 31945, 16387, -23127, 27493, 29124, 9677, 9677, 9677, 8837, 8911, 8904, 8918, 8839};

    // XOR-decodes encodedStrings[start, end) with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // The short is widened to int (sign-extended when negative) and XORed with the key;
            // the cast to char keeps the low 16 bits.
            chars[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(chars);
    }

    public static String getAndroidId(Context context) {
        // Reads a Settings.Secure value through the content resolver, with the setting name taken
        // from slice 0 to 10; Settings.Secure.getString returns null when the setting is absent.
        return Settings.Secure.getString(context.getContentResolver(), decode(0, 10, 2530));
    }

    public static Bitmap createQrCode(String str, int width, int height) {
        // Fixes the three ZXing hints from decoded constants and draws set modules in black on
        // white.
        return encodeQrBitmap(str, width, height, decode(10, 15, 4677), decode(15, 16, 2971), decode(16, 17, 1967), Color.BLACK, Color.WHITE);
    }

    public static Bitmap encodeQrBitmap(String str, int width, int height, String characterSet, String errorCorrection, String margin, int foregroundColor, int backgroundColor) {
        // Returns null for empty text, for a negative width or height, or when ZXing throws
        // WriterException.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (width < 0 || height < 0) {
            return null;
        }
        try {
            Hashtable hashtable = new Hashtable();
            // A hint is added only when its argument is non-empty, so null or empty leaves ZXing's
            // own default for that hint.
            if (!TextUtils.isEmpty(characterSet)) {
                hashtable.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            if (!TextUtils.isEmpty(errorCorrection)) {
                hashtable.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            }
            if (!TextUtils.isEmpty(margin)) {
                hashtable.put(EncodeHintType.MARGIN, margin);
            }
            // The loops below read only the requested width by height area of the matrix.
            BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, width, height, hashtable);
            // Row-major buffer: pixel (x, y) sits at y * width + x, so with width 200 the pixel
            // (3, 2) is at index 403.
            int[] pixels = new int[(width * height)];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[(y * width) + x] = foregroundColor;
                    } else {
                        pixels[(y * width) + x] = backgroundColor;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because the buffer has no padding between rows.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String urlDecode(String str) {
        try {
            // URLDecoder turns '+' into a space and percent escapes into characters in the decoded
            // charset; an unsupported charset gives an empty string instead of an exception.
            return URLDecoder.decode(str, decode(17, 22, 4353));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Percent-encodes only the substrings matched by the decoded pattern and leaves the rest of
     * str unchanged. Returns null when str or charset is null or when the pattern fails to
     * compile. URLEncoder output never contains '$' or '\', so appendReplacement takes it
     * literally.
     */
    public static String urlEncodeMatches(String str, String charset) throws UnsupportedEncodingException {
        if (!(str == null || charset == null)) {
            try {
                Matcher matcher = Pattern.compile(decode(22, 28, 5223), 0).matcher(str);
                StringBuffer stringBuffer = new StringBuffer();
                while (matcher.find()) {
                    matcher.appendReplacement(stringBuffer, URLEncoder.encode(matcher.group(0), charset));
                }
                // appendTail copies the text after the last match; without it that tail would be
                // lost.
                matcher.appendTail(stringBuffer);
                return stringBuffer.toString();
            } catch (PatternSyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String urlEncode(String str) {
        try {
            // URLEncoder writes spaces as '+', not %20; an unsupported charset gives an empty
            // string.
            return URLEncoder.encode(str, decode(28, 33, 6526));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * @return 根据key拿value, 根据split分割后取值
     */
    public static String getPropertyPart(Class cls, int index) {
        // Loads a properties resource resolved relative to cls. If loading fails, the exception is
        // only printed and properties stays empty, so get returns null and the split call throws
        // NullPointerException. String.split treats the decoded separator as a regex, and an index
        // past the last part throws ArrayIndexOutOfBoundsException.
        Properties properties = new Properties();
        try (InputStream in = cls.getResourceAsStream(decode(33, 58, 3207))) {
            properties.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ((String) properties.get(decode(58, 62, 2593))).split(decode(62, 65, 2736))[index];
    }

    public static String buildTimeTag(String str) {
        StringBuilder builder;
        // Time reads the current hour (0 to 23) and minute in the device's default time zone.
        Time time = new Time();
        time.setToNow();
        // Values below 10 get padPrefix in front and others are appended as they are; hour 7,
        // minute 42 gives padPrefix, "7", str, "42" in that order.
        String padPrefix = decode(65, 66, 9042);
        if (time.hour < 10) {
            builder = new StringBuilder();
            builder.append(padPrefix);
            builder.append(time.hour);
        } else {
            builder = new StringBuilder();
            builder.append(time.hour);
            builder.append("");
        }
        String hourText = builder.toString();
        StringBuilder result = new StringBuilder();
        result.append(hourText);
        result.append(str);
        if (time.minute < 10) {
            builder = new StringBuilder();
            builder.append(padPrefix);
            builder.append(time.minute);
        } else {
            builder = new StringBuilder();
            builder.append(time.minute);
            builder.append("");
        }
        result.append(builder.toString());
        return result.toString();
    }

    public static String getSignedKey(Context context, String str) {
        // If AppGuard reports tampering the process is killed before hashing. Otherwise the key is
        // Md5Util.md5 of the salt followed by str, so equal inputs give equal keys while the salt
        // stays the same.
        if (AppGuard.isTampered(MyApplication.getContext())) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return Md5Util.md5(AppGuard.getSignSalt() + str);
    }

    public static String getUserAgent() {
        if (AppGuard.isTampered(MyApplication.getContext())) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        String str = "";
        // WebSettings.getDefaultUserAgent exists from API 17 (JELLY_BEAN_MR1); older devices, or a
        // call that throws, fall back to a system property.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                str = WebSettings.getDefaultUserAgent(MyApplication.getContext());
            } catch (Exception e) {
                str = System.getProperty(decode(66, 76, 9348));
            }
        } else {
            str = System.getProperty(decode(66, 76, 9348));
        }
        StringBuffer stringBuffer = new StringBuffer();
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            // Characters 32 to 126 are copied unchanged; control characters and anything from 127
            // up are replaced by String.format of the decoded pattern with the character's code.
            if (charAt <= 31 || charAt >= 127) {
                stringBuffer.append(String.format(decode(76, 82, 2338), (int) charAt));
            } else {
                stringBuffer.append(charAt);
            }
        }
        return stringBuffer.toString();
    }

    public static ArrayList<String> getSortOptions(int i) {
        // Builds a new two-item list of decoded labels on each call.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(decode(82, 84, 6649));
        arrayList.add(decode(84, 88, 1235));
        return arrayList;
    }

    public static String getVersionName(Context context) {
        try {
            // Returns the versionName of this app's own package, or an empty string if the lookup
            // throws.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static List<String> buildEpisodeRanges(List<VodUrl> list, Boolean bool) {
        String separator = decode(88, 89, 6625);
        ArrayList arrayList = new ArrayList();
        // Labels pages of ten entries with 1-based first and last numbers joined by separator. For
        // example, 23 items give (1, 10), (11, 20) and (21, 23); 20 items give only two labels
        // because rest + 1 = 21 exceeds the size; an empty list gives none.
        int pageCount = list.size() / 10;
        for (int i = 0; i < pageCount; i++) {
            StringBuilder sb = new StringBuilder();
            int offset = i * 10;
            sb.append(offset + 1);
            sb.append(separator);
            sb.append(offset + 10);
            arrayList.add(sb.toString());
        }
        int rest = pageCount * 10;
        if (rest + 1 <= list.size()) {
            StringBuilder sb = new StringBuilder();
            sb.append(rest + 1);
            sb.append(separator);
            sb.append(list.size());
            arrayList.add(sb.toString());
        }
        return arrayList;
    }

    public static List<VodUrl> getPageOfUrls(List<VodUrl> list, int page) {
        ArrayList arrayList = new ArrayList();
        // page is 0-based. New VodUrl objects copy only title and url, so the caller's entries are
        // never shared.
        int offset = page * 10;
        int i = 0;
        // A full ten is copied only when at least ten entries remain past offset; otherwise the
        // remainder is copied. For example, 23 items and page 2 copy indexes 20 to 22. A null
        // list, or a page at or past the end, yields an empty list because the loop bound is zero
        // or negative.
        if (list == null || list.size() - offset < 10) {
            while (list != null && i < list.size() - offset) {
                VodUrl vodUrl = new VodUrl();
                vodUrl.setTitle(list.get(offset + i).getTitle());
                vodUrl.setUrl(list.get(offset + i).getUrl());
                arrayList.add(vodUrl);
                i++;
            }
        } else {
            while (i < 10) {
                VodUrl vodUrl = new VodUrl();
                vodUrl.setTitle(list.get(offset + i).getTitle());
                vodUrl.setUrl(list.get(offset + i).getUrl());
                arrayList.add(vodUrl);
                i++;
            }
        }
        return arrayList;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (AppGuard.isTampered(MyApplication.getContext())) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        // The decoded service name is cast to ConnectivityManager; the result is true only when an
        // active network exists and reports isAvailable.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(decode(89, 101, 732))).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }

    public static void dismissLoadingDialog() {
        if (loadingDialog != null) {
            // cancel and then clear the field, so a later show builds a new dialog; with no dialog
            // this does nothing.
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    public static void showLoadingDialog(Context context, int i) {
        // A dialog still on screen is dismissed before the field is overwritten, so only one is
        // visible at a time; touching outside the new one does not close it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog2(context);
        loadingDialog.setMessage(i);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public static void showToast(Context context, String str, int i) {
        if (AppGuard.isTampered(MyApplication.getContext())) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        long now = System.currentTimeMillis();
        // A repeat of the same text within 1000 ms is ignored and does not move lastToastTime. A
        // repeat 1000 to 1999 ms later shows the decoded fixed message instead of str. New text,
        // or any text 2000 ms or more later, shows str. For example, "A" at 0 shows "A", "A" at
        // 500 is dropped, "A" at 1200 shows the fixed message, and "A" at 3500 shows "A" again.
        if (now - lastToastTime >= 1000 || !str.equals(lastToastText)) {
            View view;
            if (now - lastToastTime < 2000 && str.equals(lastToastText)) {
                view = LayoutInflater.from(context).inflate(R.layout.tv_toast, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_smtv_toast);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_smtv_toast);
                textView.setText(decode(101, 111, 9699));
                imageView.setBackgroundResource(i);
                Toast toast = new Toast(context);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
                lastToastTime = now;
            } else {
                lastToastTime = now;
                view = LayoutInflater.from(context).inflate(R.layout.tv_toast, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_smtv_toast);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_smtv_toast);
                textView.setText(str);
                imageView.setBackgroundResource(i);
                Toast toast = new Toast(context);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
            lastToastText = str;
        }
    }

    public static void showReplacingToast(String str, Context context, int i) {

        if (AppGuard.isTampered(MyApplication.getContext())) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        View view;
        // The layout is inflated only on the first call; later calls take the view back from the
        // stored toast and update its text and icon in place.
        if (toast == null) {
            toast = new Toast(context);
            view = LayoutInflater.from(context).inflate(R.layout.tv_toast, null);
        } else {
            view = toast.getView();
        }
        TextView textView = (TextView) view.findViewById(R.id.tv_smtv_toast);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_smtv_toast);
        textView.setText(str);
        imageView.setBackgroundResource(i);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static String trimAfterMarker(String str) {
        try {
            // The marker is slice 111 to 116, five characters long, so indexOf + 5 starts right
            // after it. Text without the marker is returned unchanged, and a null str is caught
            // and returned as null.
            int indexOf = str.indexOf(decode(111, 116, 8890));
            if (indexOf != -1) {
                str = str.substring(indexOf + 5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

}
