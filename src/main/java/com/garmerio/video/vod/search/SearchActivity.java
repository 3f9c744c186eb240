/*
 * Drives a TV-style search screen: an on-screen key grid builds a keyword, each change reloads
 * hot-word suggestions and restarts a paged search, and result pages are appended into a grid as
 * the user scrolls to its end. Network callbacks run off the UI thread, so they either post a
 * Runnable or send a numbered message to messageHandler, which shows toasts, opens screens or
 * installs the hot-word adapter. search() must run first, since it resets the list and sets
 * baseUrl, which requestNextPage() then extends with the page number. Clicking a result checks a
 * stored login value and a stored due date, then asks the server before opening the detail screen.
 */
package com.garmerio.video.vod.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.security.AppGuard;
import app.security.EnvChecker;
import com.core.app.ui.adapter.HotWordAdapter;
import com.core.app.ui.adapter.OnHotWordClickListener;
import com.core.app.ui.adapter.ResultAdapter;
import app.util.ApiConstants;
import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.Md5Util;
import app.util.Rc4Codec;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.garmerio.video.activity.BaseActivity;
import com.garmerio.video.activity.UserActivity;
import com.garmerio.video.vip.VipActivity;
import com.garmerio.video.vod.detail.VodDetailsActivity;
import com.garmerio.video.vod.domain.RequestVo;
import com.garmerio.video.vod.domain.VodDataInfo;
import com.garmerio.video.vod.domain.VodTypeInfo;
import com.yunding.tv.R;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements View.OnClickListener, CancelAdapt {

    /**
     * Character table read by decode(); each string is a start/end slice of it plus the key it is
     * XORed with, so changing any entry changes every string that overlaps it.
     */
    private static short[] encoded = {7495, 7434, 7428, 7448, 7445, 7432, 7436, 7428, 7516, 6247, 6197, 6190, 6186, 6180,
            6191, 6268, 1208, 1213, 1192, 1213, 3781, 3807, 3793, 3800, 7270, 7276, 7274, 7277, 7283, 7667, 7613, 7596,
            7605, 7666, 7596, 7604, 7596, 7667, 10540, 10539, 10551, 10544, 414, 466, 478, 479, 471, 472, 470, 398, 453,
            478, 474, 468, 479, 396, 11538, 11615, 11601, 11597, 11584, 11613, 11609, 11601, 11529, 6897, 6902, 6897,
            6892, 6875, 6903, 6902, 6910, 6897, 6911, 2937, 2932, 2941, 2920, 24814, -11952, 17149, 18773, 19008, 21374,
            31852, 22692, 32559, 32729, 30181, -11939, 3553, 3578, 3582, 3568, 3579, 3496, 12241, 12249, 12251, 12252,
            12244, 12253, 3336, 3418, 3347, 1214, 1199, 1272, 1191, 1193, 1205, 10616, 7231, 7182, 7182, 7189, 7195,
            7175, 8174, 8191, 8191, 8166, 8171, 11923, 11988, 11990, 11969, 11912, 11992, 11994, 11969, 11996, 11994,
            11995, 7886, 7886, 7886, 7886, 7834, 7930, 7930, 7834, 7891, 7891, 7831, 7935, 7935, 7821, 7898, 7898, 7821,
            7876, 7876, 11958, 11945, 11952, 10578, 10578, 10578, 10578, 10578, 10578, 10578, 10578, 10578, 6540, 6586,
            6590, 6573, 6588, 6583, 6550, 6577, 6585, 6576, -8126, -8113, -8113, 5006, 5080, 5065, 5071, 5069, 5013,
            -3458, -3512, -3508, -3489, -3506, -3515, -3476, -3506, -3495, -3516, -3493, -3516, -3495, -3500, -25615,
            -25657, -25661, -25648, -25663, -25654, -25629, -25663, -25642, -25653, -25644, -25653, -25642, -25637,
            2563, 2561, 2584, 2567, 2571, 1936, 2013, 2003, 1999, 1986, 2015, 2011, 2003, 1931, 3208, 3277, 3266, 3279,
            3293, 3293, 3219, 3267, 3265, 3288, 3271, 3275, 3208, 3290, 3265, 3269, 3275, 3264, 3219, 3238, 3236, 3234,
            3262, 3251, 3243, 8617, 8684, 8675, 8686, 8700, 8700, 8626, 8699, 8697, 8703, 8675, 8686, 8694, 8617, 8699,
            8672, 8676, 8682, 8673, 8626, 3125, 3175, 3196, 3192, 3190, 3197, 3118, 29502, 24998, 30872, 31593, 25126};

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Replaced, not reused, whenever a search returns its first page or an empty result; later
     * pages only call update() on it.
     */
    private ResultAdapter resultAdapter = null;
    private ArrayList<VodDataInfo> vodList;//电影电视信息集合
    private VodTypeInfo typeInfo;
    private GridView resultGrid;//电影电视剧集合默认布局里面的结果显示

    /**
     * Starts at 20 but is overwritten with the server's page size each time a later page is
     * appended; it is the divisor used to derive maxPage.
     */
    private int pageSize = 20;//每页数量
    /**
     * Set only when the first page of a search arrives; later pages never refresh it.
     */
    private int totalPages; //获取从 http 服务器返回的总页码数量
    /**
     * Number of full pages held locally, derived as list size divided by pageSize; loadNextPage()
     * will not ask beyond it, which stops the repeated scroll callbacks from requesting the same
     * page twice.
     */
    private int maxPage;  //定义本地保存最大页码数

    private EditText keywordInput; //默认布局里面的关键字
    /**
     * Holds the typed keyword; doClick() edits this builder and copies it into keywordInput, so
     * the builder, not the EditText, is the source of truth.
     */
    private StringBuilder keywordBuilder;//关键字
    private TextView titleText; //标题栏 标题
    private TextView hintText; //键盘提示信息

    private RecyclerView recyclerView;     //热词布局
    private HotWordAdapter hotWordAdapter; //热词适配
    private TextView emptyText;           //热词无项
    private List<String> hotWords;   //热词搜索
    private String requestUrl;            //热词请求地址

    private int currentPage = 1;                 //当前页码数
    private String baseUrl = null;               //搜索请求地址
    private String keyword = "";                  //关键字
    /**
     * Chooses which of three query forms search() builds; it must be non-null before search()
     * runs, and comes from the launching intent or from the reset value set in doClick().
     */
    private String searchMode = null;

    private int currentIndex = -1;
    private ScrollView keyboardLayout;
    /**
     * Only 1 lets a detail request open the detail screen and 0 sends the user to the VIP screen;
     * it keeps its last value when no due date is stored.
     */
    private int vipFlag;   //会员状态，1 时可进入详情
    private int flag = 0;

    /**
     * 解码混淆的字符串
     */
    private static String decode(int start, int end, int key) {
        // Builds end - start characters, each the table entry at start + index XORed with key and
        // narrowed to a char; an end past the table throws ArrayIndexOutOfBoundsException.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * 加载数据
     *
     * @param vo 请求参数对象
     */
    protected void fetchList(RequestVo vo) {
        // The loading dialog is dismissed by parseResult() on success or by the failure branch
        // below.
        showLoading();
        ((c.b.a.k.a_2) c.b.a.a_2.c(vo.requestUrl)
                .t(decode(166, 176, 6623)))
                .d(new c.b.a.d.d_2() {
                    @Override
                    public void b(c.b.a.j.d_2<String> response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppUtils.showToast(context, getString(R.string.str_data_loading_error), R.drawable.toast_err);
                                // Rolls the page counter back after a failed request: with 40
                                // items held and pageSize 20, maxPage and currentPage both become
                                // 2, so the next scroll retries page 3; with nothing held,
                                // currentPage becomes 0.
                                currentPage = vodList != null && vodList.size() > 0 ? maxPage = vodList.size() / pageSize : 0;
                                dismissLoading();
                            }
                        });
                    }

                    @Override
                    public void c(c.b.a.j.d_2<String> response) {
                        final String body = response.a();
                        // A null body leaves the screen unchanged and the dialog open; parsing is
                        // posted to the UI thread because parseResult() touches the adapter and
                        // grid.
                        if (body != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    parseResult(body);
                                }
                            });
                        }
                    }
                });
    }


    /**
     * 结果
     *
     * @param jsonText 搜索JSON内容
     */
    private void parseResult(String jsonText) {
        // Runs the app-name and tamper checks first; when isTampered reports true the process is
        // killed before any parsing.
        AppGuard.verifyAppName(getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        // The raw body goes through AppGuard.decodeResponse() before Gson maps it to VodTypeInfo.
        VodTypeInfo info = new Gson().fromJson(AppGuard.decodeResponse(jsonText), VodTypeInfo.class);
        // An empty or unparsable page clears the grid with a fresh empty list even if earlier
        // pages were showing.
        if (info == null || info.getData() == null || info.getData().size() <= 0) {
            AppUtils.showToast(context, decode(79, 91, 11868), R.drawable.toast_err);
            vodList = new ArrayList<VodDataInfo>();
            resultAdapter = new ResultAdapter(context, vodList, imageLoader);
            resultGrid.setAdapter(resultAdapter);
        } else {
            // A non-empty list means this is a later page of the same search, because search()
            // nulls vodList before requesting page 1.
            if (vodList != null && vodList.size() > 0) {
                typeInfo = info;
                ArrayList<VodDataInfo> vt = (ArrayList) typeInfo.getData();
                pageSize = typeInfo.getPagesize();
                if (vt != null && vt.size() > 0) {
                    vodList.addAll(vt);
                    // For example, 20 held plus 20 appended with page size 20 gives maxPage 2,
                    // which lets loadNextPage() move on to page 3.
                    maxPage = vodList.size() / pageSize;
                    resultAdapter.update(vodList);
                }
            } else {
                // First page of a search: maxPage starts at 1 so exactly one further page may be
                // requested until this page's data raises it.
                maxPage = 1;
                typeInfo = info;
                totalPages = typeInfo.getTotalpage();
                ArrayList<VodDataInfo> vt = (ArrayList) typeInfo.getData();
                if (vt != null && vt.size() > 0) {
                    vodList = vt;
                    resultAdapter = new ResultAdapter(context, vodList, imageLoader);
                    resultGrid.setAdapter(resultAdapter);
                }
            }
        }
        dismissLoading();
    }

    /**
     * 请求当前页
     */
    protected void requestNextPage() {
        AppGuard.verifyAppName(getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        RequestVo vo = new RequestVo();
        vo.context = context;
        // baseUrl must already hold the query built by search(); the decoded segment introduces
        // the page number.
        vo.requestUrl = baseUrl + decode(179, 185, 5032) + currentPage;
        fetchList(vo);
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * 数字键盘方法
     *
     * @param view 被点击的按键
     */
    public void doClick(View view) {
        AppGuard.verifyAppName(getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        int id = view.getId();
        // Reset value for searchMode, used after clearing, after deleting the last character, and
        // for the two mode keys.
        String resetMode = decode(176, 179, -8189);
        if (id == R.id.search_keybord_full_clear) {
            keywordBuilder = new StringBuilder();
            searchMode = resetMode;
            keywordInput.setText(keywordBuilder.toString());
        } else if (id == R.id.search_keybord_full_del) {
            if (keywordBuilder.length() > 0)
                keywordBuilder.deleteCharAt(keywordBuilder.length() - 1);
            // Only an empty keyword resets the mode; deleting from a longer keyword keeps the
            // current mode.
            if (keywordBuilder.length() <= 0)
                searchMode = resetMode;
            keywordInput.setText(keywordBuilder.toString());
        } else if (id == R.id.search_keybord_sj || id == R.id.search_keybord_sp) {
            searchMode = resetMode;
        } else {
            Object tag = view.getTag();
            // Every other key must carry its character as a view tag; StringBuilder.append(Object)
            // appends the tag's toString().
            keywordBuilder.append(tag);
            keywordInput.setText(keywordBuilder.toString());
        }

        // Runs after every key, including the mode keys, so each keypress triggers a hot-word
        // request and a new first-page search.
        refreshKeyword();
    }

    /**
     * 刷新关键字
     */
    private void refreshKeyword() {
        AppGuard.verifyAppName(getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        Editable text = keywordInput.getText();
        keywordInput.setText(text.toString());

        // An empty keyword is passed as null so loadHotWords() asks for the general hot-word list
        // rather than one filtered by keyword.
        loadHotWords(text.toString().length() <= 0 ? null : text.toString());

        search(text.toString());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mv_search_new);
        if (AppGuard.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (EnvChecker.isEmulator() || EnvChecker.isRooted() || EnvChecker.isDebugged() || EnvChecker.isHooked()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        AppGuard.verifyAppName(getString(R.string.app_name));

        // The mode is read before initViews() and the listeners are set up; no search is issued
        // here, only the general hot-word list is loaded.
        readIntentType();
        initData();
        loadHotWords(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics page end paired with the page start in onResume().
        MobclickAgent.onPageEnd(decode(185, 199, -3539));
        MobclickAgent.onPause(this);
        if (AppGuard.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (EnvChecker.isEmulator() || EnvChecker.isRooted() || EnvChecker.isDebugged() || EnvChecker.isHooked()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        AppGuard.verifyAppName(getString(R.string.app_name));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(decode(199, 213, -25694));
        MobclickAgent.onResume(this);
        if (AppGuard.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (EnvChecker.isEmulator() || EnvChecker.isRooted() || EnvChecker.isDebugged() || EnvChecker.isHooked()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        AppGuard.verifyAppName(getString(R.string.app_name));

        // Sent on every resume; a failed request or a failed decrypt only shows a toast through
        // message 1.
        verifyDevice();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (AppGuard.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (EnvChecker.isEmulator() || EnvChecker.isRooted() || EnvChecker.isDebugged() || EnvChecker.isHooked()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        AppGuard.verifyAppName(getString(R.string.app_name));

        // Drops queued handler messages so no toast or screen switch fires after the activity is
        // stopped.
        messageHandler.removeCallbacksAndMessages(null);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 设备校验请求，结果不做处理
     */
    private void verifyDevice() {
        AppGuard.verifyAppName(getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        String deviceId = DeviceInfo.getDeviceId();
        ((c.b.a.k.b_2) c.b.a.a_2.n(preferences.getString(decode(24, 29, 7199), "") + decode(29, 38, 7644)
                + preferences.getString(decode(38, 42, 10564), "") + decode(42, 56, 433)
                + AppUtils.getSignedKey(context, deviceId) + decode(56, 65, 11572) + deviceId)
                .t(decode(65, 75, 6808)))
                .d(new c.b.a.d.d_2() {
                    // Own table for the nested decode(), separate from the outer class table.
                    private static short[] encoded = {8315, 8317, 8299, 8299, 8301, 8315, 8315};

                    private static String decode(int start, int end, int key) {
                        char[] chars = new char[end - start];
                        for (int index = 0; index < end - start; index++) {
                            chars[index] = (char) (encoded[start + index] ^ key);
                        }
                        return new String(chars);
                    }

                    @Override
                    public void b(c.b.a.j.d_2<String> response) {
                        messageHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void c(c.b.a.j.d_2<String> response) {
                        if (response.a() != null) {
                            try {
                                // The decrypted body is compared with a decoded constant but the
                                // outcome does not change anything; only an exception reaches the
                                // user, through message 1.
                                if (response.b() == 200 && response.a() != null) {
                                    AppGuard.decryptText(response.a()).equals(decode(0, 7, 8200));
                                }
                            } catch (Exception e) {
                                messageHandler.sendEmptyMessage(1);
                            }
                        }
                    }
                });
    }

    // 校验会员状态后进入详情
    private void playVod(int index) {
        AppGuard.verifyAppName(getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        // The plain parameter string combines a stored preference value with the device id; it is
        // both encrypted and signed below.
        String param = decode(91, 97, 3477) + preferences.getString(decode(97, 103, 12210), null) + decode(103, 106, 3374) + DeviceInfo.getDeviceId();
        // Rc4Codec.encryptHex() is given the parameters and a key read from preferences, and its
        // hex output is sent as one form field.
        String encryptedParams = Rc4Codec.encryptHex(param, preferences.getString(decode(106, 112, 1228), ""));
        // The signature is the MD5 of the plain parameters, a decoded separator and another stored
        // value, so any change to param must match what the server signs.
        String signature = Md5Util.md5(param + decode(112, 113, 10590) + preferences.getString(decode(113, 119, 7294), ""));
        String requestUrl = ApiConstants.PLAY_URL + preferences.getString(decode(119, 124, 8079), "") + decode(124, 135, 11957);

        // The date pattern must match what DeviceInfo.formatDate() returns for the stored due
        // text, otherwise parse() throws.
        SimpleDateFormat df = new SimpleDateFormat(decode(135, 154, 7863));
        System.out.println(System.currentTimeMillis());
        try {
            String dueText = preferences.getString(decode(154, 157, 11968), null);
            // With no due date stored, vipFlag keeps its previous value, which is 0 until a check
            // sets it.
            if (dueText != null && !dueText.isEmpty()) {
                Date dueDate = df.parse(DeviceInfo.formatDate(dueText, ""));
                // Membership counts as expired once the current time reaches the due time, except
                // when the stored text equals one decoded value, which always counts as active.
                if (new Date().getTime() >= dueDate.getTime() && !dueText.equals(decode(157, 166, 10603))) {
                    vipFlag = 0;
                    flag = 0;
                } else
                    vipFlag = 1;
            }
            // A ParseException skips the detail request entirely, so an unreadable due date makes
            // the click do nothing.
            openVodDetail(requestUrl, encryptedParams, signature, index);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 访问详情
     *
     * @param targetUrl       网址
     * @param encryptedParams 加密后的请求参数
     * @param signature       签名
     * @param index           详情 索引
     */
    private void openVodDetail(String targetUrl, String encryptedParams, String signature, final int index) {
        c.b.a.j.b_2 param = new c.b.a.j.b_2();
        // Sends the encrypted parameters and the signature as the two form fields of the play
        // request.
        param.d(decode(16, 20, 1244), encryptedParams, new boolean[0]);
        param.d(decode(20, 24, 3766), signature, new boolean[0]);
        // The item is taken before the request starts, so a later change to vodList cannot change
        // which title opens.
        final VodDataInfo vod = vodList.get(index);

        ((c.b.a.k.b_2) c.b.a.a_2.n(targetUrl)
                .s(param))
                .d(new c.b.a.d.d_2() {
                    // Own table for the nested decode(); it is separate from the outer table.
                    private static short[] encoded = {8031, 8019, 8024, 8025, 3245, 3252, 3263, 3247, 3234, 3243, 3262, 3434, 3443,
                            3448, 3439, 3432, 3453, 3432, 3449, 7316, 7327, 7298, 7310, 7318, 7315, 7316, 7313, 4614, 4608,
                            4630, 4609, 4669, 4626, 4638, 4630, 758, 743, 757, 757, 721, 745, 756, 738, 3100, 3092, 3094, 3089,
                            3097, 3088};

                    private static String decode(int start, int end, int key) {
                        char[] chars = new char[end - start];
                        for (int index = 0; index < end - start; index++) {
                            chars[index] = (char) (encoded[start + index] ^ key);
                        }
                        return new String(chars);
                    }

                    @Override
                    public void b(c.b.a.j.d_2<String> response) {
                        messageHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void c(c.b.a.j.d_2<String> response) {
                        String body = response.a();
                        if (body != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                int code = jsonObject.optInt(decode(0, 4, 7996));
                                // A code of 200 only grants the open when vipFlag is 1; with
                                // vipFlag 0 the user is sent to the VIP screen through message 2.
                                if (code == 200) {
                                    if (vipFlag == 1) {
                                        Intent intent = new Intent(SearchActivity.this, VodDetailsActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        // Type, state and next link of the chosen item are passed
                                        // as extras, which the detail screen reads.
                                        intent.putExtra(decode(4, 11, 3291), vod.getType());
                                        intent.putExtra(decode(11, 19, 3356), vod.getState());
                                        intent.putExtra(decode(19, 27, 7418), vod.getNextlink());
                                        startActivity(intent);
                                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    } else if (vipFlag == 0) {
                                        messageHandler.sendEmptyMessage(2);
                                    }
                                } else if (code == 127) {
                                    messageHandler.sendEmptyMessage(3);
                                    preferences.edit()
                                            .putString(decode(27, 35, 4723), null)
                                            .putString(decode(35, 43, 646), null)
                                            .putString(decode(43, 49, 3199), null)
                                            .apply();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 搜索数据
     *
     * @param keyword 搜索的关键字
     */
    @SuppressLint("SetTextI18n")
    protected void search(String keyword) {
        AppGuard.verifyAppName(getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        // 重置并设置新的请求地址
        vodList = null;
        // Nulling the list makes parseResult() treat the next response as page 1, and currentPage
        // 1 is the page requestNextPage() will ask for.
        currentPage = 1;
        String deviceId = DeviceInfo.getDeviceId();
        // Three query forms share the same signed key and device id tail and differ only in the
        // decoded segment after the encoded keyword.
        boolean firstMode = searchMode.equals(decode(213, 218, 2638));
        String id = decode(218, 227, 1974);
        if (firstMode) {
            baseUrl = ApiConstants.SEARCH_URL + AppUtils.urlEncode(keyword) + decode(227, 246, 3246) + AppUtils.getSignedKey(context, deviceId) + id + deviceId;
        } else if (searchMode.equals(decode(246, 252, 3314))) {
            baseUrl = ApiConstants.SEARCH_URL + AppUtils.urlEncode(keyword) + decode(252, 272, 8591) + AppUtils.getSignedKey(context, deviceId) + id + deviceId;
        } else {
            baseUrl = ApiConstants.SEARCH_URL + AppUtils.urlEncode(keyword) + decode(272, 279, 3091) + AppUtils.getSignedKey(context, deviceId) + id + deviceId;
        }

        if (keyword.length() > 0) {
            // Non-empty keywords are shown with a decoded suffix; an empty one shows the all-items
            // title.
            titleText.setText(keyword + decode(279, 284, 1466));
        } else {
            titleText.setText(getString(R.string.search_allline));
        }
        // 请求第一页
        requestNextPage();
    }

    @SuppressLint("HandlerLeak")
    private final Handler messageHandler = new Handler() {
        // Own table for the handler's decode(); the message texts come from slices of it.
        private static short[] encoded = {-6654, 15549, 7054, 12960, -7981, 15874, -5253, 13738, 15279, 12661, 14123, 10379,
                -4637, 16218, 4134, 14600, 57, 5653, 793, 2002, 1383, -2715, 15715, 12961, 1934, 13376, 13386, 18611,
                12178, 6718, 7927, -15512, 9437, 9278, 10895, 6656};

        private static String decode(int start, int end, int key) {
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
                    AppUtils.showToast(context, decode(25, 36, 18591), R.drawable.toast_err);
                    break;
                case 2:
                    AppUtils.showToast(context, decode(16, 25, 24721), R.drawable.toast_err);
                    startActivity(new Intent(context, VipActivity.class));
                    break;
                case 3:
                    AppUtils.showToast(context, decode(6, 16, 26205), R.drawable.toast_err);
                    break;
                case 4:
                    AppUtils.showToast(context, decode(0, 6, 28149), R.drawable.toast_err);
                    startActivity(new Intent(context, UserActivity.class));
                    break;
                case 5:
                    // hotWords was set on the network callback before message 5 was sent, so the
                    // adapter is built from the list just received.
                    hotWordAdapter = new HotWordAdapter(SearchActivity.this, hotWords);
                    recyclerView.setAdapter(hotWordAdapter);
                    hotWordAdapter.setOnHotWordClickListener(new OnHotWordClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Tapping a hot word searches with it directly and does not change
                            // keywordBuilder or the input field.
                            search(hotWords.get(position));
                        }

                        @Override
                        public void onItemLongClick(int position) {
                        }
                    });
                    break;
            }
        }
    };

    /**
     * 加载热词
     *
     * @param keyword 搜索内容
     */
    private void loadHotWords(String keyword) {
        AppGuard.verifyAppName(getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        String deviceId = DeviceInfo.getDeviceId();
        String deviceIdPrefix = decode(0, 9, 7521);
        String signPrefix = decode(9, 16, 6209);
        if (keyword == null) {
            // A null keyword requests the general list; otherwise the keyword is placed right
            // after the base address, ahead of the signed key and device id.
            requestUrl = ApiConstants.BASE_URL + signPrefix + AppUtils.getSignedKey(context, deviceId) + deviceIdPrefix + deviceId;
        } else {
            requestUrl = ApiConstants.BASE_URL + keyword + signPrefix + AppUtils.getSignedKey(context, deviceId) + deviceIdPrefix + deviceId;
        }

        c.b.a.a_2.c(requestUrl)
                .d(new c.b.a.d.d_2() {
                    @Override
                    public void b(c.b.a.j.d_2<String> response) {
                        messageHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void c(c.b.a.j.d_2<String> response) {
                        final String body = response.a();
                        if (body != null) {
                            try {
                                Type type = new TypeToken<List<String>>() {
                                }.getType();
                                // Decoded through AppGuard.decodeResponse() and read as a JSON
                                // array of strings; any parse exception is printed and the old
                                // list stays.
                                hotWords = new Gson().fromJson(AppGuard.decodeResponse(body), type);
                                messageHandler.sendEmptyMessage(5);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 读取传入的搜索类型
     */
    private void readIntentType() {
        AppGuard.verifyAppName(getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        // The extra may be absent, leaving searchMode null until a key in doClick() resets it.
        searchMode = getIntent().getStringExtra(decode(75, 79, 2861));
    }


    /**
     * 获取列表加载 显示
     */
    protected void showLoading() {
        AppUtils.showLoadingDialog(this, R.string.str_data_loading);
    }

    /**
     * 获取列表加载 取消
     */
    protected void dismissLoading() {
        AppUtils.dismissLoadingDialog();
    }


    /**
     * 初始化数据
     */
    protected void initData() {
        AppGuard.verifyAppName(getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        // Views must be looked up before bindListeners() attaches listeners to resultGrid.
        initViews();
        checkSecurity();
        bindListeners();
    }

    /**
     * 校验安全层面
     */
    protected void checkSecurity() {
        AppGuard.verifyAppName(getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * 事件监听
     */
    protected void bindListeners() {
        AppGuard.verifyAppName(getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        resultGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private static short[] encoded = {-32341, -32339, -32325, -32340, -32368, -32321, -32333, -32325};

            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encoded[start + index] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int index, long arg3) {

                // An absent or empty stored login value sends the user to the user screen through
                // message 4 instead of playing.
                String loginValue = preferences.getString(decode(0, 8, -32290), null);
                if (loginValue == null || loginValue.equals(""))
                    messageHandler.sendEmptyMessage(4);
                else
                    playVod(index);
            }
        });

        resultGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True once the last row is on screen: 20 items with 8 visible and the first
                // visible at 12 gives 12 >= 12. An empty grid also passes, since 0 >= 0.
                if (firstVisibleItem >= totalItemCount - visibleItemCount) {

                    loadNextPage();
                }
            }
        });

        resultGrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        AppGuard.verifyAppName(getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        // Guarded by both counts: after page 1 of 5, maxPage is 1, so one scroll moves to page 2
        // and further scroll callbacks are refused until page 2 arrives and raises maxPage to 2.
        if (currentPage < totalPages && currentPage <= maxPage) {
            currentPage++;
            requestNextPage();
        }
    }

    @SuppressLint("WrongViewCast")
    protected void initViews() {
        AppGuard.verifyAppName(getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        // A fresh builder means the keyword starts empty each time the views are set up.
        this.keywordBuilder = new StringBuilder();
        this.keywordInput = findViewById(R.id.search_keybord_input);
        this.titleText = findViewById(R.id.search_title);
        this.hintText = findViewById(R.id.search_keybord_hint);
        this.emptyText = findViewById(R.id.search_empty_text);
        this.recyclerView = findViewById(R.id.search_recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setHasFixedSize(true);
        this.resultGrid = findViewById(R.id.search_result);
        // A fully transparent selector hides the grid's default highlight.
        this.resultGrid.setSelector(new ColorDrawable(0));

        this.keyboardLayout = findViewById(R.id.search_keybord_full_layout);
    }

}
