/*
 * Static checks and helpers for the app's identity and its server responses. isTampered compares
 * the generated R class's package with the running package and, once a label has been stored,
 * compares that label with the app_name string. The other methods read signing and decryption
 * settings from resources through MyApplication.
 */
package app.security;

import android.content.Context;

import app.util.AppUtils;
import app.util.Rc4Codec;

import com.garmerio.video.application.MyApplication;
import com.yunding.tv.R;

/**
 * Integrity of the app itself: an app repackaged under another package or label is tampered.
 */
public class AppGuard {
    private static String appName;

    /** Takes the label a screen runs under; a label other than the app's marks it tampered. */
    public static void verifyAppName(String name) {
        // Only stores the name; the comparison happens later in isTampered, and a null name turns
        // that half of the check off.
        appName = name;
    }

    public static void initialize() {
        verifyAppName(MyApplication.getInstance().getString(R.string.app_name));
    }

    public static boolean isTampered(Context context) {
        Context app = context.getApplicationContext();
        return !R.class.getPackage().getName().equals(app.getPackageName())
                || (appName != null && !appName.equals(app.getString(R.string.app_name)));
    }

    /** The salt that signed keys begin with. */
    public static String getSignSalt() {
        return MyApplication.getInstance().getString(R.string.sign_salt);
    }

    /** The JSON of a response: whatever stands before the response marker is cut off. */
    public static String decodeResponse(String text) {
        return AppUtils.trimAfterMarker(text);
    }

    /** A response encrypted with the app's RC4 key, as plain text. */
    public static String decryptText(String text) {
        // Decrypts first, then URL-decodes the decrypted text.
        return AppUtils.urlDecode(Rc4Codec.decrypt(text, MyApplication.getInstance().getString(R.string.rc4_key)));
    }
}
