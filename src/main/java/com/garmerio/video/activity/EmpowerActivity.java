/*
 * Runs an authorization screen: onCreate builds the views, shows a stored code and a date computed
 * from preferences, and loads a QR image from a stored URL. The send button posts the typed
 * keyword and a stored device number to the server. A 200 reply starts a second request whose
 * RC4-encrypted payload yields a value that is saved and displayed. Network callbacks never touch
 * views themselves; they post numbered messages to uiHandler, which shows toasts or rewrites
 * timeView. Every lifecycle entry repeats the AppGuard and EnvChecker checks and ends the process
 * when one reports a positive result.
 */
package com.garmerio.video.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.security.AppGuard;
import app.security.EnvChecker;
import app.util.ApiConstants;
import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.Md5Util;
import app.util.Rc4Codec;

import com.umeng.analytics.MobclickAgent;
import com.yunding.tv.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class EmpowerActivity extends BaseActivity {

    // XOR-encoded string table, read through STR(start, end, key)
    private static short[] ENCODED = {2436, 2476, 2481, 2478, 2486, 2468, 2483, 2432, 2466, 2485, 2472, 2487, 2472, 2485,
            2488, 8871, 8886, 8878, 8894, 8890, 8880, 768, 773, 784, 773, 6584, 6562, 6572, 6565, 7779, 7800, 7804,
            7794, 7801, 7722, 8704, 8712, 8714, 8717, 8709, 8716, 688, 738, 683, 2214, 2231, 2231, 2222, 2211, 4313,
            4254, 4252, 4235, 4290, 4248, 4250, 4235, 4256, 4246, 4241, 4249, 4240, 7727, 7742, 7785, 7734, 7736, 7716,
            7286, 1931, 1978, 1978, 1953, 1967, 1971, 3928, 3930, 3930, 3926, 3916, 3927, 3917, 3844, 6253, 6176, 6186,
            6182, 6178, 6262, 9868, 9950, 9879, 915, 898, 981, 906, 900, 920, 4925, 8608, 8593, 8593, 8586, 8580, 8600,
            8751, 8766, 8766, 8743, 8746, 8904, 8847, 8845, 8858, 8915, 8845, 8847, 8860, 8842, 9213, 9208, 9197, 9208,
            5014, 5004, 4994, 5003, 398, 392, 414, 393, 437, 410, 406, 414, 5141, 5141, 5141, 5141, 5185, 5153, 5153,
            5185, 5128, 5128, 5196, 5156, 5156, 5206, 5121, 5121, 5206, 5151, 5151, 4613, 4634, 4611, 7166, 7166, 7166,
            7166, 7166, 7166, 7166, 7166, 7166, 32100, 24401, 17260, 30275, 19822, 17068, 30595, -1768, -1744, -1747,
            -1742, -1750, -1736, -1745, -1764, -1730, -1751, -1740, -1749, -1740, -1751, -1756, -25974, -25950, -25921,
            -25952, -25928, -25942, -25923, -25970, -25940, -25925, -25946, -25927, -25946, -25925, -25930};

    /**
     * Written by the second request's success callback and read by uiHandler case 6;
     * updateTimeView ignores this field and reads a local copy from preferences instead.
     */
    private String remoteValue;
    private EditText keywordInput;
    private Button sendCodeButton;
    private ImageView qrImage;
    private final String stringtag = STR(0, 15, 2497);
    private TextView codeView;
    private TextView timeView;
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates the activity. Codes: 1 request failure, 2 submit accepted, 3 server code 150, 4
     * server code 149, 5 and 6 timeView updates after the second request.
     */
    @SuppressLint("HandlerLeak")
    private final Handler uiHandler = new Handler() {
        // A separate table from ENCODED. The slices in handleMessage index this array, with the
        // same XOR rule as the outer STR.
        private short[] encoded = {15233, 3065, 3340, 15084, 5474, -262, 6479, 11324, -2008, 3437, 12120, 13157, 1610,
                15598, 15767, 13466, -8050, -27993, 3619, 2792, 5546, 9126, 14067, 14979, 7249, 7464, 5157, -16335,
                -19944, 11932, 10839, 13589, 4326, 619, 14396, 11849, 12080, 7452, 11667, 4261, 4271, 27734, -6259, 56,
                219, 3690, 16101};

        private String STR(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (encoded[start + index] ^ key);
            }
            return new String(chars);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    AppUtils.showToast(context, STR(39, 47, 27770), R.drawable.toast_err);
                    break;
                case 2:
                    AppUtils.showToast(
                            context, STR(35, 39, 32524), R.drawable.toast_smile
                    );
                    break;
                case 3:
                    AppUtils.showToast(
                            context, STR(24, 35, 19732), R.drawable.toast_err
                    );
                    break;
                case 4:
                    AppUtils.showToast(
                            context, STR(13, 24, 28075), R.drawable.toast_err
                    );
                    break;
                case 5:

                    // Sent when remoteValue equals the fixed string compared in fetchRemoteValue's
                    // callback; the label is fixed text instead of a date.
                    timeView.setText(STR(9, 13, 24917));
                    break;
                case 6:

                    // DeviceInfo.formatDate is given the field value that was just stored, with an
                    // empty second argument, as in updateTimeView.
                    timeView.setText(DeviceInfo.formatDate(remoteValue, ""));
                    break;
                case 7:
                    AppUtils.showToast(context, STR(0, 9, 29965), R.drawable.toast_err);

                    break;
            }
        }
    };

    /**
     * Builds end - start chars, each being table[start + i] XOR key, truncated to 16 bits. STR(0,
     * 15, 2497) reads ENCODED[0] through ENCODED[14]. If end is less than start, it throws
     * NegativeArraySizeException; if end is past the table, it throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String STR(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    private void loadQrCode() {
        // A null or empty stored URL skips the load and leaves qrImage as the layout set it.
        String ecode = preferences.getString(STR(15, 21, 8919), null);
        if (!TextUtils.isEmpty(ecode)) {
            imageLoader.displayImage(ecode, qrImage);
        }
    }

    /**
     * Posts the encrypted value and its signature as two form fields to apiUrl. Callback b treats
     * transport failure as message 1; callback c decodes the body. Only requestEmpowerCode calls
     * this.
     */
    private void fetchRemoteValue(String apiUrl, String value, String sign) {
        c.b.a.j.b_2 formParams = new c.b.a.j.b_2();
        formParams.d(STR(21, 25, 868), value, new boolean[0]);
        formParams.d(STR(25, 29, 6603), sign, new boolean[0]);
        c.b.a.k.b_2 postRequest = (c.b.a.k.b_2) c.b.a.a_2
                .n(apiUrl).s(formParams);
        postRequest.d(new c.b.a.d.d_2() {
            private short[] encoded = {5621, 5610, 5619, 5499, 5495, 5500, 5501, 7238, 7256, 7244, 2109, 2092, 2171,
                    2084, 2090, 2102, 4264, 4264, 4264, 4264, 4264, 4264, 4264, 4264, 4264};

            private String STR(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encoded[start + index] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void b(c.b.a.j.d_2<String> response) {

                uiHandler.sendEmptyMessage(1);

            }

            @Override
            public void c(c.b.a.j.d_2<String> response) {

                // The same decoded string is the field read from the decrypted JSON and the
                // preference key the result is saved under.
                String tag = STR(0, 3, 5507);
                String body = response.a();
                if (body != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // Any status other than 200, or a body that is not JSON, ends here with no
                        // message, so the screen shows nothing.
                        if (jsonObject.optInt(STR(3, 7, 5400)) == 200) {
                            remoteValue = new JSONObject(AppUtils.urlDecode(Rc4Codec.decrypt(jsonObject.optString(STR(7, 10, 7211)), preferences.getString(STR(10, 16, 2127), "")))).optString(tag);
                            // Saving before the message lets the next updateTimeView, run from
                            // onCreate, show the new value.
                            preferences.edit().putString(tag, remoteValue).apply();
                            if (remoteValue.equals(STR(16, 25, 4241))) {
                                uiHandler.sendEmptyMessage(5);
                            } else {
                                uiHandler.sendEmptyMessage(6);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * The plaintext is a fixed prefix, a stored value, a separator and a timestamp. It is
     * RC4-encrypted to hex with one stored key and signed as MD5(plaintext + separator + another
     * stored value). A missing first preference has a null default, so the text "null" is
     * concatenated in. The URL is BASE_URL plus a stored path segment plus a fixed suffix.
     */
    private void requestEmpowerCode() {
        String encodedData = STR(29, 35, 7703) + preferences.getString(STR(35, 41, 8803), null) + STR(41, 44, 662) + DeviceInfo.getTimestamp();
        String value = Rc4Codec.encryptHex(encodedData, preferences.getString(STR(62, 68, 7773), ""));
        String sign = Md5Util.md5(encodedData + STR(68, 69, 7248)
                + preferences.getString(STR(69, 75, 1994), ""));
        fetchRemoteValue(ApiConstants.BASE_URL
                + preferences.getString(STR(44, 49, 2247), "") + STR(49, 62, 4351), value, sign);
    }

    /**
     * Uses the same encrypt-and-sign scheme as requestEmpowerCode, with deviceNo and keyword in
     * the plaintext. Neither is checked: a null deviceNo becomes "null", and an empty keyword is
     * sent as is.
     */
    private void submitEmpower(String deviceNo, String keyword) {

        String encodedData = STR(75, 83, 3897) + deviceNo + STR(83, 89, 6219) + keyword + STR(89, 92, 9898) + DeviceInfo.getTimestamp();
        String value = Rc4Codec.encryptHex(encodedData, preferences.getString(STR(92, 98, 993), ""));
        String sign = Md5Util.md5(encodedData + STR(98, 99, 4891)
                + preferences.getString(STR(99, 105, 8673), ""));
        String impUrl = ApiConstants.BASE_URL + preferences.getString(STR(105, 110, 8782), "") + STR(110, 119, 8942);
        c.b.a.j.b_2 formParams = new c.b.a.j.b_2();
        formParams.d(STR(119, 123, 9113), value, new boolean[0]);
        formParams.d(STR(123, 127, 5093), sign, new boolean[0]);
        c.b.a.k.b_2 postRequest = (c.b.a.k.b_2) c.b.a.a_2
                .n(impUrl).s(formParams);
        postRequest.d(new c.b.a.d.d_2() {
            private short[] encoded = {3072, 3084, 3079, 3078};

            private String STR(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encoded[start + index] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void b(c.b.a.j.d_2<String> response) {

                uiHandler.sendEmptyMessage(1);

            }

            @Override
            public void c(c.b.a.j.d_2<String> response) {

                String body = response.a();
                if (body != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // A missing code field gives 0 from optInt, which matches no branch, so no
                        // message is sent.
                        int code =
                                jsonObject.optInt(STR(0, 4, 3171));
                        if (code == 200) {

                            // Runs before the success toast, so the refresh request is already in
                            // flight. Its reply arrives asynchronously and then updates timeView
                            // through message 5 or 6.
                            requestEmpowerCode();
                            uiHandler.sendEmptyMessage(2);
                        } else if (code == 150) {

                            uiHandler.sendEmptyMessage(3);
                        } else if (code == 149) {

                            uiHandler.sendEmptyMessage(4);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Must run before updateTimeView, which dereferences codeView and timeView, and before any
     * click, because submitEmpower's callbacks rely on uiHandler and these views.
     */
    protected void initViews() {
        findViewById(R.id.empower).setBackgroundResource(
                R.drawable.video_details_bg
        );
        // The result is discarded, so this line has no effect on any field.
        findViewById(R.id.empower_code);
        sendCodeButton = (Button) findViewById(R.id.empower_btn_sendCode);
        codeView = (TextView) findViewById(R.id.empower_codestr);
        timeView = (TextView) findViewById(R.id.empower_time);
        keywordInput = (EditText) findViewById(R.id.empower_search_keybord_input);
        qrImage = (ImageView) findViewById(R.id.empower_iv_pay_ecode);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            private short[] encoded = {-27950, -27948, -27966, -27947, -27927, -27962, -27958, -27966};

            private String STR(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encoded[start + index] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onClick(View v) {

                String keyword = keywordInput.getText().toString();
                // The device number is read from preferences on every click, so a value written
                // later is picked up without recreating the activity.
                String deviceNo = preferences.getString(STR(0, 8, -27993), null);
                submitEmpower(deviceNo, keyword);

            }
        });
    }

    /**
     * Shows the stored code and decides the time label. Equality with the fixed string wins first.
     * Otherwise, a parsed date later than now shows the formatted date, and anything else shows
     * fixed text. Example: a stored date one day ahead gives a < c, so b is true and the date is
     * shown. A past date, or one that fails to parse, leaves b false.
     */
    protected void updateTimeView() {
        codeView.setVisibility(View.VISIBLE);
        codeView.setText(preferences.getString(STR(127, 135, 507), ""));
        timeView.setVisibility(View.VISIBLE);
        SimpleDateFormat simpleDate = new SimpleDateFormat(
                STR(135, 154, 5228)
        );

        String remoteValue = preferences.getString(STR(154, 157, 4723), "");
        // Current wall-clock time in milliseconds, compared with the parsed date below.
        Date date1 = new Date(System.currentTimeMillis());
        long a = date1.getTime();
        boolean b = false;
        try {
            Date date2 = simpleDate.parse(DeviceInfo.formatDate(remoteValue, ""));
            long c = date2.getTime();
            if (a < c) {
                b = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (remoteValue.equals(STR(157, 166, 7111))) {
            timeView.setText(STR(166, 170, 4444));
        } else if (!b) {
            timeView.setText(STR(170, 173, 4252));
        } else if (b) {
            timeView.setText(DeviceInfo.formatDate(remoteValue, ""));
        }

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_empower);
        // These checks run after setContentView and before any view is bound. A positive result
        // ends the process through killProcess.
        if (AppGuard.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (EnvChecker.isRooted() || EnvChecker.isEmulator() || EnvChecker.isHooked() || EnvChecker.isDebugged()) {
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        AppGuard.verifyAppName(getString(R.string.app_name));
        initViews();
        updateTimeView();
        loadQrCode();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (AppGuard.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (EnvChecker.isRooted() || EnvChecker.isEmulator() || EnvChecker.isHooked() || EnvChecker.isDebugged()) {
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        AppGuard.verifyAppName(getString(R.string.app_name));
        // The page name is a fixed slice paired with onPageStart in onResume, so the two analytics
        // calls bracket the visible period.
        MobclickAgent.onPageEnd(STR(173, 188, -1699));
        MobclickAgent.onPause(this);
        // Drops queued toasts and label updates so they don't run while paused. A network reply
        // that lands later can still post new messages.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(STR(188, 203, -25905));
        MobclickAgent.onResume(this);
        if (AppGuard.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (EnvChecker.isRooted() || EnvChecker.isEmulator() || EnvChecker.isHooked() || EnvChecker.isDebugged()) {
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        AppGuard.verifyAppName(getString(R.string.app_name));

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the queue again on stop, for messages posted by replies that arrived after
        // onPause.
        uiHandler.removeCallbacksAndMessages(null);
    }

}
