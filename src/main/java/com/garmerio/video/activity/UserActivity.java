/*
 * Runs the user center screen of a TV app: it shows the login state, signs users in or registers
 * them against the server, and lists saved albums by type for users whose stored expiry has not
 * passed. onCreate, onResume and onPause first run AppGuard and EnvChecker and end the process if
 * any check fails; most other methods repeat the AppGuard check. The tab click listener and the
 * popup menu share albumList, albumAdapter, selectedPosition, currentType and userSelected, so the
 * grid, the list and the menu actions all index the same reversed list. Results from the network
 * callbacks and the tab listener reach the UI as numbered messages to messageHandler, which shows
 * toasts, the loading dialog or the user name. Login and register both persist their results in
 * the inherited preferences.
 */
package com.garmerio.video.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.common.core.adapter.AlbumGridAdapter;
import app.common.core.data.dao.AlbumDao;
import app.security.AppGuard;
import app.security.EnvChecker;
import app.common.core.helper.UserHelper;
import app.util.ApiConstants;
import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.Md5Util;
import app.util.Rc4Codec;

import c.b.a.d.d_2;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.garmerio.video.application.AppTask;
import com.garmerio.video.view.AccountDialogs;
import com.garmerio.video.view.dialog.AlertBuilder;
import com.garmerio.video.vip.VipActivity;
import com.garmerio.video.vod.db.Album;
import com.garmerio.video.vod.detail.VodDetailsActivity;
import com.yunding.tv.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */
public class UserActivity extends BaseActivity implements CancelAdapt {
    /**
     * Instance field initialisers run after the static encodedChars table below is filled, so this
     * decode already sees the full table.
     */
    private final String tag = decodeString(0, 12, 3554);

    /**
     * One shared ImageLoader instance is handed to every AlbumGridAdapter built for the album
     * tabs.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    private TextView userNameView;

    private RadioGroup radioGroup;

    private GridView typeGrid;

    private LinearLayout detailsLayout;

    private TextView noDataView;

    private RadioButton appRadio;

    private RadioButton alertRadio;

    private TextView filterView;
    /**
     * Holds whichever dialog was created last, login or logout; a successful login dismisses it if
     * it is still showing.
     */
    private Dialog dialog;
    /**
     * The album list of the active tab, reversed before display so that its indices match grid
     * positions; the item click and the popup delete both index into it.
     */
    private List<Album> albumList = null;
    private AlbumGridAdapter albumAdapter = null;

    private AlbumDao albumRepository;
    private UserHelper dataHelper;
    /**
     * -1 means no grid item is chosen; grid selection and long-click set it, and each completed
     * menu action resets it.
     */
    private int selectedPosition = -1;
    private PopupWindow menuPopup;
    private MenuAdapter menuAdapter = null;
    private ListView menuListView;
    /**
     * True while the user tab is active, and at start-up. It decides whether MENU opens the popup
     * or AppManageActivity, whether a grid click launches a package or opens album details, and
     * whether long-click shows the menu.
     */
    private Boolean userSelected = true;
    private Boolean userChecked = false;
    /**
     * Album type of the active tab (1 collect, 2 history, 0 alert); the popup's delete-all action
     * reads it.
     */
    private int currentType;
    private int menuHeight = 180;
    /**
     * signature and signHash are rebuilt by every login and register call from that call's
     * credentials.
     */
    private String signature;
    private String signHash;
    private String userName;
    private String encryptedPassword;
    /**
     * Last code parsed from a server reply; message cases 4 and 20 append it to their toast text.
     */
    private int responseCode;
    /**
     * 1 allows the album tabs and anything else triggers message 8. Only updateVipState writes it,
     * and when no expiry is stored it keeps its old value, starting at 0.
     */
    private int vipStatus;
    private final List<AppTask> installedApps = new ArrayList<>();

    /**
     * Each string this class uses is a slice of this table, rebuilt by decodeString with a
     * per-call key.
     */
    private static short[] encodedChars = { 3511, 3473, 3463, 3472, 3491, 3457, 3478, 3467, 3476, 3467, 3478, 3483, 3193, 3199, 3177, 3198, 3121, 3172, 3122, 3107, 3121, 3121, 3125, 3117, 3120, 3110, 3199, 3004, 3063, 3067, 3048, 3057, 3065, 3061, 3070, 3071, 2983, 980, 902, 975, 4834, 4851, 4772, 4859, 4853, 4841, 1130, 181, 132, 132, 159, 145, 141, 24818, -28798, 27899, -28727, 20799, -29316, 21421, 29343, -25105, 32406, -25180, 17234, 18929, 27190, 2187, 2190, 2203, 2190, 10042, 10016, 10030, 10023, 5811, 5794, 5794, 5819, 5814, 9592, 9535, 9533, 9514, 9571, 9515, 9517, 9531, 9516, 9473, 9516, 9531, 9529, 10733, 10731, 10749, 10730, 10710, 10745, 10741, 10749, 19030, 30476, 18670, 30817, 23685, 30123, 19599, -23553, 16518, 19246, 23132, 29554, 30913, 11353, 7432, 7443, 7447, 7449, 7442, 7489, 869, 877, 879, 872, 864, 873, 11089, 11011, 11082, 6977, 6992, 6919, 7000, 6998, 6986, 2855, 3200, 3249, 3249, 3242, 3236, 3256, 6310, 6327, 6327, 6318, 6307, 4583, 4512, 4514, 4533, 4604, 4524, 4526, 4533, 4520, 4526, 4527, 361, 361, 361, 361, 317, 349, 349, 317, 372, 372, 304, 344, 344, 298, 381, 381, 298, 355, 355, 4598, 4585, 4592, 1664, 1664, 1664, 1664, 1664, 1664, 1664, 1664, 1664, 26776, -28304, 20179, 28813, 32023, 21561, 31763, 16759, 2283, 2281, 2281, 2277, 2303, 2276, 2302, 2231, 9439, 9353, 9368, 9354, 9354, 9358, 9366, 9355, 9373, 9412, 282, 337, 349, 334, 343, 351, 339, 344, 345, 257, 1397, 1319, 1390, 2741, 2724, 2803, 2732, 2722, 2750, 499, 7588, 7573, 7573, 7566, 7552, 7580, 29395, -25181, 32474, -25112, 17182, -24739, 16780, 17475, -21709, 18506, -21640, 30094, 32557, 23786, 7974, 7971, 7990, 7971, 9748, 9742, 9728, 9737, 2899, 2882, 2882, 2907, 2902, 356, 291, 289, 310, 383, 311, 305, 295, 304, 285, 302, 301, 293, 301, 300, -3051, -3021, -3035, -3022, -3071, -3037, -3020, -3031, -3018, -3031, -3020, -3015, -26580, -26614, -26596, -26613, -26568, -26598, -26611, -26608, -26609, -26608, -26611, -26624 };

