/*
 * Runs the membership purchase screen: it fetches the plan list, shows the cached and the
 * server-side expiry, lets the user pick a plan and a payment method, shows a payment QR code, and
 * polls the order until it is confirmed or five minutes pass. Every network reply is turned into
 * an integer what code posted to messageHandler, and that handler does all resulting view changes,
 * toasts and follow-up calls such as createOrder and initVipList. Each request builds one
 * parameter string, encrypts it with Rc4Codec and digests it with Md5Util using values read from
 * preferences, and sends both results as two parameters. Shared fields (orderId, lastRequestTime,
 * paid, payTip, payUrl, vipMessages, vipTime) carry state between steps, so initViews must have
 * bound the views before any reply reaches the handler. Most entry points first run the same
 * guard, which ends the process when AppGuard or EnvChecker report a problem.
 */
package com.garmerio.video.vip;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.core.adapter.VipPlanAdapter;
import app.security.AppGuard;
import app.security.EnvChecker;
import app.util.ApiConstants;
import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.Md5Util;
import app.util.Rc4Codec;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.garmerio.video.activity.BaseActivity;
import com.garmerio.video.domain.VipMsgBean;
import com.garmerio.video.domain.Vipinfo;
import com.yunding.tv.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import org.apache.commons.lang3.RandomStringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class VipActivity extends BaseActivity implements CancelAdapt {

    /**
     * Character table for the outer decode: each string literal of the outer class is a slice of
     * it, recovered by XOR with a per-call key. Any edit that inserts or removes entries shifts
     * the start and end indices of every later call.
     */
    private static short[] ENCODED = {6778, 6725, 6748, 6765, 6735, 6744, 6725, 6746, 6725, 6744, 6741, 6069, 6062, 6058,
            6052, 6063, 6140, 11082, 11074, 11072, 11079, 11087, 11078, 7827, 7873, 7816, 3353, 3336, 3423, 3328, 3342,
            3346, 5048, 665, 680, 680, 691, 701, 673, 6630, 6627, 6646, 6627, 240, 234, 228, 237, 1988, 2005, 2005,
            1996, 1985, 2023, 1952, 1954, 1973, 2044, 1952, 1969, 1969, 1950, 1958, 1966, 1966, 1957, 1970, 1042, 1027,
            1027, 1068, 1044, 1052, 1052, 1047, 1024, 3409, 3402, 3406, 3392, 3403, 3352, 10401, 10409, 10411, 10412,
            10404, 10413, 2432, 2514, 2459, 696, 681, 766, 673, 687, 691, 1217, 5382, 5431, 5431, 5420, 5410, 5438,
            4680, 4685, 4696, 4685, 7421, 7399, 7401, 7392, 3950, 3967, 3967, 3942, 3947, 4924, 4987, 4985, 4974, 4903,
            4989, 4991, 4974, 4933, 4979, 4980, 4988, 4981, 7712, 7723, 7714, 7739, 7734, 7725, 7724, 7729, 7719, 7718,
            7729, 7680, 7724, 7719, 7718, 2269, 2267, 2262, 2191, 7600, 7650, 7595, 2649, 7253, 7268, 7268, 7295, 7281,
            7277, 2720, 2737, 2790, 2745, 2743, 2731, 7047, 7042, 7063, 7042, 12258, 12280, 12278, 12287, 12160, 12177,
            12177, 12168, 12165, 7032, 6975, 6973, 6954, 7011, 6958, 6975, 6951, 6913, 6956, 6971, 6957, 10410, 10480,
            10489, 10488, 10466, 10422, 10485, 10489, 10490, 10489, 10468, 10411, 10420, 10421, 10451, 10451, 10404,
            10404, 10406, 10406, 10420, 10408, 10410, 10484, 10408, 3195, 3176, 3109, 3193, 3195, 3176, 3105, 3112,
            3113, 3123, 3193, 23812, 11983, 11998, 11974, 11990, 11986, 11992, 1339, 1322, 1330, 1343, 1331, 1343, 1413,
            1411, 1429, 1410, 1470, 1425, 1437, 1429, 1686, 1686, 1686, 1686, 1730, 1698, 1698, 1730, 1675, 1675, 1743,
            1703, 1703, 1749, 1666, 1666, 1749, 1692, 1692, 364, 371, 362, 1330, 1330, 1330, 1330, 1330, 1330, 1330,
            1330, 1330, 25466, 16719, 23922, 26717, 28959, 32477, 19442, 2152, 2152, 2152, 2152, 2140, 2140, 2165, 2165,
            2137, 2137, 2172, 2172, 2146, 2146, 2114, 2114, 2114, 4655, 4660, 4656, 4670, 4661, 4710, 6176, 6184, 6186,
            6189, 6181, 6188, 10775, 10820, 10832, 10764, 10752, 10775, 10819, 10836, 10818, 10764, 10752, 10775, 10846,
            10819, 10837, 10836, 10819, 10764, 6946, 7025, 7031, 7009, 7030, 6969, 10487, 10481, 10471, 10480, 10444,
            10467, 10479, 10471, 1975, 2022, 2032, 2024, 1964, 2108, 2173, 2163, 2174, 2087, 1811, 1857, 1800, 10452,
            10437, 10386, 10445, 10435, 10463, 603, 5185, 5232, 5232, 5227, 5221, 5241, 3981, 3976, 3997, 3976, 1847,
            1837, 1827, 1834, 2829, 2844, 2844, 2821, 2824, 11502, 11433, 11435, 11452, 11509, 11433, 11448, 11448,
            11415, 11448, 11433, 11441, 5398, 5383, 5383, 5416, 5383, 5398, 5390, -7867, -7814, -7837, -7854, -7824,
            -7833, -7814, -7835, -7814, -7833, -7830, -29549, -29524, -29515, -29564, -29530, -29519, -29524, -29517,
            -29524, -29519, -29508};

    /**
     * Built with the no-argument constructor while the activity is constructed, so it runs on that
     * thread's looper. It only schedules pollTask, and onDestroy clears it.
     */
    private final Handler mUiHandler = new Handler();
    private TextView accountText, vipTimeText;
    private RelativeLayout qrCodeLayout;
    private LinearLayout shadeLayout, errorLayout, vipLayout, cardLayout;
    private RecyclerView vipRecycler;
    private ImageView qrCodeImage, scanLine, vipBadge;
    private TextView serviceTextView;
    private Animation scanAnimation;
    private String expireTime;
    /**
     * Set by message 2 (order status 200) or message 10 (pay status 135). While true, requestPayQr
     * skips its 30-second throttle and then resets it to false.
     */
    private boolean paid = false;
    /**
     * Filled by the loadVipMessages reply; initVipList hands it to the adapter, and the click
     * listener indexes it by position.
     */
    private List<VipMsgBean> vipMessages;
    private VipPlanAdapter vipAdapter;
    /**
     * Written by the requestPayQr reply just before message 9, which turns payUrl into the QR
     * bitmap and shows payTip.
     */
    private String payTip, payUrl;
    private String payType = "";
    /**
     * Generated once per accepted payment request and reused by every createOrder poll, so a new
     * request moves polling to the new order.
     */
    private String orderId = "";
    private int resultCode;
    private String vipTime;
    /**
     * Time in milliseconds of the last accepted payment request. It starts at 0, so the first
     * request always passes the throttle, and pollTask measures its five-minute window from it.
     */
    private long lastRequestTime;
    private String serviceText;
    /**
     * Plan price stored by the pay dialog and embedded into the service text by formatPriceText.
     */
    private float price;
    private final String configKey = decode(0, 11, 6700);

    // Decodes an XOR-obfuscated slice of the encoded table.
    private static String decode(int start, int end, int key) {
        // Output length is end minus start, so decode(0, 11, ...) yields 11 characters taken from
        // indices 0 to 10. Each short is XORed with key and narrowed to a char. An end below start
        // makes the array size negative and throws NegativeArraySizeException.
        char[] cArr = new char[end - start];
        for (int i4 = 0; i4 < end - start; i4++) {
            cArr[i4] = (char) (ENCODED[start + i4] ^ key);
        }
        return new String(cArr);
    }

    /**
     * Single dispatch point for reply outcomes: callbacks only call sendEmptyMessage, and this
     * handler, bound at construction to the activity thread's looper, does the view work. Codes: 1
     * generic error, 2 order status 200, 3 polling window over, 5 expiry equals a special literal,
     * 6 active expiry, 7 pay request refused, 8 expired, 9 QR data ready, 10 pay status 135, 11
     * throttled, 12 poll the order, 13 build the plan list.
     */
    private final Handler messageHandler = new Handler() {
        // Separate table for this handler's own decode, which shadows the outer decode inside the
        // handler body, so every index used in handleMessage refers to this array only.
        private final short[] encoded = {-3128, 10944, -8018, 1662, 7151, 13979, -3171, 11114, -30925, 30732, 30735, 493,
                11313, 11216, 6702, 10674, 4894, 7151, 13979, -30914, 1341, 11698, 1680, 190, 2267, 11623, 2177, 1542,
                15536, 26609, 26602, 26611, 26611, -15000, 7583, -15043, 8840, 11482, 7253, 20198, -15043, 68, 20223,
                7372, -9643, 8015, 5446, 11482, 18, 9716, -20021, 11686, 8804, 5963, 10532, 6492, 8105, 10313, 1991,
                -5025, 3050, 16025, -5491, 8837, 176, 7309, 10658, 8481, 8280, 10581, -703, -28824, -1133, -4048, 3231,
                11206, 5993, 10592, 1122, -28824, -6787, -1141, 2149, -28802, 10604, 667, -15930, 10677, -19633, -14412,
                -8818, 10739, 8082, -16076, 10604, 667, 14200, 13825, 1069, 13474, 5613, 5607, 26910, -7483, 1392, 1427,
                2850, 15277};

        private String decode(int start, int end, int key) {
            char[] cArr = new char[end - start];
            for (int i4 = 0; i4 < end - start; i4++) {
                cArr[i4] = (char) (encoded[start + i4] ^ key);
            }
            return new String(cArr);
        }

        @Override
        public void handleMessage(Message message) {

            switch (message.what) {

                case 1:
                    // Reached when any request callback's b fires, or when createOrder receives a
                    // null body.
                    AppUtils.showToast(context, decode(100, 108, 26930), R.drawable.toast_err);
                    break;

                // The order is confirmed: the shade layout covers the QR, paid lets the next
                // requestPayQr bypass the throttle, polling stops, and loadVipTime fetches the new
                // expiry.
                case 2:

                    shadeLayout.setVisibility(View.VISIBLE);
                    AppUtils.showToast(context, decode(96, 100, 26173), R.drawable.toast_smile);

                    paid = true;

                    mUiHandler.removeCallbacks(pollTask);
                    loadVipTime();
                    break;
                case 3:

                    // Posted by pollTask once five minutes have passed without a confirmed order.
                    // errorLayout stays visible until a plan is clicked or a new request starts.
                    errorLayout.setVisibility(View.VISIBLE);
                    AppUtils.showToast(context, decode(84, 96, 19523), R.drawable.toast_err);
                    break;

                case 4:

                    AppUtils.showToast(context, decode(67, 84, 28772) + resultCode, R.drawable.toast_err);
                    break;

                case 5:

                    // Hides the plan list and the QR area so no purchase can start, and shows the
                    // badge instead. showVipStatus makes the same change when the cached value
                    // matches.
                    vipTimeText.setText(decode(63, 67, 20157));
                    vipLayout.setVisibility(View.GONE);
                    qrCodeLayout.setVisibility(View.GONE);
                    vipBadge.setVisibility(View.VISIBLE);
                    break;

                case 6:

                    vipTimeText.setText(DeviceInfo.formatDate(vipTime, ""));
                    break;

                case 7:

                    // Reloads the stored service QR and text, which replaces the price text the
                    // pay dialog wrote into serviceTextView.
                    loadKefuConfig();
                    AppUtils.showToast(context, decode(54, 63, 26536), R.drawable.toast_err);
                    break;

                case 8:

                    vipTimeText.setText(decode(51, 54, 28756));
                    break;

                case 9:

                    // One dimension resource sets both width and height, so the bitmap is square.
                    Bitmap qrCode = AppUtils.createQrCode(payUrl,
                            getResources().getDimensionPixelOffset(R.dimen.vip_pay_qrcode_size),
                            getResources().getDimensionPixelOffset(R.dimen.vip_pay_qrcode_size));

                    qrCodeImage.setImageBitmap(qrCode);

                    scanLine.setVisibility(View.VISIBLE);

                    startScanAnimation();

                    // Falls back to a built-in tip when the server sent none or sent a
                    // four-character literal. optString returns an empty string for a missing key,
                    // and isEmpty catches that.
                    if (TextUtils.isEmpty(payTip) || payTip == null || payTip.equals(decode(29, 33, 26527))) {

                        payTip = decode(33, 51, 20170);
                    }

                    AppUtils.showToast(context, payTip, R.drawable.toast_smile);

                    // Polling starts at once. pollTask then reschedules itself every five seconds
                    // on mUiHandler.
                    mUiHandler.post(pollTask);
                    break;

                case 10:

                    // Answer to pay status 135: restores the service config and sets paid, so the
                    // next request is not throttled.
                    loadKefuConfig();
                    paid = true;
                    AppUtils.showToast(context, decode(20, 29, 25535), R.drawable.toast_shut);
                    break;

                case 11:

                    AppUtils.showToast(context, decode(0, 20, 30783), R.drawable.toast_shut);
                    break;

                case 12:

                    // Posted only by pollTask. Each message triggers exactly one createOrder
                    // status request.
                    createOrder();
                    break;

                case 13:

                    // Posted after vipMessages has been filled with a non-empty list, so the
                    // adapter never starts from an empty reply.
                    initVipList();
                    break;
            }
        }
    };

    private void loadVipMessages() {
        // Guard: when AppGuard reports tampering the process ends. When any EnvChecker check is
        // true it ends and the method returns. verifyAppName then runs with the app-name resource.
        if (AppGuard.isTampered(this)) {
            Process.killProcess(Process.myPid());
        }

        if (EnvChecker.isRooted() || EnvChecker.isEmulator() || EnvChecker.isDebugged() || EnvChecker.isHooked()) {

            Process.killProcess(Process.myPid());
            return;
        }

        AppGuard.verifyAppName(getString(R.string.app_name));
        // Three decoded labels are joined with a stored preference value and the device id. A
        // missing preference is concatenated as the text null, because the default passed is null.
        String sign_ = decode(11, 17, 6081) +
                preferences.getString(decode(17, 23, 11049), null) +
                decode(23, 26, 7861) + DeviceInfo.getDeviceId();

        // e is the string encrypted with one stored key. m is a digest of the same string plus a
        // one-character separator and another stored value, so changing the string's format
        // changes both parameters.
        String e = Rc4Codec.encryptHex(sign_, preferences.getString(decode(26, 32, 3435), ""));
        String m = Md5Util.md5(sign_ + decode(32, 33, 5022) + preferences.getString(decode(33, 39, 728), ""));

        c.b.a.j.b_2 params = new c.b.a.j.b_2();
        params.d(decode(39, 43, 6530), e);
        params.d(decode(43, 47, 131), m);

        c.b.a.a_2.<String>n(ApiConstants.BASE_URL + preferences.getString(decode(47, 52, 1957), "")
                + decode(52, 66, 1985)).t(decode(66, 75, 1139)).s(params).d(
                new c.b.a.d.d_2() {
                    private final short[] encoded = {1823, 1806, 1881, 1798, 1800, 1812};

                    private String decode(int start, int end, int key) {
                        char[] cArr = new char[end - start];
                        for (int i4 = 0; i4 < end - start; i4++) {
                            cArr[i4] = (char) (encoded[start + i4] ^ key);
                        }
                        return new String(cArr);
                    }

                    @Override
                    public void b(c.b.a.j.d_2<String> response) {
                        // This callback only posts message 1, the generic error toast.
                        messageHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void c(c.b.a.j.d_2<String> response) {
                        String result = response.a();
                        // An empty body is ignored without any message, leaving the layout as it
                        // was.
                        if (TextUtils.isEmpty(result) || result == null) return;

                        Gson gson = new Gson();
                        Vipinfo vipinfo = gson.fromJson(result, Vipinfo.class);

                        // Only code 200 with a non-null msg is processed: msg is decrypted with a
                        // stored key, URL-decoded and parsed as a JSON list of VipMsgBean.
                        if (vipinfo.getCode() == 200 && vipinfo.getMsg() != null) {

                            String data_ = AppUtils.urlDecode(Rc4Codec.decrypt(vipinfo.getMsg(), preferences.getString(decode(0, 6, 1901), "")));
                            vipMessages = gson.fromJson(data_, new TypeToken<List<VipMsgBean>>() {
                            }.getType());

                            // A non-empty list goes through message 13, so the adapter is built on
                            // the handler's thread. An empty list hides vipLayout directly from
                            // this callback.
                            if (vipMessages.size() > 0) {
                                messageHandler.sendEmptyMessage(13);
                            } else {
                                vipLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    private void loadVipTime() {
        if (AppGuard.isTampered(this)) {
            Process.killProcess(Process.myPid());
        }
        if (EnvChecker.isRooted() || EnvChecker.isEmulator() || EnvChecker.isDebugged() || EnvChecker.isHooked()) {
            Process.killProcess(Process.myPid());
            return;
        }
        AppGuard.verifyAppName(getString(R.string.app_name));
        // Same request shape as the plan fetch: decoded labels, one stored value and the device
        // id, then encrypted and digested into two parameters.
        String nt = decode(75, 81, 3365) +
                preferences.getString(decode(81, 87, 10434), null) +
                decode(87, 90, 2470) + DeviceInfo.getDeviceId();

        String e = Rc4Codec.encryptHex(nt, preferences.getString(decode(90, 96, 714), ""));
        String m = Md5Util.md5(nt + decode(96, 97, 1255) + preferences.getString(decode(97, 103, 5447), ""));

        c.b.a.j.b_2 fromParams = new c.b.a.j.b_2();
        fromParams.d(decode(103, 107, 4652), e);
        fromParams.d(decode(107, 111, 7310), m);

        c.b.a.a_2.<String>n(ApiConstants.BASE_URL + preferences.getString(decode(111, 116, 3855), "")
                + decode(116, 129, 4890)).s(fromParams)
                .d(new c.b.a.d.d_2() {
                    private final short[] encoded = {740, 763, 738, 3014, 3018, 3009, 3008, 6522, 6507, 6460, 6499,
                            6509, 6513, 4872, 4886, 4866, 9150, 9150, 9150, 9150, 9194, 9098, 9098, 9194, 9123, 9123,
                            9191, 9103, 9103, 9213, 9130, 9130, 9213, 9140, 9140, 4858, 4858, 4858, 4858, 4858, 4858,
                            4858, 4858, 4858};

                    private String decode(int start, int end, int key) {
                        char[] cArr = new char[end - start];
                        for (int i4 = 0; i4 < end - start; i4++) {
                            cArr[i4] = (char) (encoded[start + i4] ^ key);
                        }
                        return new String(cArr);
                    }

                    @Override
                    public void b(c.b.a.j.d_2<String> response) {
                        messageHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void c(c.b.a.j.d_2<String> response) {

                        // Names from this callback's own table. dataKey names both the field read
                        // from the decrypted object and the preference the value is saved under.
                        String dataKey = decode(0, 3, 658);
                        String dataValue = response.a();
                        JSONObject jo;

                        if (dataValue != null) {
                            try {

                                jo = new JSONObject(dataValue);
                                int status = jo.optInt(decode(3, 7, 2981));
                                String encryptKey = decode(7, 13, 6408);
                                String encryptedData = decode(13, 16, 4965);

                                if (status == 200) {

                                    // The reply's data field is decrypted with the key stored
                                    // under encryptKey, URL-decoded, and parsed again as JSON.
                                    JSONObject vipObj = new JSONObject(AppUtils.urlDecode(Rc4Codec.decrypt(jo.optString(encryptedData), preferences.getString(encryptKey, ""))));
                                    vipTime = vipObj.optString(dataKey);
                                    // Persisted so the server value is kept in preferences, not
                                    // just on screen.
                                    preferences.edit().putString(dataKey, vipTime).apply();

                                    SimpleDateFormat sdf = new SimpleDateFormat(decode(16, 35, 9159));
                                    String vipTimeStr = vipTime;

                                    // The special literal is tested before any date parsing, so it
                                    // never reaches sdf.parse.
                                    if (vipTimeStr.equals(decode(35, 44, 4803))) {
                                        messageHandler.sendEmptyMessage(5);
                                    } else {
                                        Date curDate = new Date(System.currentTimeMillis());
                                        Date vipDate = sdf.parse(DeviceInfo.formatDate(vipTimeStr, ""));
                                        // A date equal to the current millisecond counts as active
                                        // here, while showVipStatus needs now to be strictly
                                        // before the expiry.
                                        if (curDate.getTime() > vipDate.getTime()) {
                                            messageHandler.sendEmptyMessage(8);
                                        } else {
                                            messageHandler.sendEmptyMessage(6);
                                        }
                                    }
                                } else {
                                    // Replies other than 200 carry an encrypted message in the
                                    // same field, which is shown as an error toast.
                                    AppUtils.showToast(context, AppUtils.urlDecode(Rc4Codec.decrypt(jo.optString(encryptedData), preferences.getString(encryptKey, ""))), R.drawable.toast_err);
                                }
                            } catch (JSONException | ParseException e) {
                                // Malformed JSON or an unparseable date is only logged, and the
                                // previous text stays on screen.
                                e.printStackTrace();
                            }
                        }
                    }

                });
    }

    private void initVipList() {
        if (AppGuard.isTampered(this)) {
            Process.killProcess(Process.myPid());
        }

        if (EnvChecker.isRooted() || EnvChecker.isEmulator() || EnvChecker.isDebugged() || EnvChecker.isHooked()) {

            Process.killProcess(Process.myPid());
            return;
        }

        AppGuard.verifyAppName(getString(R.string.app_name));

        try {

            // Runs via message 13 after vipMessages is set. A click reads gid and gmoney at that
            // position, opens the payment method dialog, and hides any leftover error layout.
            vipAdapter = new VipPlanAdapter(this, vipMessages, new
                    VipPlanAdapter.OnItemClickListener() {

                        @Override
                        public void onItemClick(int position) {
                            int gid = vipMessages.get(position).getGid();
                            float g_xf = vipMessages.get(position).getGmoney();
                            showPayDialog(gid, g_xf);
                            errorLayout.setVisibility(View.GONE);
                        }

                    });
            vipRecycler.setAdapter(vipAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPayDialog(final int _gid, final float _gxf) {

        AppGuard.verifyAppName(getString(R.string.app_name));

        // The array order fixes the which values handled in onClick: indexes 0, 1 and 2 are the
        // three resource strings in this order.
        final String[] items = {
                getString(R.string.tv_title_name_212),
                getString(R.string.tv_title_name_215),
                getString(R.string.tv_title_name_211)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tv_title_name_216);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            private final short[] encoded = {-26990, -26990, -26989, -27006, -26982, -18200, -18203, -18208, -18183,
                    -18200, -18192, -28320, -28305, -28313, -28298, -28306};

            // Shadows the outer decode, so indices in onClick refer to this listener's
            // sixteen-entry table.
            private String decode(int start, int end, int key) {
                char[] cArr = new char[end - start];
                for (int i4 = 0; i4 < end - start; i4++) {
                    cArr[i4] = (char) (encoded[start + i4] ^ key);
                }
                return new String(cArr);
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Each choice stores its own decoded type code and the plan price, rewrites the
                // service text with its own label plus the price, and then reaches requestPayQr
                // after the switch. Any other which returns with no request.
                switch (which) {

                    case 0:
                        payType = decode(11, 16, -28393);
                        price = _gxf;
                        serviceTextView.setText(Html.fromHtml(formatPriceText(getString(R.string.tv_title_name_80))));

                        break;
                    case 1:
                        payType = decode(5, 11, -18295);
                        price = _gxf;
                        serviceTextView.setText(Html.fromHtml(formatPriceText(getString(R.string.tv_title_name_79))));

                        break;
                    case 2:
                        payType = decode(0, 5, -26909);
                        price = _gxf;
                        serviceTextView.setText(Html.fromHtml(formatPriceText(getString(R.string.tv_title_name_81))));
                        break;
                    default:
                        return;
                }
                requestPayQr(_gid, payType);
            }
        });
        builder.show();
    }

    private void createOrder() {
        if (AppGuard.isTampered(this)) {
            Process.killProcess(Process.myPid());
        }

        if (EnvChecker.isRooted() || EnvChecker.isEmulator() || EnvChecker.isDebugged() || EnvChecker.isHooked()) {

            Process.killProcess(Process.myPid());
            return;
        }

        AppGuard.verifyAppName(getString(R.string.app_name));
        // The same decoded literal given to c.b.a.a_2.j().b is also passed to t on the new
        // request.
        c.b.a.a_2.j().b(decode(129, 144, 7747));
        // The key string combines decoded labels with orderId and the device id, so every poll
        // asks about the order created by the latest accepted requestPayQr.
        String md5Key = decode(144, 148, 2226) + orderId + decode(148, 151, 7574) + DeviceInfo.getDeviceId();
        // Digest of the key string, a one-character separator and a stored value. The encrypted
        // copy below uses a different stored key.
        String m = Md5Util.md5(md5Key + decode(151, 152, 2687) + preferences.getString(decode(152, 158, 7188), ""));

        c.b.a.j.b_2 fromParams = new c.b.a.j.b_2();
        String e = Rc4Codec.encryptHex(md5Key, preferences.getString(decode(158, 164, 2770), ""));

        fromParams.d(decode(164, 168, 7139), e);
        fromParams.d(decode(168, 172, 12177), m);

        c.b.a.a_2.<String>n(ApiConstants.BASE_URL + preferences.getString(decode(172, 177, 12257), "")
                + decode(177, 189, 7006)).t(decode(129, 144, 7747)).s(fromParams)
                .d(new c.b.a.d.d_2() {
                    private final short[] encoded = {3003, 2999, 3004, 3005, 2615, 2601, 2621, 2134, 2119, 2064, 2127,
                            2113, 2141};

                    private String decode(int start, int end, int key) {
                        char[] cArr = new char[end - start];
                        for (int i4 = 0; i4 < end - start; i4++) {
                            cArr[i4] = (char) (encoded[start + i4] ^ key);
                        }
                        return new String(cArr);
                    }

                    @Override
                    public void b(c.b.a.j.d_2<String> response) {
                        messageHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void c(c.b.a.j.d_2<String> response) {

                        String dataValue = response.a();

                        if (dataValue != null) {
                            try {
                                JSONObject jo = new JSONObject(dataValue);
                                // 200 posts message 2, which stops polling. 154 is ignored, so
                                // polling continues silently. Any other code shows the decrypted
                                // server message, and polling continues because only message 2 or
                                // the five-minute limit ends pollTask.
                                resultCode = jo.optInt(decode(0, 4, 3032));
                                if (resultCode == 200) {
                                    messageHandler.sendEmptyMessage(2);
                                } else if (resultCode != 154) {
                                    AppUtils.showToast(context, AppUtils.urlDecode(Rc4Codec.decrypt(jo.optString(decode(4, 7, 2650)), preferences.getString(decode(7, 13, 2084), ""))), R.drawable.toast_err);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A null body is treated like b and shows the generic error toast.
                            messageHandler.sendEmptyMessage(1);
                        }
                    }
                });
    }

    private String formatPriceText(String priceTxt) {
        // Joins the label, a 25-character literal, the price and a 12-character literal. The price
        // uses Float's string form, so 19.9f appears as 19.9 and 20f as 20.0. The dialog passes
        // the result through Html.fromHtml, so any markup in the parts is interpreted.
        return priceTxt + decode(189, 214, 10390) +
                price + decode(214, 226, 3143);
    }

    private void loadKefuConfig() {
        AppGuard.verifyAppName(getString(R.string.app_name));
        // Reads the service QR image address and service text from preferences. Each one is
        // skipped when missing or empty, leaving whatever the view already shows.
        String qrCode = preferences.getString(decode(226, 232, 11967), null);
        // qrCodeImage is the same view that message 9 fills with the payment code, so a call here
        // replaces a displayed payment QR.
        if (!TextUtils.isEmpty(qrCode))
            imageLoader.displayImage(qrCode, qrCodeImage);

        serviceText = preferences.getString(decode(232, 238, 1355), null);
        if (!TextUtils.isEmpty(serviceText))
            serviceTextView.setText(serviceText);
    }

    protected void showVipStatus() {

        if (AppGuard.isTampered(this)) {
            Process.killProcess(Process.myPid());
        }

        if (EnvChecker.isRooted() || EnvChecker.isEmulator() || EnvChecker.isDebugged() || EnvChecker.isHooked()) {

            Process.killProcess(Process.myPid());
            return;
        }

        AppGuard.verifyAppName(getString(R.string.app_name));

        // Account text comes from a stored preference and defaults to an empty string.
        accountText.setVisibility(View.VISIBLE);
        accountText.setText(preferences.getString(decode(238, 246, 1520), ""));

        vipTimeText.setVisibility(View.VISIBLE);
        // Uses only cached preferences, so it can show stale data until the loadVipTime reply
        // arrives and replaces the text.
        SimpleDateFormat sdf = new SimpleDateFormat(decode(246, 265, 1775));
        expireTime = preferences.getString(decode(265, 268, 282), "");
        boolean isVip = false;

        try {

            Date curDate = new Date(System.currentTimeMillis());
            // If parsing throws ParseException, isVip stays false, and the expired text is shown
            // unless the special literal matches.
            Date vipDate = sdf.parse(DeviceInfo.formatDate(expireTime, ""));
            if (curDate.getTime() < vipDate.getTime()) {
                isVip = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The literal check wins over the date result. A stored future date shows the formatted
        // date, a past date shows the expired text, and the literal hides the purchase UI and
        // shows the badge.
        if (expireTime.equals(decode(268, 277, 1291))) {

            vipTimeText.setText(decode(277, 281, 3906));
            vipLayout.setVisibility(View.GONE);
            qrCodeLayout.setVisibility(View.GONE);
            vipBadge.setVisibility(View.VISIBLE);
        } else if (!isVip) {

            vipTimeText.setText(decode(281, 284, 11501));
        } else {

            vipTimeText.setText(DeviceInfo.formatDate(expireTime, ""));
        }
    }

    public void requestPayQr(int _gid, String _pid) {
        if (AppGuard.isTampered(this)) {
            Process.killProcess(Process.myPid());
        }
        if (EnvChecker.isRooted() || EnvChecker.isEmulator() || EnvChecker.isDebugged() || EnvChecker.isHooked()) {

            Process.killProcess(Process.myPid());
            return;
        }
        AppGuard.verifyAppName(getString(R.string.app_name));
        // Clears the shade and error overlays of a previous order before the throttle check, so
        // they are hidden even when the request is refused.
        shadeLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);

        // A new request is only allowed after a payment or 30 seconds after the last one.
        if (paid || System.currentTimeMillis() >= lastRequestTime + 30 * 1000) {

            // Example: with lastRequestTime at T, a call at T+20000 ms posts message 11 unless
            // paid is set, and a call at T+30000 ms proceeds. Once accepted, paid resets and any
            // running poll stops, so only one order is polled at a time.
            paid = false;
            mUiHandler.removeCallbacks(pollTask);

            SimpleDateFormat timeFormat = new SimpleDateFormat(decode(284, 301, 2065));
            // orderId is the current time in a decoded pattern plus three random digits.
            // lastRequestTime is set before any reply arrives, so a request that fails still
            // starts the 30-second throttle.
            orderId = timeFormat.format(new Date()) + RandomStringUtils.randomNumeric(3);
            lastRequestTime = System.currentTimeMillis();

            // Joins decoded labels with a stored value (null text if missing), orderId, a second
            // stored value, the chosen pay type, the plan id and the device id, in that fixed
            // order.
            String md5Key = decode(301, 307, 4699) +
                    preferences.getString(decode(307, 313, 6211), null) +
                    decode(313, 331, 10801) + orderId +
                    decode(331, 337, 6916) + preferences.getString(decode(337, 345, 10370), "") +
                    decode(345, 350, 1937) + _pid +
                    decode(350, 355, 2074) + _gid + decode(355, 358, 1845) + DeviceInfo.getDeviceId();

            String e = Rc4Codec.encryptHex(md5Key, preferences.getString(decode(358, 364, 10406), ""));
            String m = Md5Util.md5(md5Key + decode(364, 365, 637) + preferences.getString(decode(365, 371, 5120), ""));

            c.b.a.j.b_2 fromParams = new c.b.a.j.b_2();
            fromParams.d(decode(371, 375, 4073), e);
            fromParams.d(decode(375, 379, 1860), m);

            c.b.a.a_2.<String>n(ApiConstants.BASE_URL + preferences.getString(decode(379, 384, 2924), "") + decode(384, 396, 11464)).t(decode(396, 403, 5495)).s(fromParams)
                    .d(new c.b.a.d.d_2() {
                        private final short[] encoded = {2652, 2626, 2646, 4641, 4653, 4646, 4647, 1045, 1028, 1107,
                                1036, 1026, 1054, 575, 572, 529, 571, 572, 546};

                        private String decode(int start, int end, int key) {
                            char[] cArr = new char[end - start];
                            for (int i4 = 0; i4 < end - start; i4++) {
                                cArr[i4] = (char) (encoded[start + i4] ^ key);
                            }
                            return new String(cArr);
                        }

                        @Override
                        public void b(c.b.a.j.d_2<String> response) {
                            messageHandler.sendEmptyMessage(1);
                        }

                        @Override
                        public void c(c.b.a.j.d_2<String> response) {
                            // dataKey names both the encrypted field in the reply and the tip
                            // field inside the decrypted object.
                            String dataKey = decode(0, 3, 2609);
                            String dataValue = response.a();
                            JSONObject jo;

                            if (dataValue != null) {
                                try {

                                    jo = new JSONObject(dataValue);
                                    int status = jo.optInt(decode(3, 7, 4674));
                                    // 200 stores payTip and payUrl and then posts 9. 135 posts 10,
                                    // and any other status posts 7. Any exception, including one
                                    // from decryption or parsing, is only logged and nothing is
                                    // posted.
                                    if (status == 200) {

                                        String result = AppUtils.urlDecode(Rc4Codec.decrypt(jo.optString(dataKey), preferences.getString(decode(7, 13, 1127), "")));
                                        JSONObject socketObj = new JSONObject(result);
                                        payTip = socketObj.optString(dataKey);
                                        payUrl = socketObj.optString(decode(13, 19, 590));

                                        messageHandler.sendEmptyMessage(9);

                                    } else {

                                        if (status == 135) {

                                            messageHandler.sendEmptyMessage(10);
                                        } else {

                                            messageHandler.sendEmptyMessage(7);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

        } else {

            // Throttled: only a toast is shown. orderId, the timer and any running poll are left
            // as they were.
            messageHandler.sendEmptyMessage(11);
        }

    }

    /**
     * Example: with lastRequestTime at T, it runs at T, T+5 s and so on. Each run before T+300000
     * ms queues one createOrder via message 12, about sixty in all. The first run at or after that
     * limit posts message 3 and does not reschedule.
     */
    private final Runnable pollTask = new Runnable() {

        @Override
        public void run() {
            int expires = 5 * 60 * 1000;
            if (System.currentTimeMillis() >= lastRequestTime + expires) {

                messageHandler.sendEmptyMessage(3);
            } else {

                // Dropping any still-queued 12 first keeps at most one pending poll, so slow
                // handling never stacks createOrder calls.
                messageHandler.removeMessages(12);
                messageHandler.sendEmptyMessage(12);
                mUiHandler.postDelayed(this, 5 * 1000);
            }
        }
    };

    protected void bindCardClick() {
        AppGuard.verifyAppName(getString(R.string.app_name));
        // Opens CardActivity and finishes this screen, removing it from the back stack.
        cardLayout.setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), CardActivity.class));
            finish();
        });
    }

    public void startScanAnimation() {
        // Moves scanLine from the top of its parent (0) down to the parent's full height (1), with
        // no horizontal movement.
        scanAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f);

        scanAnimation.setDuration(3000);
        // A repeat count of 2 gives three passes of 3000 ms, about nine seconds in total, after
        // which onAnimationEnd hides the line.
        scanAnimation.setRepeatCount(2);
        scanLine.setAnimation(scanAnimation);
        scanAnimation.startNow();
        scanAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scanLine.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_new);
        if (AppGuard.isTampered(this)) {
            Process.killProcess(Process.myPid());
        }
        if (EnvChecker.isRooted() || EnvChecker.isEmulator() || EnvChecker.isDebugged() || EnvChecker.isHooked()) {

            Process.killProcess(Process.myPid());
            return;
        }
        AppGuard.verifyAppName(getString(R.string.app_name));
        // loadVipMessages runs before initViews, and its reply uses vipLayout and messageHandler,
        // so the views must be bound before that reply arrives. onResume repeats this fetch right
        // after onCreate.
        loadVipMessages();
        initViews();
        // showVipStatus shows the cached expiry first, and loadVipTime later replaces it with the
        // server value through message 5, 6 or 8.
        showVipStatus();
        bindCardClick();
        loadVipTime();
        loadKefuConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scanAnimation != null)
            scanAnimation.cancel();

        // Removing pollTask and every pending message on both handlers stops further createOrder
        // calls and view updates once the activity is destroyed.
        mUiHandler.removeCallbacks(pollTask);
        mUiHandler.removeCallbacksAndMessages(null);
        messageHandler.removeCallbacksAndMessages(null);

        c.b.a.a_2.j().a();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page whose name is decoded from the outer table, pairing with the
        // onPageStart call in onResume.
        MobclickAgent.onPageEnd(decode(403, 414, -7917));
        MobclickAgent.onPause(this);
        if (AppGuard.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (EnvChecker.isRooted() || EnvChecker.isEmulator() || EnvChecker.isDebugged() || EnvChecker.isHooked()) {

            android.os.Process.killProcess(android.os.Process.myPid());
        }
        AppGuard.verifyAppName(getString(R.string.app_name));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page under a decoded name of eleven characters, the same length as
        // the one ended in onPause.
        MobclickAgent.onPageStart(decode(414, 425, -29499));
        MobclickAgent.onResume(this);
        if (AppGuard.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (EnvChecker.isRooted() || EnvChecker.isEmulator() || EnvChecker.isDebugged() || EnvChecker.isHooked()) {

            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        AppGuard.verifyAppName(getString(R.string.app_name));
        // Fetches the plan list on every resume, so coming back to the screen rebuilds the list
        // from the server.
        loadVipMessages();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected void initViews() {

        if (AppGuard.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        if (EnvChecker.isRooted() || EnvChecker.isEmulator() || EnvChecker.isDebugged() || EnvChecker.isHooked()) {

            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }

        AppGuard.verifyAppName(getString(R.string.app_name));
        // Binds every view that the handler and the callbacks touch. All later view access assumes
        // these fields are already set.
        accountText = (TextView) findViewById(R.id.account);
        vipTimeText = (TextView) findViewById(R.id.vip_time);

        qrCodeLayout = (RelativeLayout) findViewById(R.id.rlcode);
        shadeLayout = (LinearLayout) findViewById(R.id.llshade);
        vipRecycler = (RecyclerView) findViewById(R.id.vip_recycler_view);

        // A vertical, non-reversed list. setHasFixedSize tells RecyclerView that content changes
        // do not change its own size.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        vipRecycler.setLayoutManager(layoutManager);
        vipRecycler.setHasFixedSize(true);

        qrCodeImage = (ImageView) findViewById(R.id.imag_code);
        serviceTextView = (TextView) findViewById(R.id.kefu_txt);
        cardLayout = (LinearLayout) findViewById(R.id.vip_root_card);
        vipLayout = (LinearLayout) findViewById(R.id.root_vip);
        scanLine = (ImageView) findViewById(R.id.scan_line);
        vipBadge = (ImageView) findViewById(R.id.isvip);
        errorLayout = (LinearLayout) findViewById(R.id.llerr);
    }
}