    /**
     * Builds a string of length - offset chars, so the second argument is an exclusive end index,
     * not a count: decodeString(12, 17, k) reads entries 12 to 16 and XORs each with k. The int
     * result is cast to char, keeping the low 16 bits. An end index below the offset throws
     * NegativeArraySizeException, and one past the table throws ArrayIndexOutOfBoundsException.
     */
    private static String decodeString(int offset, int length, int key) {
    char[] chars = new char[length - offset];
    for (int i = 0; i < length - offset; i++) {
    chars[i] = (char) (encodedChars[offset + i] ^ key);
    }
    return new String(chars);
    }

    /**
     * Built in a field initialiser while the activity is being constructed on the main thread, so
     * the no-argument Handler binds to that thread's looper and every case below runs on the UI
     * thread. Callers post only a what code, with no payload; case 1 reads the userName field
     * instead.
     */
    @SuppressLint("HandlerLeak")
    private final Handler messageHandler = new Handler() {
        // This anonymous class has its own table and decoder, which shadow the outer ones, so
        // decodeString calls inside it read this array.
        private static short[] encodedChars = { 14492, 4530, 6102, -15422, -19989, -9218, -15096, 14054, -19971, 12443, -7956, -7506, 2665, 13390, 6930, 12860, 2073, -348, 11576, 9418, -1931, 9892, 11925, 3410, -15050, 7143, 1565, 4936, 7992, -4118, 12603, 16190, -5529, 6989, 6116, 13415, 13421, 18580, 12213, 6681, 7888, -15537, 9466, 9241, 10920, 6695, 751, 11676, 7832, -3458, -31075, -3482, -1595, 1386, 560, 3479, 11721, 8341, 3479, 5578, 5076, -131, 6053, -28746, -1203, -7817, 9365, -1276, 10685, 15967, 9072, 8691, 913, 9270, -683, 1419, 9938, 9369, 1886, -5600, 8697, 32617, 32545, 32622, 32615, 12306, -32685, 12626, 6768, 7262, 12658, 6872, 11219, 3366, 5333, 9224, 1145, -4811, 13284, 3323, 12703, -1918, 5012, -4140, 16376, -24801, -5148, -4140, 2982, 1509, -2585, 12702, -5178, -15984, 8001, -9783, 4624, 19587, 19656, 19591, 19591, 1019, -19526, 699, 10649, 12215, 667, 10545, 6202, 16079, 10044, 6113, 14224, 7023, 3395, 6223, 7300, 7729, -4557, 9781, 10743, 7384, 835, -5069, 3914, -5000, 12942, -4403, 12316, 7659, 8335, 10290, -986, -29169, -7142, -1300, 2306, -29159, -3945, 11846, 8259, 9961, 10905, -5762, 14255, 1614, 16286, 7257, -3775, -4169, 1538, 15192, 1210, 13365, 4305, 14847, -2188, 10661, 10144, 11642, 11044, 13444, -3604, 9045, 3113, 9479 };

        private static String decodeString(int offset, int length, int key) {
        char[] chars = new char[length - offset];
        for (int i = 0; i < length - offset; i++) {
        chars[i] = (char) (encodedChars[offset + i] ^ key);
        }
        return new String(chars);
        }

        @Override
        public void handleMessage(Message msg) {
            // Codes unknown to the switch fall to default and do nothing.
            switch (msg.what) {
                case 1:
                    // Sent by the login callback after a 200 reply; it shows the userName that
                    // login stored before sending its request.
                    userNameView.setText(userName);
                    noDataView.setText(decodeString(170, 176, 26282));
                    break;
                case 2:
                    AppUtils.showToast(context, decodeString(163, 170, 25688), R.drawable.toast_err);
                    break;
                case 3:
                    AppUtils.showToast(context, decodeString(158, 163, 32177), R.drawable.toast_err);
                    break;
                case 4:
                    // Cases 4 and 20 append the current responseCode to the decoded text, so they
                    // show whatever code the last parsed reply set.
                    AppUtils.showToast(context, decodeString(149, 158, 28931) + responseCode, R.drawable.toast_err);
                    break;
                case 5:
                    AppUtils.showToast(context, decodeString(142, 149, 25579), R.drawable.toast_err);
                    break;
                case 6:
                    // Cases 6 and 7 bracket a login request: login posts 6 before sending and its
                    // response handler posts 7 before parsing.
                    AppUtils.showLoadingDialog(context, R.string.is_loading);
                    break;
                case 7:
                    AppUtils.dismissLoadingDialog();
                    break;
                // Posted by the tab listener when vipStatus is not 1; besides the toast it opens
                // VipActivity.
                case 8:
                    AppUtils.showToast(context, decodeString(133, 142, 31687), R.drawable.toast_err);
                    startActivity(new Intent(context, VipActivity.class));
                    break;
                case 9:
                    AppUtils.showToast(context, decodeString(113, 133, 19638), R.drawable.toast_err);
                    break;
                case 10:
                    AppUtils.showToast(context, decodeString(97, 113, 24595), R.drawable.toast_err);
                    break;
                case 11:
                    AppUtils.showToast(context, decodeString(77, 97, 32607), R.drawable.toast_err);
                    break;
                case 12:
                    AppUtils.showToast(context, decodeString(59, 77, 28858), R.drawable.toast_err);
                    break;
                case 13:
                    AppUtils.showToast(context, decodeString(46, 59, 31121), R.drawable.toast_err);
                    break;
                case 14:
                    // The failure path of both network callbacks and of their JSON parsing; it
                    // closes the loading dialog that login or register opened before showing the
                    // toast.
                    AppUtils.dismissLoadingDialog();
                    AppUtils.showToast(context, decodeString(35, 46, 18616), R.drawable.toast_err);
                    break;
                case 15:
                    AppUtils.showToast(context, decodeString(29, 35, 25292), R.drawable.toast_err);
                    break;
                case 16:
                    AppUtils.showToast(context, decodeString(176, 186, 31314), R.drawable.toast_err);
                    break;
                case 17:
                    AppUtils.showToast(context, decodeString(24, 29, 18448), R.drawable.toast_err);
                    break;
                case 18:
                    AppUtils.showToast(context, decodeString(17, 24, 30035), R.drawable.toast_err);
                    break;
                case 19:
                    AppUtils.showToast(context, decodeString(9, 17, 28009), R.drawable.toast_err);
                    break;
                case 20:
                    AppUtils.showToast(context, decodeString(0, 9, 20199) + responseCode, R.drawable.toast_err);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Feeds the popup's ListView from a list of strings, using each position as the item id; the
     * click handler in initPopupMenu maps position 0 and 1 to its two actions.
     */
    class MenuAdapter extends BaseAdapter {
        private final Context context;
        ArrayList<String> items;

        public MenuAdapter(Context context, ArrayList<String> items) {

            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {

            return items.size();
        }

        @Override
        public Object getItem(int position) {

            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is not reused.
            View colView = LayoutInflater.from(context).inflate(R.layout.mv_controler_menu_item, null);

            TextView text = (TextView) colView.findViewById(R.id.tv_menu_item);

            text.setText(items.get(position));

            return colView;
        }

    }

    /**
     * Order matters: the layout must be set before initAll looks up views, the DAO and helper must
     * exist before any listener uses them, and loadUserName writes to views that findViews binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        // killProcess ends the process at once, so no code after this call runs when tampering is
        // reported.
        if (AppGuard.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        // The screen is built only when all four environment checks report false; otherwise
        // control reaches the kill call below.
        if (!EnvChecker.isHooked() && !EnvChecker.isEmulator() && !EnvChecker.isRooted() && !EnvChecker.isDebugged()) {
            AppGuard.verifyAppName(getString(R.string.app_name));
            findViewById(R.id.member).setBackgroundResource(R.drawable.video_details_bg);
            albumRepository = new AlbumDao(this);
            dataHelper = new UserHelper(this);
            initAll();
            loadUserName();
            return;
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The switch applies only to ACTION_DOWN. Because it has no braces, ACTION_UP events skip
        // it and go straight to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MENU:
                if (!userSelected) {
                    showMenuPopup();
                } else {
                    openActivity(AppManageActivity.class);
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                dismissMenuPopup();
                break;
            default:
                break;
        }

        // Every key event still reaches the default handling, so BACK both closes the popup and
        // takes its normal action.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Uses the same signing scheme as login: the info text joins username, password, Android id
     * and a timestamp between decoded labels. signature is Rc4Codec.encryptHex of it with one
     * stored key, and signHash is Md5Util.md5 of info, a delimiter and a second stored value. The
     * request goes out only when both fields are non-empty; otherwise msg is set and toasted at
     * the end.
     */
    private void register(final String username, String password) {
        AppGuard.verifyAppName(getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        // Stored before validation, so message 1 later shows this name once the login that follows
        // a successful registration succeeds.
        userName = username;
        String info = decodeString(12, 17, 3084) + username + decodeString(17, 27, 3138) + password + decodeString(27, 37, 2970) + AppUtils.getAndroidId(this) + decodeString(37, 40, 1010) + DeviceInfo.getTimestamp();
        String cipherKeyName = decodeString(40, 46, 4752);
        signature = Rc4Codec.encryptHex(info, preferences.getString(cipherKeyName, ""));
        String delimiter = decodeString(46, 47, 1100);
        signHash = Md5Util.md5(info + delimiter + preferences.getString(decodeString(47, 53, 244), ""));
        String msg = "";
        // The branches run in order, so an empty username is reported even if the password is also
        // empty.
        if (TextUtils.isEmpty(username)) {
            msg = decodeString(53, 60, 90);
        } else if (TextUtils.isEmpty(password)) {
            msg = decodeString(60, 67, 4663);
        } else {
            encryptedPassword = Md5Util.md5(Md5Util.md5(password));
            // The endpoint is BASE_URL, then a path part read from preferences, then a decoded
            // suffix.
            final String url = ApiConstants.BASE_URL + preferences.getString(decodeString(75, 80, 5842), "") + decodeString(80, 93, 9566);
            // This shows the loading dialog directly rather than through message 6; the response
            // handler or message 14 closes it.
            AppUtils.showLoadingDialog(context, R.string.is_registing);
            c.b.a.j.b_2 form = new c.b.a.j.b_2();
            String signatureParam = decodeString(67, 71, 2287);
            // Only signature and signHash are attached to the request, each under a decoded
            // parameter name.
            form.d(signatureParam, signature, new boolean[0]);
            String signHashParam = decodeString(71, 75, 10057);
            form.d(signHashParam, signHash, new boolean[0]);
            ((c.b.a.k.b_2) c.b.a.a_2.n(url).s(form)).d(new d_2() {

                private static short[] encodedChars = { 7554, 7566, 7557, 7556, 8953, 8935, 8947, 3616, 3633, 3686, 3641, 3639, 3627 };

                private static String decodeString(int offset, int length, int key) {
                char[] chars = new char[length - offset];
                for (int i = 0; i < length - offset; i++) {
                chars[i] = (char) (encodedChars[offset + i] ^ key);
                }
                return new String(chars);
                }

                @Override
                public void b(c.b.a.j.d_2<String> response) {
                    // Posts message 14, which closes the loading dialog and shows the error toast.
                    messageHandler.sendEmptyMessage(14);
                }

                @Override
                public void c(c.b.a.j.d_2<String> response) {
                    // Only non-null response text is parsed; the loading dialog is dismissed
                    // before parsing starts.
                    String params = response.a();
                    if (params != null) {
                        try {
                            AppUtils.dismissLoadingDialog();
                            JSONObject entity = new JSONObject(params);
                            // optInt returns 0 when the field is missing, so such a reply counts
                            // as a failure and shows msg.
                            responseCode = entity.optInt(decodeString(0, 4, 7649));
                            // The reply's message field is decrypted with a stored key and then
                            // URL-decoded; it becomes the toast text when the code is not 200.
                            String msg = AppUtils.urlDecode(Rc4Codec.decrypt(entity.optString(decodeString(4, 7, 8852)), preferences.getString(decodeString(7, 13, 3666), "")));
                            if (responseCode == 200) {
                                // A 200 reply chains straight into login with the same
                                // credentials, so registering ends in a signed-in state.
                                login(username, password);
                            } else {
                                AppUtils.showToast(context, msg, R.drawable.toast_err);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            messageHandler.sendEmptyMessage(14);
                        }
                    }
                }
            });
            return;
        }
        AppUtils.showToast(this, msg, R.drawable.toast_err);
    }

    /**
     * menuPopup is created in initPopupMenu during onCreate, so it exists by the time a key event
     * or menu action reaches this method.
     */
    private void dismissMenuPopup() {
        AppGuard.verifyAppName(getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        // Dismissing only while showing lets BACK call this method when no popup is open.
        if (menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
    }

    /**
     * Must run before setListeners and loadUserName, which use the fields bound here.
     */
    protected void findViews() {
        AppGuard.verifyAppName(getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        radioGroup = (RadioGroup) findViewById(R.id.rg_member);
        alertRadio = (RadioButton) findViewById(R.id.rb_user_alert);
        appRadio = (RadioButton) findViewById(R.id.rb_user_app);
        typeGrid = (GridView) findViewById(R.id.user_type_details_grid);
        // A fully transparent selector removes the grid's default highlight behind the focused
        // item.
        typeGrid.setSelector(new ColorDrawable(0));
        detailsLayout = (LinearLayout) findViewById(R.id.user_type_details);
        noDataView = (TextView) findViewById(R.id.tv_no_data);
        filterView = (TextView) findViewById(R.id.filter_content);
    }

    /**
     * initData builds the popup first, findViews then binds the screen's views, and setListeners
     * needs radioGroup and typeGrid to be bound.
     */
    protected void initAll() {
        initData();
        findViews();
        setListeners();
    }

    protected void initData() {
        initPopupMenu();
        AppGuard.verifyAppName(getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Builds the popup once and attaches its listeners; showMenuPopup later sets a fresh adapter
     * each time it shows it.
     */
    public void initPopupMenu() {
        AppGuard.verifyAppName(getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        View vPopWindow = View.inflate(this, R.layout.mv_controler_menu, null);
        menuListView = (ListView) vPopWindow.findViewById(R.id.media_controler_menu);
        menuPopup = new PopupWindow(vPopWindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setTouchable(true);
        // A focusable popup takes key input away from the activity, so BACK while the menu is open
        // arrives at the list's key listener below.
        menuPopup.setFocusable(true);
        menuListView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled. Returning false in every case leaves the event to
                // the default handling as well.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    return false;
                }
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        menuPopup.dismiss();
                        break;
                }
                return false;
            }
        });
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Decoded strings for the counter text and the two toasts of this handler come from
            // this table.
            private static short[] encodedChars = { -1045, -21830, -21846, -21830, 14962, -2581, -10019, -9565, -1634, -5136, -8104, -10208, -2794, -11074, -13900, -5804, 4405, -11721, -1447, -21752, -21691, 15245, -3052, -9950, -4141, 163, -7206, -6030, 8050, -16042, -8869, 6431, -1537, -12278, -708 };

            private static String decodeString(int offset, int length, int key) {
            char[] chars = new char[length - offset];
            for (int i = 0; i < length - offset; i++) {
            chars[i] = (char) (encodedChars[offset + i] ^ key);
            }
            return new String(chars);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // album stays null until a grid item has been selected or long-clicked, and then
                // the delete-one action only shows a toast.
                Album album = null;
                if (selectedPosition != -1) {
                    album = albumList.get(selectedPosition);
                }
                switch (position) {
                    case 0:// 删除
                        if (album != null) {
                            // Removes the album by id, type and type id, then reloads the list for
                            // that type so albumList keeps matching the adapter after its item is
                            // removed.
                            albumRepository.deleteAlbum(album.getAlbumId(), album.getAlbumType(), album.getTypeId());
                            albumList = albumRepository.queryAlbums(album.getTypeId());
                            Collections.reverse(albumList); // in the grid's order, as the tab shows it
                            // The adapter drops the same position. The counter then shows the
                            // adapter's remaining count between two decoded strings; three items
                            // before a delete show 2.
                            albumAdapter.removeItem(selectedPosition);
                            albumAdapter.notifyDataSetChanged();
                            filterView.setText(decodeString(18, 20, -21720) + albumAdapter.getCount() + decodeString(20, 24, -21659));
                        } else {
                            // Reached when nothing is selected; no rows change, and the selection
                            // reset and popup dismissal below still run.
                            AppUtils.showToast(UserActivity.this, decodeString(24, 35, -28805), R.drawable.toast_smile);
                        }
                        break;
                    case 1:// 删除所有
                        // Reloads the active type only to decide between clearing the grid and
                        // showing the nothing-to-delete toast.
                        albumList = albumRepository.queryAlbums(currentType);
                        if (albumList != null && albumList.size() > 0) {
                            albumAdapter.clearItems();
                            albumAdapter.notifyDataSetChanged();
                            filterView.setText(decodeString(0, 7, -21862));
                        } else {
                            AppUtils.showToast(UserActivity.this, decodeString(7, 18, -30895), R.drawable.toast_shut);
                        }
                        // The stored albums of currentType are deleted in both branches.
                        albumRepository.deleteAlbums(currentType);
                        break;
                    default:
                        // Other positions return early, leaving the selection and the popup as
                        // they are.
                        return;
                }
                // Clears the selection so the next delete needs a fresh choice, then closes the
                // menu.
                selectedPosition = -1;
                dismissMenuPopup();

            }
        });
    }

    /**
     * Wires tab switching, grid selection, long-click menus and item clicks; all of them share the
     * activity's album fields.
     */
    protected void setListeners() {
        AppGuard.verifyAppName(getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        // The checked-change callback is empty; tab behaviour comes from the click listeners
        // attached to each child below.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });
        // Every child of the group gets its own instance of the same listener, which tells the
        // tabs apart by view id.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                private static short[] encodedChars = { -28840, -28834, -28856, -28833, -28829, -28852, -28864, -28856, 5209, -12570, -5675, -16133, 4744, -13223, -14864, -10522, -10549, 26366, -10593, 5671, -2722, -266, 4157, -4364, 4687, -14678, -13031, 26366, -12805, -8467, -8512, 28405, -8556, 7724, -683, -2307, -2878, 5179, -15086, 28405, -9305, -14159, -14180, 30889, -14136, 2160, -5367, -8031, 2133, -10801, -11442, 30889, -5519, 1281, -6536, -4656, -862, -10868, -8641, -30041, -7408, -8630, -7768, -11993, -2621, -8979, -25290, -25310, -25309, -25288, -25307, -25294, -25296, -31251, -4578, -16561, -26085, 2771, -15030, -6020, -15764, -27843, -27859, -27843, 1013, -13204, -7846 };

                private static String decodeString(int offset, int length, int key) {
                char[] chars = new char[length - offset];
                for (int i = 0; i < length - offset; i++) {
                chars[i] = (char) (encodedChars[offset + i] ^ key);
                }
                return new String(chars);
                }

                @SuppressLint("NonConstantResourceId")
                @Override
                public void onClick(View v) {
                    // Every tab click starts by writing false to userChecked.
                    userChecked = false;
                    // A login value stored under a decoded key decides whether any tab may open.
                    String loginKey = decodeString(0, 8, -28883);
                    String loginValue = preferences.getString(loginKey, null);
                    // isEmpty(null) is true, so this guard fires only when the value is missing;
                    // an empty stored string passes and is handled in the user tab branch.
                    if (TextUtils.isEmpty(loginValue) && loginValue == null) {
                        AppUtils.showToast(UserActivity.this, decodeString(8, 14, -24658), R.drawable.toast_err);
                        showLoginDialog();
                        return;
                    }
                    // Resource ids are treated as constants here, which is what the
                    // NonConstantResourceId suppression covers.
                    switch (v.getId()) {
                        // The user tab empties the album grid and shows the no-data text. It then
                        // asks for login when the stored value is empty, or shows the logout
                        // dialog when the stored state value is present and differs from a decoded
                        // one-character constant.
                        case R.id.rb_user:
                            userSelected = true;
                            albumList = null;
                            noDataView.setVisibility(View.VISIBLE);
                            filterView.setVisibility(View.GONE);
                            if (albumAdapter != null) {
                                albumAdapter.clearItems();
                                albumAdapter.notifyDataSetChanged();
                            }
                            // loginValue is non-null here, so this branch is taken only for an
                            // empty stored string.
                            if (TextUtils.isEmpty(loginValue)) {
                                noDataView.setText(decodeString(52, 60, -29991));
                                showLoginDialog();
                            } else {
                                noDataView.setText(decodeString(60, 66, -31816));
                                // The state value is read again in the condition below with the
                                // same key, so both reads return the same string.
                                String stateKey = decodeString(66, 73, -25257);
                                String stateValue = preferences.getString(stateKey, null);
                                if (!TextUtils.isEmpty(stateValue) && !preferences.getString(stateKey, null).equals(decodeString(73, 74, -31268))) {
                                    // 显示登出对话框
                                    showLogoutDialog();
                                }
                            }
                            break;
                        // updateVipState runs before vipStatus is read, so the check uses the
                        // stored expiry as of this click. With status 1 the tab sets type 1 and
                        // loads its albums; otherwise message 8 opens the VIP screen.
                        case R.id.rb_user_collect:
                            userSelected = false;
                            updateVipState(1);
                            if (vipStatus == 1) {
                                currentType = 1;
                                noDataView.setText(decodeString(28, 40, -28172));
                                albumList = albumRepository.queryAlbums(1);
                            } else {
                                messageHandler.sendEmptyMessage(8);
                            }
                            break;
                        case R.id.rb_user_history:
                            userSelected = false;
                            updateVipState(2);
                            if (vipStatus == 1) {
                                currentType = 2;
                                noDataView.setText(decodeString(14, 28, -26113));
                                albumList = albumRepository.queryAlbums(2);
                            } else {
                                messageHandler.sendEmptyMessage(8);
                            }
                            break;
                        case R.id.rb_user_alert:
                            userSelected = false;
                            updateVipState(0);
                            if (vipStatus == 1) {
                                currentType = 0;
                                noDataView.setText(decodeString(40, 52, -30808));
                                albumList = albumRepository.queryAlbums(0);
                            } else {
                                messageHandler.sendEmptyMessage(8);
                            }
                            break;
                        // userSelected is not changed here, so the grid code below runs only if an
                        // album tab was active before.
                        case R.id.rb_user_app:
                            startActivity(new Intent(UserActivity.this, VipActivity.class));
                            break;
                        default:
                            break;
                    }
                    // For album tabs, a non-empty list is reversed, counted into the filter text
                    // and shown through a new adapter. An empty or missing list shows the no-data
                    // view and clears any old adapter.
                    if (!userSelected) {
                        if (albumList != null && albumList.size() > 0) {
                            // The delete code in the popup reverses its reloaded list in the same
                            // way, so positions stay aligned with this order.
                            Collections.reverse(albumList);
                            filterView.setText(decodeString(74, 76, -16529) + albumList.size() + decodeString(76, 80, -26053));
                            filterView.setVisibility(View.VISIBLE);
                            noDataView.setVisibility(View.GONE);
                            // A new adapter is built on every tab click; userSelected is false
                            // here, so the adapter receives false.
                            albumAdapter = new AlbumGridAdapter<>(UserActivity.this, albumList, imageLoader, userSelected);
                            if (typeGrid.getVisibility() != View.VISIBLE) {
                                typeGrid.setVisibility(View.VISIBLE);
                            }
                            typeGrid.setAdapter(albumAdapter);
                        } else {
                            noDataView.setVisibility(View.VISIBLE);
                            filterView.setText(decodeString(80, 87, -27875));
                            filterView.setVisibility(View.VISIBLE);
                            if (albumAdapter != null) {
                                albumAdapter.clearItems();
                                albumAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            });
        }
        // Moving focus with the remote updates selectedPosition, so MENU can act on the focused
        // album without a long-click; losing the selection keeps the last value.
        typeGrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Returning true consumes the long-click, so no item click follows it. On the user tab it
        // does nothing beyond that.
        typeGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (!userSelected) {
                    selectedPosition = position;
                    showMenuPopup();
                }
                // The event is consumed on every tab, including the user tab where nothing else
                // happens.
                return true;
            }
        });
        // One click listener serves both modes and chooses by userSelected: launch a package or
        // open album details.
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private static short[] encodedChars = { -27322, -27296, -27274, -27295, -27310, -27293, -27293, -27299, -27278, -27266, -27274, -29205, -29235, -29221, -29236, -29202, -29217, -29219, -29227, -29200, -29217, -29229, -29221, -27642, -27648, -27626, -27647, -27636, -27630, -27645, -27645, -27636, -27619, -27630, -27618, -27626, -26287, -26296, -26301, -26285, -26274, -26281, -26302, -21715, -21708, -21697, -21720, -21713, -21702, -21713, -21698, -24666, -24659, -24656, -24644, -24668, -24671, -24666, -24669 };

            private static String decodeString(int offset, int length, int key) {
            char[] chars = new char[length - offset];
            for (int i = 0; i < length - offset; i++) {
            chars[i] = (char) (encodedChars[offset + i] ^ key);
            }
            return new String(chars);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The package name and title are read back from hidden and visible text views in
                // the item layout. The package's launch intent is started, and an analytics event
                // records both values.
                if (userSelected) {
                    String packName = ((TextView) view.findViewById(R.id.packflag)).getText().toString();// 包名
                    String appName = ((TextView) view.findViewById(R.id.app_title)).getText().toString();
                    PackageManager packageManager = getPackageManager();
                    Intent launchIntent = packageManager.getLaunchIntentForPackage(packName);
                    startActivity(launchIntent);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put(decodeString(0, 11, -27373), appName);
                    map.put(decodeString(11, 23, -29250), packName);
                    MobclickAgent.onEvent(UserActivity.this, decodeString(23, 36, -27565), map);
                } else {
                    Intent intent = new Intent(UserActivity.this, VodDetailsActivity.class);
                    // Type, state and next link of the clicked album go to VodDetailsActivity as
                    // three extras under decoded keys; position indexes the same reversed
                    // albumList the adapter shows.
                    String type = albumList.get(position).getAlbumType();
                    intent.putExtra(decodeString(36, 43, -26329), type);
                    String state = albumList.get(position).getAlbumState();
                    intent.putExtra(decodeString(43, 51, -21669), state);
                    String link = albumList.get(position).getNextLink();
                    intent.putExtra(decodeString(51, 59, -24632), link);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The form dialog offers four routes: the positive button logs in, the negative button
     * registers, and the two text links open AccountDialogs.showPasswordDialog, with false or
     * true, whose callback also logs in.
     */
    private void showLoginDialog() {
        AppGuard.verifyAppName(getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        AlertBuilder builder = new AlertBuilder(context);
        final View loginView = View.inflate(context, R.layout.user_form, null);
        final EditText userNameEt = (EditText) loginView.findViewById(R.id.user_name_et);

        final EditText userPassEt = (EditText) loginView.findViewById(R.id.user_pass_et);

        TextView retrieveView = (TextView) loginView.findViewById(R.id.retrieve_password);

        TextView emailReg = (TextView) loginView.findViewById(R.id.email_reg);
        // Both links pass a CredentialCallback, so credentials entered in the secondary dialog go
        // through the same login path.
        retrieveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountDialogs.showPasswordDialog(context, false, new CredentialCallback() {
                    @Override
                    public void onCredentials(String username, String password) {
                        login(username, password);
                    }
                });
            }
        });
        emailReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountDialogs.showPasswordDialog(context, true, new CredentialCallback() {
                    @Override
                    public void onCredentials(String username, String password) {

                        login(username, password);
                    }
                });
            }
        });
        builder.setContentView(loginView);
        // Input is trimmed before use, so a password of only spaces counts as empty and is
        // rejected by login.
        builder.setPositiveButton(decodeString(194, 196, 2924), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                login(userNameEt.getText().toString().trim(), userPassEt.getText().toString().trim());

            }
        });
        // Registration uses the same two fields; after a 200 reply it chains into login.
        builder.setNegativeButton(decodeString(196, 198, 4347), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                register(userNameEt.getText().toString().trim(), userPassEt.getText().toString().trim());
            }
        });
        // 显示对话框
        dialog = builder.create();
        // Stored in the dialog field so that a later successful login can close it.
        dialog.show();

    }

    /**
     * Builds signature and signHash as register does, but with its own decoded labels and keys,
     * and sends them to a different decoded endpoint. On success it saves the credentials and
     * returned values to preferences and closes the dialog.
     */
    private void login(String name, String pwd) {
        AppGuard.verifyAppName(getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        userName = name;
        // Joins name, password, Android id and timestamp between decoded labels; this text is both
        // encrypted into signature and hashed with a stored value into signHash.
        String info = decodeString(198, 206, 2186) + name + decodeString(206, 216, 9465) + pwd + decodeString(216, 226, 316) + AppUtils.getAndroidId(this) + decodeString(226, 229, 1363) + DeviceInfo.getTimestamp();
        signature = Rc4Codec.encryptHex(info, preferences.getString(decodeString(229, 235, 2759), ""));
        String delimiter = decodeString(235, 236, 469);
        signHash = Md5Util.md5(info + delimiter + preferences.getString(decodeString(236, 242, 7653), ""));
        String msg = "";
        if (TextUtils.isEmpty(name)) {
            msg = decodeString(242, 249, 4731);
        } else if (TextUtils.isEmpty(pwd)) {
            msg = decodeString(249, 256, 9451);
        } else {
            // encryptedPassword is Md5Util.md5 applied twice to the plain password.
            encryptedPassword = Md5Util.md5(Md5Util.md5(pwd));
            final String url = ApiConstants.BASE_URL + preferences.getString(decodeString(264, 269, 2866), "") + decodeString(269, 284, 322);
            // Message 6 shows the loading dialog; the response handler posts 7, or the failure
            // path posts 14, to close it.
            messageHandler.sendEmptyMessage(6);
            c.b.a.j.b_2 form = new c.b.a.j.b_2();
            String signatureParam = decodeString(256, 260, 8002);
            form.d(signatureParam, signature, new boolean[0]);
            String signHashParam = decodeString(260, 264, 9831);
            form.d(signHashParam, signHash, new boolean[0]);
            ((c.b.a.k.b_2) c.b.a.a_2.n(url).s(form)).d(new d_2() {
                private static short[] encodedChars = { 4099, 4107, 4103, 4111, 4106, 8366, 8369, 8360, 1738, 1734, 1741, 1740, 2089, 2103, 2083, 4687, 4702, 4617, 4694, 4696, 4676, 3929, 3934, 3926, 3935, 3131, 3104, 3108, 3114, 3105, 6001, 5991, 6000, 6004, 5991, 6000, 5981, 5991, 5999, 5987, 5995, 5998, 6006, 5995, 6002, 8385, 8393, 8389, 8397, 8392, 8443, 8400, 8397, 8404, 9339, 9312, 9337, 9337, 1988, 1986, 2004, 1987, 2047, 2000, 2012, 2004, 9925, 9940, 9926, 9926, 9954, 9946, 9927, 9937, 2722, 2730, 2728, 2735, 2727, 2734 };

                private static String decodeString(int offset, int length, int key) {
                char[] chars = new char[length - offset];
                for (int i = 0; i < length - offset; i++) {
                chars[i] = (char) (encodedChars[offset + i] ^ key);
                }
                return new String(chars);
                }

                @Override
                public void b(c.b.a.j.d_2<String> response) {
                    messageHandler.sendEmptyMessage(14);
                }

                @Override
                public void c(c.b.a.j.d_2<String> response) {
                    // key1 and key2 are decoded field names looked up in the nested data object of
                    // a successful reply.
                    String key1 = decodeString(0, 5, 4198);
                    String key2 = decodeString(5, 8, 8408);
                    String params = response.a();
                    if (params != null) {
                        try {
                            // Posted before parsing, so the loading dialog closes whether or not
                            // the JSON is valid.
                            messageHandler.sendEmptyMessage(7);

                            JSONObject entity = new JSONObject(params);
                            responseCode = entity.optInt(decodeString(8, 12, 1705));
                            // For a 200 reply the decrypted message is itself JSON and is parsed
                            // again below; for any other code it is only toasted.
                            String msg = AppUtils.urlDecode(Rc4Codec.decrypt(entity.optString(decodeString(12, 15, 2116)), preferences.getString(decodeString(15, 21, 4669), "")));
                            if (responseCode == 200) {
                                JSONObject entity1 = new JSONObject(msg);
                                // The data field holds a JSON string, so it needs its own parse. A
                                // missing field makes getString throw JSONException, which leads
                                // to message 14.
                                JSONObject entityData = new JSONObject(entity1.getString(decodeString(21, 25, 3888)));
                                // Posted before the remaining getString calls, so the name appears
                                // even if a later field is missing and parsing fails.
                                messageHandler.sendEmptyMessage(1);
                                String sessionValue = entity1.getString(decodeString(25, 30, 3151));
                                String storedValue = entityData.getString(key2);
                                // The email tip depends on three things: a stored switch equal to
                                // 1, a per-user counter stored under name plus a decoded suffix
                                // equal to 0, and a flag value that is empty or equal to a decoded
                                // constant.
                                if (entityData.has(key1)) {
                                    String flagValue = entityData.getString(key1);
                                    int promptSwitch = preferences.getInt(decodeString(30, 45, 5890), 0);
                                    int promptShown = preferences.getInt(name + decodeString(45, 54, 8356), 0);
                                    if (promptSwitch == 1 && promptShown == 0) {
                                        if (TextUtils.isEmpty(flagValue) || flagValue.equals(decodeString(54, 58, 9237))) {
                                            AccountDialogs.showEmailTip(context, name);
                                        }
                                    }
                                }
                                // Saves name, password, session value and the key2 value in one
                                // editor; apply writes asynchronously, so a read right after
                                // returns the new values from memory.
                                preferences.edit().putString(decodeString(58, 66, 1969), name).putString(decodeString(66, 74, 9909), pwd).putString(decodeString(74, 80, 2753), sessionValue).putString(key2, storedValue).apply();
                                // Closes the login dialog, or any other current dialog, once the
                                // credentials are saved.
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            } else {
                                // Server-side failures show the decrypted message text itself
                                // rather than a fixed string.
                                AppUtils.showToast(context, msg, R.drawable.toast_err);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            messageHandler.sendEmptyMessage(14);
                        }
                    }
                }
            });
            return;
        }
        AppUtils.showToast(context, msg, R.drawable.toast_err);
    }

    /**
     * Reads the saved name for the header at start-up and picks one of two decoded no-data texts
     * depending on whether a name is present.
     */
    private void loadUserName() {
        String nameKey = decodeString(93, 101, 10648);
        // This local variable shadows the userName field, which is left unchanged here.
        String userName = preferences.getString(nameKey, null);
        if (!TextUtils.isEmpty(userName)) {
            userNameView.setText(userName);
            noDataView.setText(decodeString(101, 107, 11006));
        } else {
            noDataView.setText(decodeString(107, 115, 11303));
        }
        // The no-data view is always shown at start-up because no album tab is active yet.
        noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * Handed to AccountDialogs so its dialogs can return entered credentials to this activity.
     */
    public interface CredentialCallback {
        void onCredentials(String username, String userpass);
    }

    /**
     * Sets vipStatus from a stored expiry string. The string is passed through
     * DeviceInfo.formatDate and parsed with a decoded pattern; now at or past that time gives 0
     * unless the raw string equals a decoded constant, otherwise 1. An expiry one day ahead gives
     * 1. A missing or empty value, or a ParseException, leaves vipStatus unchanged.
     */
    private void updateVipState(int type) {
        String deviceQuery = decodeString(115, 121, 7548) + preferences.getString(decodeString(121, 127, 774), null) + decodeString(127, 130, 11127) + DeviceInfo.getTimestamp();
        Rc4Codec.encryptHex(deviceQuery, preferences.getString(decodeString(130, 136, 6963), ""));
        SharedPreferences sp = preferences;
        String delimiter = decodeString(136, 137, 2817);
        Md5Util.md5(deviceQuery + delimiter + sp.getString(decodeString(137, 143, 3265), ""));
        String url = ApiConstants.BASE_URL + preferences.getString(decodeString(143, 148, 6343), "") + decodeString(148, 159, 4545);
        SimpleDateFormat format = new SimpleDateFormat(decodeString(159, 178, 272));
        try {
            // Returns null when the key is absent, and the null check below then skips the whole
            // comparison.
            String deviceExpiresAt = preferences.getString(decodeString(178, 181, 4480), null);
            if (deviceExpiresAt != null && !deviceExpiresAt.isEmpty()) {
                Date deviceExpiresAtDate = format.parse(DeviceInfo.formatDate(deviceExpiresAt, ""));
                long time = new Date().getTime();
                // The comparison uses the parsed time, but the exception test uses the raw stored
                // string.
                if (time >= deviceExpiresAtDate.getTime() && !deviceExpiresAt.equals(decodeString(181, 190, 1721))) {
                    vipStatus = 0;
                } else {
                    vipStatus = 1;
                }
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * The positive button writes null to four decoded keys, which SharedPreferences treats as
     * removal, and resets the no-data text and header. The negative button only closes the dialog.
     */
    private void showLogoutDialog() {
        AppGuard.verifyAppName(getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        AlertBuilder builder = new AlertBuilder(this);
        View logoutView = View.inflate(context, R.layout.logout_dialog, null);
        builder.setContentView(logoutView);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            private static short[] encodedChars = { -25552, -25546, -25568, -25545, -25589, -25564, -25560, -25568, -17917, -17902, -17920, -17920, -17884, -17892, -17919, -17897, -32658, -32666, -32668, -32669, -32661, -32670, -32032, -32001, -32026, -8493, 12707, -11558, -9870, -14336, -7890, -5475, -16891 };

            private static String decodeString(int offset, int length, int key) {
            char[] chars = new char[length - offset];
            for (int i = 0; i < length - offset; i++) {
            chars[i] = (char) (encodedChars[offset + i] ^ key);
            }
            return new String(chars);
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // All four removals go through one editor and one apply, so they are written
                // together.
                preferences.edit().putString(decodeString(0, 8, -25531), null).putString(decodeString(8, 16, -17805), null).putString(decodeString(16, 22, -32755), null).putString(decodeString(22, 25, -32106), null).apply();
                noDataView.setText(decodeString(25, 33, -16773));
                userNameView.setText(R.string.no_login);
                dialog.dismiss();
            }
        };
        // The positive listener is registered before the variable is reassigned, so each button
        // keeps its own handler.
        builder.setPositiveButton(decodeString(190, 192, 1136), listener);
        listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        builder.setNegativeButton(decodeString(192, 194, 7429), listener);
        // 显示对话框
        dialog = builder.create();
        dialog.show();

    }

    /**
     * Repeats the start-up integrity and environment gate before closing the analytics page and
     * session.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (AppGuard.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        // Analytics calls run only when every environment check reports false; otherwise the
        // process is killed.
        if (!EnvChecker.isHooked() && !EnvChecker.isEmulator() && !EnvChecker.isRooted() && !EnvChecker.isDebugged()) {
            AppGuard.verifyAppName(getString(R.string.app_name));
            MobclickAgent.onPageEnd(decodeString(284, 296, -3008));
            MobclickAgent.onPause(this);
            return;
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Mirrors onPause: the same gate, then the analytics page start and session resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppGuard.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (!EnvChecker.isHooked() && !EnvChecker.isEmulator() && !EnvChecker.isRooted() && !EnvChecker.isDebugged()) {
            AppGuard.verifyAppName(getString(R.string.app_name));
            // The page name is decoded from a different slice and key than the one in onPause.
            MobclickAgent.onPageStart(decodeString(296, 308, -26503));
            MobclickAgent.onResume(this);
            return;
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Clears pending messages so no queued toast or view update runs after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes all callbacks and messages from this handler.
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Rebuilds the menu adapter from AppUtils.getSortOptions(0) every time; positions 0 and 1 map
     * to delete-one and delete-all in the item click handler.
     */
    private void showMenuPopup() {
        AppGuard.verifyAppName(getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (menuPopup != null) {
            // The null check covers calls made before initPopupMenu has created the popup.
            menuAdapter = new MenuAdapter(this, AppUtils.getSortOptions(0));

            menuListView.setAdapter(menuAdapter);

            menuPopup.setAnimationStyle(R.style.AnimationMenu);

            // Anchored to the top right of the details layout with zero offsets.
            menuPopup.showAtLocation(detailsLayout, Gravity.RIGHT | Gravity.TOP, 0, 0);

            // The size is set after showing: width is the x220 dimension and height is the
            // inherited screenHeight, at position 0, 0.
            menuPopup.update(0, 0, getResources().getDimensionPixelSize(R.dimen.x220), screenHeight);
        }
    }
}
