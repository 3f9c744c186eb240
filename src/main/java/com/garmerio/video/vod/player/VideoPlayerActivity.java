/*
 * Runs a video player screen that turns an episode link into a playable URL, plays it, and moves
 * across episodes and alternative sources. Episode links go to PlayUrlResolver, whose callbacks
 * store the result and post message 1001 to messageHandler. On 1001, startPlayback takes one of
 * two branches chosen by needResolve: a short clip picked at random from a preference list, shown
 * with a countdown, or the resolved playUrl watched by retryRunnable. Errors and stalls lead to
 * message 1002, which moves to the next source list. On exit the album state is saved through
 * AlbumDao. Most methods first run the AppGuard checks and kill the process if they fail.
 */
package com.garmerio.video.vod.player;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.core.data.dao.AlbumDao;
import app.security.AppGuard;
import app.security.EnvChecker;
import app.util.ApiConstants;
import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.Md5Util;
import app.util.PlayerHelper;
import app.util.Rc4Codec;
import app.util.SplashCountDownTimer;

import c.b.a.d.d_2;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.garmerio.video.activity.BaseActivity;
import com.garmerio.video.domain.videolist;
import com.garmerio.video.vod.db.Album;
import com.garmerio.video.vod.domain.VideoInfo;
import com.garmerio.video.vod.domain.VideoList;
import com.garmerio.video.vod.domain.VodUrl;
import com.garmerio.video.vod.player.controller.PlayUrlListener;
import com.garmerio.video.vod.player.controller.PlayUrlResolver;
import com.garmerio.video.vod.player.controller.VideoController;
import com.yunding.tv.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jessyan.autosize.internal.CancelAdapt;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.doikki.videoplayer.player.VideoView;

public class VideoPlayerActivity extends BaseActivity implements PlayUrlListener, CancelAdapt {

    /**
     * Packed character data for the static decode; each string is a slice of this array XOR-ed
     * with the key passed at the call site.
     */
    private static short[] encoded = {6862, 6860, 6869, 6858, 6854, 392, 389, 392, 5353, 5348, 5309, 2756, 2773, 2773, 2764,
            2753, 5954, 5898, 5893, 5897, 5889, 5977, 7727, 7721, 7743, 7720, 7700, 7739, 7735, 7743, 4720, 4646, 4641,
            4658, 4715, 2364, 2349, 2367, 2367, 2331, 2339, 2366, 2344, 9117, 9181, 9161, 9172, 9174, 9094, 3187, 3132,
            3109, 3176, 6511, 6518, 6503, 6466, 6466, 6484, 6467, 6485, 6485, 5222, 5172, 5245, 6320, 6314, 6316, 6328,
            1862, 1860, 1885, 1858, 1870, 9729, 9740, 9729, 2384, 2397, 2308, 7894, 7879, 7879, 7902, 7891, 2822, 2894,
            2881, 2893, 2885, 2845, 6771, 6773, 6755, 6772, 6728, 6759, 6763, 6755, 4431, 4377, 4382, 4365, 4436, 2216,
            2233, 2219, 2219, 2191, 2231, 2218, 2236, 4107, 4171, 4191, 4162, 4160, 4112, 2664, 2599, 2622, 2675, 508,
            485, 500, 465, 465, 455, 464, 454, 454, 9665, 9619, 9690, 6065, 6059, 6061, 6073, 11812, 11832, 11829,
            11821, 11819, 11810, 11837, 11824, 11825, 11835, 4350, 4322, 4335, 4343, 4337, 4344, 4327, 4330, 4331, 4321,
            4327, 4320, 4328, 4321, 0, 13, 3, 20, 12, 49, 8, 2, 6172, 6149, 6158, 6174, 6163, 6170, 6159, 7477, 7466,
            7463, 7462, 7468, 7434, 7463, 1704, 1713, 1722, 1712, 1727, 1715, 1723, 10615, 10620, 10622, 10610, 10618,
            10621, 1444, 1455, 1458, 1470, 1446, 1443, 1444, 1441, 6861, 6868, 6879, 6856, 6863, 6874, 6863, 6878,
            11049, 11069, 11040, 11042, 1587, 1583, 1589, 1586, 1571, 1573, 1545, 1572, 5610, 5622, 5627, 5603, 5587,
            5620, 5630, 5631, 5602, 5994, 5990, 5989, 5989, 5996, 5994, 6013, 5984, 5990, 5991, 5981, 5984, 5988, 5996,
            1744, 1743, 1730, 1731, 1737, 1781, 1750, 1731, 1731, 1730, 7826, 7830, 7826, 7821, 7825, 7819, 7830, 7819,
            7821, 7820, 2477, 2474, 2477, 2482, 2478, 2484, 2473, 2484, 2482, 2483, 946, 941, 949, 936, 940, 945, 949,
            957, 2544, 2504, 2506, 2515, 2534, 2509, 2503, 448, 478, 492, 479, 476, 468, 476, 4817, 4811, 4825, 4828,
            4814, 4817, 4828, 4829, 4823, 10254, 10257, 10268, 10269, 10263, 10265, 10268, 10252, 10257, 10261, 10269,
            6379, 6382, 6396, 6371, 6382, 6383, 6373, 6399, 6392, 6374, 6579, 6547, 6579, 6547, 11989, 3621, 3587, 3605,
            3586, 3677, 3633, 3607, 3605, 3614, 3588, 11875, 11903, 11890, 11882, 11852, 11879, 11882, 11875, 11894,
            178, 174, 163, 187, 157, 164, 167, 167, 166, 160, 163, 161, 169, 29699, 30096, -31305, -25791, -4190, 19804,
            24212, 28678, -28348, 16902, 17251, -30426, 4226, 27407, 25768, 17654, 24500, 19603, 20293, 24384, 18851,
            -4177, 4934, 4945, 4932, 4952, 4949, 4951, 4945, 4928, 4957, 4932, 25385, 25274, -28003, -29589, -1912,
            21891, 25830, 18878, 27254, 10143, 1513, 1417, 1535, 1513, 1524, 1532, 1513, 1525, 1532, 10062, 10504,
            10600, 10526, 10504, 10517, 10525, 10504, 10516, 10524, -10775, 1477, 1445, 1446, 1477, 1442, 1443, 1477,
            1496, 1443, -2969, 7241, 7209, 7210, 7241, 7214, 7215, 7241, 7252, 7261, 7941, 3468, 3564, 3482, 3468, 3473,
            3481, 3468, 3473, 3483, 4458, 4461, 4420, 4357, 4436, 4353, 4353, 4380, 4461, 4420, 4360, 4439, 4432, 4356,
            4460, 4392, 4393, 4411, 4432, 4421, 4900, 12106, 12125, 12127, 2842, 2821, 2824, 2825, 2819, 2829, 2824,
            2840, 2821, 2817, 2825, -32220, -20320, -25175, -18296, 17321, -32173, -18684, -18793, -4787, -4750, -4737,
            -4738, -4748, -4789, -4745, -4742, -4766, -4738, -4759, -4774, -4744, -4753, -4750, -4755, -4750, -4753,
            -4766, -30612, -30637, -30626, -30625, -30635, -30614, -30634, -30629, -30653, -30625, -30648, -30597,
            -30631, -30642, -30637, -30644, -30637, -30642, -30653, -28746, -28758, -28761, -28737, -28775, -28750,
            -28737, -28746, -28765, -32499, -32498, -32497, -32453, -32505, -32501, -32512, -32511, -32505, -16882,
            -16878, -16865, -16889, -16863, -16884, -16869, -16880, -16870, -16869, -16884, -10791, -5742, -8488, -6217,
            -9705, -9340, -3945, -16748, -16748, -16748, 1353, 1362, 1366, 1368, 1363, 1280, 3169, 3177, 3179, 3180,
            3172, 3181, 11580, 11631, 11625, 11647, 11624, 11636, 11643, 11639, 11647, 11559, 4542, 4536, 4526, 4537,
            4485, 4522, 4518, 4526, 6430, 6476, 6481, 6476, 6484, 6493, 6405, 3668, 7031, 7014, 6961, 7022, 7008, 7036,
            3762, 3810, 3835, 3824, 3837, 3824, 3753, 2387, 2329, 2332, 2331, 2320, 2376, 8109, 8190, 8185, 8167, 8118,
            1962, 2044, 2016, 2029, 2037, 2041, 2046, 2016, 1969, 6395, 6324, 6317, 6368, 12251, 12226, 12243, 12278,
            12278, 12256, 12279, 12257, 12257, 12031, 11957, 11958, 11962, 11960, 11949, 11952, 11958, 11959, 12004,
            5713, 5746, 5758, 5756, 5737, 5748, 5746, 5747, 11334, 11284, 11357, 3909, 10835, 10850, 10850, 10873,
            10871, 10859, 2520, 2525, 2504, 2525, 3310, 3316, 3322, 3315, 11366, 11383, 11383, 11374, 11363, 2709, 2770,
            2768, 2759, 2702, 2773, 2770, 2781, 2776, 2758, 2778, 1443, 1440, 1440, 1441, 1447, 1444, 1446, 1454};

    /**
     * Every posted message code is handled here on the main thread. Callers anywhere in the class
     * post codes instead of calling methods directly, so playback restarts happen after the
     * current callback returns.
     */
    private final Handler messageHandler = new Handler(new Handler.Callback() {
        // Character data used only by this handler's own decode, apart from the outer class's
        // table.
        private final short[] encoded = {15948, 1811, 1664, 14386, 13014, -3242, 12761, -2696, -25409, 13976, 5541, 3397,
                3178, 16228, 9578, -596, 9708, -27541, -27541, -27541, 15718, 7771, 1723, 7096, 11924, -2478, 11794,
                -24683, -24683, -24683, 13894, 1218, 10699, 3306, 870, 757, 10689, 10699, -3827, 14033, 1109, 10588,
                3197, 1009, 610, 10583, 10588, -3686, 787, 793, 32736, -3013, 5006, 4973, 7644, 11603};

        // Builds a string of end - start characters: slot i is encoded[start + i] XOR key,
        // narrowed to char. start is inclusive and end exclusive, so decode(0, 9, k) yields 9
        // characters.
        private String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (encoded[start + i] ^ key);
            }
            return new String(chars);
        }

        // Returning false lets the Handler also run its own handleMessage after this callback.
        @Override
        public boolean handleMessage(Message msg) {

            // Codes in use are 1001 to start playback with playUrl, 1002 to try the next source,
            // 1003 to reset and show controls, and 1000 and 1004 to 1008 to show toasts.
            switch (msg.what) {

                case 1001:
                    startPlayback(playUrl);
                    break;

                // The isFinishing check stops a delayed 1002 from switching sources once the
                // activity is closing.
                case 1002:
                    if (!VideoPlayerActivity.this.isFinishing()) {
                        advanceToNextSource();
                    }
                    break;

                case 1003:
                    videoController.resetControls();
                    videoController.showControls();
                    break;

                // Codes 1000 and 1004 to 1008 differ only in the decoded text slice, its key and
                // the toast icon.
                case 1000:
                    AppUtils.showToast(context, decode(48, 56, 32716), R.drawable.toast_err);
                    break;

                case 1004:
                    AppUtils.showToast(context, decode(39, 48, 26460), R.drawable.toast_smile);
                    break;

                case 1005:
                    AppUtils.showToast(context, decode(30, 39, 26571), R.drawable.toast_smile);
                    break;

                case 1006:
                    AppUtils.showToast(context, decode(20, 30, 24724), R.drawable.toast_shut);
                    break;

                case 1007:
                    AppUtils.showToast(context, decode(9, 20, 27498), R.drawable.toast_shut);
                    break;

                case 1008:
                    AppUtils.showToast(context, decode(0, 9, 25534), R.drawable.toast_smile);
                    break;
            }

            // Returning false means the message is not treated as consumed.
            return false;
        }
    });

    /**
     * Album metadata read from the Intent in loadPlaybackArgs and written back in
     * saveAlbumAndExit.
     */
    private String albumId;
    private String albumTitle;
    private String showName;
    private String nextLink;
    private String albumState;
    private String albumType = null;
    private String albumPic = null;
    private String fromSource;
    /**
     * Index into playlists for the source in use; advanceToNextSource moves it forward and wraps
     * it to 0.
     */
    private int sourceIndex;
    /**
     * Index into episodes for the episode in use; it is also saved with the album.
     */
    private int playIndex = 0;
    /**
     * Playback position saved with the album; saveAlbumAndExit reads it from the player only while
     * the resolved stream is playing.
     */
    private int collectionTime = 0;

    private VideoView videoView;
    private VideoController videoController;
    private TextView tipView;
    private ImageView logoView;
    private PlayUrlResolver urlResolver;
    private AlbumDao albumDao;
    /**
     * Raw link of the current episode before resolution; reportPlayRecord reads it again.
     */
    private String currentUrl;
    private String fallbackUrl;
    private String userAgent;
    /**
     * Query string rebuilt for each episode from preferences, an MD5 digest, fromSource and the
     * current Unix time in seconds.
     */
    private String signedParams;
    /**
     * Request headers for the resolved stream, replaced on every onUrlResolved; startPlayback adds
     * a default user-agent header when this map is empty.
     */
    Map<String, String> headers = new HashMap<>();
    private long lastBackPressTime = 0;
    private boolean hasStarted = false;
    private boolean hasError = false;
    /**
     * Set true only on the resolved-URL branch of startPlayback; listeners and dispatchKeyEvent
     * use it to tell that stream from the random-list clip.
     */
    private boolean autoPlay = true;
    private List<VideoInfo> episodes = null;
    private List<VideoList> playlists = null;
    private DisplayImageOptions displayOptions;
    /**
     * jumpStart and jumpEnd come from the Intent or onJumpChanged; startPlayback multiplies
     * jumpStart by 1000, so it is treated as seconds.
     */
    private int jumpEnd = 0;
    private int jumpStart = 0;
    private int playerMode = 0;
    /**
     * Start position handed to the player; startPlayback compares it with jumpStart * 1000 and
     * clears it once used.
     */
    private int resumePosition = 0;
    private String playUrl = null;
    private String sourceName = null;
    private String sourceId = null;
    /**
     * Picks the branch for the next startPlayback. False means the random-list clip; true means
     * playUrl. Each branch hands over to the other.
     */
    private boolean needResolve = false;
    private boolean isAdPlaying = false;
    /**
     * Set when trialTimer finishes. While it is set, any key event or a tap on tipView leaves the
     * clip.
     */
    private boolean trialFinished = false;
    private boolean wasPaused = false;
    /**
     * Session value from the resolver, sent with reportPlayRecord.
     */
    private String sessionId = "";
    private int frameSkipCount = 0;
    /**
     * Jump settings from the Intent or onJumpChanged, stored with the album and passed to
     * restoreState.
     */
    private int playSpeed = 2;
    private int bufferCount = 0;
    private int stallCount = 0;
    private int errorCount = 0;
    private int jumpStartPos = 0;
    private int jumpEndPos = 0;

    /**
     * Countdown shown in tipView during the random-list clip. startTrialTimer replaces the 15000
     * ms given here with a duration read from preferences.
     */
    private SplashCountDownTimer trialTimer = new SplashCountDownTimer(15000L, 1000L) {
        private final short[] encoded = {27348, 18214, 26834, -25357, -31698, -31206, 6805, 6857, 6805, 25447, 20155,
                18778, -26810, -27278};

        // Same XOR slice decoding as the other decode methods, over this timer's own table.
        private String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (encoded[start + i] ^ key);
            }
            return new String(chars);
        }

        // Shows the whole seconds left plus a fixed suffix; 7400 ms left shows 7 because of
        // integer division.
        @Override
        public void onTick(long millisUntilFinished) {
            tipView.setText(millisUntilFinished / 1000L + decode(6, 14, 6837));
        }

        // Marks the clip as finished, so the next key event or tap on tipView moves on to the
        // resolved stream.
        @Override
        public void onFinish() {
            trialFinished = true;
            tipView.setText(decode(0, 6, 2525));
        }
    };

    /**
     * Number of sources tried so far, the current one included. advanceToNextSource stops
     * switching once it reaches playlists.size(), and onStateSync sets it back to 1.
     */
    private int retryCount = 1;
    /**
     * Seconds counted by retryRunnable since the resolved stream was started.
     */
    private int retryTicks = 0;
    /**
     * Watchdog started with the resolved stream. It reposts itself every second; only onStateSync,
     * onPause, onDestroy or advanceToNextSource remove it first.
     */
    private final Runnable retryRunnable = new Runnable() {
        public void run() {
            // It runs at t = 0, 1, ... 15 and raises retryTicks to 16. The run at t = 16 posts
            // 1002 one second later, so a stream that never syncs moves sources after about 17
            // seconds.
            if (retryTicks > 15) {
                VideoPlayerActivity.this.messageHandler.sendEmptyMessageDelayed(1002, 1000L);
                VideoPlayerActivity.this.messageHandler.removeCallbacks(VideoPlayerActivity.this.retryRunnable);
                return;
            }
            // Repost first, then count, so the check above reads the count from the previous run.
            VideoPlayerActivity.this.messageHandler.postDelayed(this, 1000L);
            VideoPlayerActivity.this.retryTicks++;
        }
    };

    private String pendingUrl = "";
    /**
     * Error retries spent on cycleScaleMode for the current stream; after two, errors move to the
     * next source. onStateSync clears it.
     */
    private int skipCount = 0;
    /**
     * Entries of the source list in use, copied into episodes by advanceToNextSource.
     */
    private List<VodUrl> vodUrls = null;

    /**
     * Static form of the XOR slice decoding over the class-level table; it takes the same
     * start-inclusive, end-exclusive range.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Index is Math.random() * length truncated, so always 0 to length - 1; for example length 3
     * and 0.7 give index 2. An empty array throws ArrayIndexOutOfBoundsException.
     */
    public static String pickRandomUrl(String[] array) {
        return array[(int) (Math.random() * array.length)];
    }

    /**
     * First-load path from loadPlaybackArgs and onResumeRequested. Unlike startEpisode, it does
     * nothing when episodes is null, empty or too short for index, and it keeps resumePosition.
     */
    private void playEpisode(int index) {
        AppGuard.verifyAppName(this.getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            Process.killProcess(Process.myPid());
        }

        // Releases the current stream before a new resolve, so two streams never play at once.
        releasePlayer();
        playIndex = index;
        if (episodes != null && episodes.size() > 0 && episodes.size() > index) {
            // albumType comes from the Intent and must not be null here. Only an album of the
            // decoded type with exactly one episode gets the bare album title; all others get
            // album title, separator and episode title.
            if (!albumType.equals(decode(0, 5, 6787)) || episodes.size() != 1) {
                videoController.setTitle(albumTitle + decode(5, 8, 424) + episodes.get(index).title, index);
            } else {
                videoController.setTitle(albumTitle, index);
            }

            currentUrl = episodes.get(index).url;
            // Built afresh for each episode because it ends with the current time in seconds. An
            // MD5 of a preference value is included instead of the value itself.
            signedParams = decode(8, 11, 5248) + preferences.getString(decode(11, 16, 2725), "")
                    + decode(16, 22, 5988) + preferences.getString(decode(22, 30, 7770), null)
                    + decode(30, 35, 4694) + Md5Util.md5(preferences.getString(decode(35, 43, 2380), null))
                    + decode(43, 49, 9147) + fromSource
                    + decode(49, 53, 3157) + preferences.getString(decode(53, 62, 6438), "")
                    + decode(62, 65, 5184) + System.currentTimeMillis() / 1000L;
            videoController.setEpisodes(episodes);
            // A new resolver for each episode; its callbacks (onUrlResolved, onFallbackUrl,
            // onResolveFailed) arrive on this activity.
            urlResolver = new PlayUrlResolver(this, this);
            urlResolver.init();
            // When the preference flag is 1, the raw link goes to playDirect; otherwise it is
            // resolved with the user agent and signedParams.
            if (preferences.getInt(decode(65, 69, 6361), 0) == 1) {
                urlResolver.playDirect(currentUrl);
            } else {
                urlResolver.resolve(currentUrl, userAgent, signedParams);
            }
        }
    }

    /**
     * Switch path used by episode navigation and source changes. It does no bounds check, so
     * callers must pass an index valid for episodes; it also shows fresh controls and starts from
     * position 0.
     */
    private void startEpisode(int index) {
        AppGuard.verifyAppName(this.getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            Process.killProcess(Process.myPid());
        }

        releasePlayer();
        playIndex = index;
        messageHandler.sendEmptyMessage(1003);
        resumePosition = 0;

        // Same title rule as in playEpisode; episodes must be non-null here.
        if (!albumType.equals(decode(69, 74, 1803)) || episodes.size() != 1) {
            videoController.setTitle(albumTitle + decode(74, 77, 9761) + episodes.get(index).title, index);
        } else {
            videoController.setTitle(albumTitle, index);
        }

        currentUrl = episodes.get(index).url;
        signedParams = decode(77, 80, 2361) + preferences.getString(decode(80, 85, 7863), "")
                + decode(85, 91, 2848) + preferences.getString(decode(91, 99, 6662), null)
                + decode(99, 104, 4457) + Md5Util.md5(preferences.getString(decode(104, 112, 2264), null))
                + decode(112, 118, 4141) + fromSource
                + decode(118, 122, 2638) + preferences.getString(decode(122, 131, 437), "")
                + decode(131, 134, 9703) + System.currentTimeMillis() / 1000L;
        // Same resolver handoff as playEpisode; the result comes back through onUrlResolved.
        urlResolver = new PlayUrlResolver(this, this);
        urlResolver.init();
        if (preferences.getInt(decode(134, 138, 6104), 0) == 1) {
            urlResolver.playDirect(currentUrl);
        } else {
            urlResolver.resolve(currentUrl, userAgent, signedParams);
        }
    }

    /**
     * Must run after initPlayer, because it uses videoController.posterView. It ends by starting
     * the first resolve.
     */
    private void loadPlaybackArgs() {
        AppGuard.verifyAppName(this.getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            Process.killProcess(Process.myPid());
        }

        Intent intent = getIntent();
        // Both lists come from the shared map returned by videolist.video(), not from the Intent;
        // a missing key leaves the field null.
        playlists = (ArrayList<VideoList>) videolist.video().get(decode(138, 148, 11892));
        episodes = (ArrayList<VideoInfo>) videolist.video().get(decode(148, 162, 4270));
        albumPic = intent.getStringExtra(decode(162, 170, 97));
        albumType = intent.getStringExtra(decode(170, 177, 6250));
        albumId = intent.getStringExtra(decode(177, 184, 7491));
        albumTitle = intent.getStringExtra(decode(184, 191, 1758));
        showName = intent.getStringExtra(decode(191, 197, 10515));
        nextLink = intent.getStringExtra(decode(197, 205, 1482));
        albumState = intent.getStringExtra(decode(205, 213, 6843));
        fromSource = intent.getStringExtra(decode(213, 217, 11087));
        sourceIndex = intent.getIntExtra(decode(217, 225, 1600), 0);
        playIndex = intent.getIntExtra(decode(225, 234, 5530), 0);
        // Intent extras without a value fall back to 0.
        resumePosition = intent.getIntExtra(decode(234, 248, 5897), 0);
        playSpeed = intent.getIntExtra(decode(248, 258, 1702), 0);
        jumpStartPos = intent.getIntExtra(decode(258, 268, 7906), 0);
        jumpEndPos = intent.getIntExtra(decode(268, 278, 2525), 0);
        jumpStart = intent.getIntExtra(decode(278, 286, 984), 0);
        jumpEnd = intent.getIntExtra(decode(286, 293, 2467), 0);
        // The poster is shown only for a preference value longer than 4 characters; shorter or
        // empty values hide the poster view.
        String coverUrl = preferences.getString(decode(293, 300, 435), "");
        if (TextUtils.isEmpty(coverUrl) || coverUrl.length() <= 4) {
            videoController.posterView.setVisibility(View.GONE);
        } else {
            displayOptions = new DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            imageLoader.displayImage(coverUrl, videoController.posterView, displayOptions);
            videoController.posterView.setVisibility(View.VISIBLE);
        }

        // Starts at the episode index from the Intent; playEpisode ignores an index that is out of
        // range.
        playEpisode(playIndex);
    }

    /**
     * Target of message 1001. It runs the branch chosen by needResolve and sets needResolve so the
     * next 1001 runs the other branch.
     */
    private void startPlayback(String url) {
        AppGuard.verifyAppName(this.getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            Process.killProcess(Process.myPid());
        }

        // Raises the calling thread's priority; this runs on the main thread through
        // messageHandler.
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        releasePlayer();
        // If either preference is 0, the random-list clip is skipped for this call and the
        // resolved stream plays directly.
        if (preferences.getInt(decode(300, 309, 4792), 0) == 0 || preferences.getLong(decode(309, 320, 10360), 0L) == 0L) {
            needResolve = true;
        }

        if (!needResolve) {
            isAdPlaying = false;
            videoController.setvideoad(false);
            // A delimited list of clip URLs stored in preferences.
            String urlList = preferences.getString(decode(320, 330, 6282), null);
            if (!TextUtils.isEmpty(urlList)) {
                String[] splitArray = urlList.split(decode(330, 334, 6639));
                String url2 = pickRandomUrl(splitArray);
                // A usable entry must be longer than one character. Otherwise needResolve is set
                // and 1001 is reposted, so the next pass plays playUrl.
                if (!TextUtils.isEmpty(url2) && !url2.equals("") && url2.length() > 1) {
                    PlayerHelper.setupPlayer(videoView);
                    videoView.setUrl(url2.trim());
                    videoView.start();
                    startTrialTimer();
                    tipView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    // Jumping to the resolved stream also clears any leftover countdown state.
                    needResolve = true;
                    trialFinished = false;
                    hideTrialTip();
                    messageHandler.sendEmptyMessage(1001);
                    return;
                }
            }
            // Reached when the list preference is empty; it goes straight to the resolved stream
            // on the next message.
            needResolve = true;
            messageHandler.sendEmptyMessage(1001);
        } else {
            // playerMode comes from the resolver or cycleScaleMode and is applied before the URL
            // is set.
            PlayerHelper.applyPlayerConfig(videoView, playerMode);
            needResolve = false;
            isAdPlaying = true;
            videoController.setvideoad(true);
            // The later of jumpStart in milliseconds and resumePosition is passed to videoView.y.
            // For example jumpStart 90 and resumePosition 120000 pass 120000 and clear
            // resumePosition; jumpStart 150 passes 150000 and keeps it.
            if (jumpStart > 0 || resumePosition > 0) {
                if (jumpStart * 1000 > resumePosition) {
                    videoView.y(jumpStart * 1000);
                } else {
                    videoView.y(resumePosition);
                    resumePosition = 0;
                }
            }

            // When the resolver gave no headers, a single header is added whose value is a decoded
            // prefix plus the app user agent.
            if (headers == null || headers.size() <= 0) {
                headers = new HashMap<>();
                String agent = decode(334, 335, 12021) + AppUtils.getUserAgent();
                headers.put(decode(335, 345, 3696), agent);
            }
            // url is playUrl from message 1001; trim() throws if onPlayError or onResolveFailed
            // left it empty after a null, but an empty string passes.
            videoView.setUrl(url.trim(), headers);
            videoView.start();
            // Starts the watchdog from zero; onStateSync must arrive before it fires.
            retryTicks = 0;
            messageHandler.post(retryRunnable);
        }
    }

    /**
     * Steps playerMode and replays with message 1001. Nonzero modes cycle 1 to 2 to 3 to 1, and 4
     * also goes to 1. A mode of 0 is seeded from a preference: 0 gives 2, 1 gives 3, 2 or 3 gives
     * 1.
     */
    private void cycleScaleMode() {
        int mode;
        if (playerMode != 0) {
            if (playerMode != 1) {
                if (playerMode != 2) {
                    if (playerMode == 3 || playerMode == 4) {
                        playerMode = 1;
                    }
                } else {
                    playerMode = 3;
                }
            } else {
                playerMode = 2;
            }
        } else {
            // Any other stored value leaves playerMode at 0.
            mode = preferences.getInt(decode(345, 354, 11795), 0);
            if (mode == 0) {
                playerMode = 2;
            } else if (mode == 1) {
                playerMode = 3;
            } else if (mode == 2 || mode == 3) {
                playerMode = 1;
            }
        }
        // Replays even when the mode did not change; onErrorOccurred relies on this for its two
        // retries.
        messageHandler.sendEmptyMessage(1001);
    }

    /**
     * Target of message 1002, posted after a resolve failure, repeated errors or a watchdog
     * timeout. It moves to the next source list and keeps playIndex.
     */
    private void advanceToNextSource() {

        // When the preference flag is 1, a play record for the failing stream is sent first.
        if (this.preferences.getInt(decode(354, 367, 194), 0) == 1) {
            reportPlayRecord();
        }

        // Stops the watchdog so an old timer cannot post another 1002 during the switch.
        messageHandler.removeCallbacks(retryRunnable);
        retryTicks = 0;
        needResolve = true;

        try {
            // With 3 source lists, retryCount goes from 1 to 2 to 3, so the method switches at
            // most twice before it gives up and saves the album.
            if (retryCount < playlists.size()) {

                releasePlayer();
                // Steps to the next list and wraps to 0 after the last, so a start in the middle
                // still visits every list.
                if (playlists.size() > sourceIndex + 1) {
                    sourceIndex = sourceIndex + 1;
                    vodUrls = playlists.get(sourceIndex).getList();
                } else {
                    sourceIndex = 0;
                    vodUrls = playlists.get(sourceIndex).getList();
                }
                showName = playlists.get(sourceIndex).getShow();
                fromSource = playlists.get(sourceIndex).getFrom();
                // When this preference flag is 1, a toast names the new source.
                if (this.preferences.getInt(decode(389, 399, 4916), 0) == 1) {
                    AppUtils.showToast(context, decode(399, 407, 1924) + playlists.get(sourceIndex).getShow()
                            + decode(407, 408, 1254), R.drawable.toast_err);
                }
                // The new source's entries replace episodes completely, so the episode list and
                // titles follow the source now in use.
                if (vodUrls != null && vodUrls.size() > 0) {
                    episodes = new ArrayList<>();

                    for (int i = 0; i < vodUrls.size(); i++) {
                        VideoInfo episode = new VideoInfo();
                        episode.title = vodUrls.get(i).getTitle();
                        episode.url = vodUrls.get(i).getUrl();
                        episodes.add(episode);
                    }

                    if (episodes != null && episodes.size() > 0) {
                        // The same episode index must exist in the new source; otherwise the
                        // activity closes without saving.
                        if (vodUrls.size() <= playIndex) {
                            AppUtils.showToast(context, decode(367, 389, 4270), R.drawable.toast_shut);
                            finish();
                            return;
                        }
                        // Counted only once the switch really starts an episode.
                        retryCount++;
                        startEpisode(playIndex);
                    } else {
                        AppUtils.showToast(context, decode(367, 389, 4270), R.drawable.toast_shut);
                        finish();
                    }
                } else {
                    AppUtils.showToast(context, decode(367, 389, 4270), R.drawable.toast_shut);
                    finish();
                }
            } else {
                // All sources tried: the album is saved with its current progress and the screen
                // closes.
                AppUtils.showToast(context, decode(367, 389, 4270), R.drawable.toast_shut);
                saveAlbumAndExit();
            }
        } catch (Exception e) {
            // Any exception, such as a null playlists list, is only printed, and playback stays
            // stopped.
            e.printStackTrace();
        }
    }

    /**
     * Saves the album, episode index, source index, jump settings and position, then closes the
     * activity.
     */
    private void saveAlbumAndExit() {
        Album album = new Album();
        album.setAlbumId(albumId);
        album.setAlbumSourceType(sourceIndex);
        album.setCollectionTime(collectionTime);
        album.setPlayIndex(playIndex);
        album.setAlbumPic(albumPic);
        album.setAlbumType(albumType);
        album.setAlbumTitle(albumTitle);
        album.setAlbumState(albumState);
        album.setNextLink(nextLink);
        album.setAlbumSpeed(playSpeed);
        album.setAlbumjumpend(jumpEnd);
        album.setAlbumjumpstart(jumpStart);
        album.setAlbumjumpendpos(jumpEndPos);
        album.setAlbumjumpstartpos(jumpStartPos);
        // The position is read from the player only while the resolved stream is playing;
        // otherwise the stored collectionTime is kept.
        if (isAdPlaying && videoView.isPlaying()) {
            collectionTime = (int) videoView.getCurrentPosition();
            album.setCollectionTime(collectionTime);
        } else {
            album.setCollectionTime(collectionTime);
        }
        // The album is always saved with type id 2.
        album.setTypeId(2);
        albumDao.save(album);
        releasePlayer();
        finish();
    }

    /**
     * Calls videoView.q() when the view exists; most switch paths call this first.
     */
    private void releasePlayer() {
        AppGuard.verifyAppName(this.getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            Process.killProcess(Process.myPid());
        }

        if (videoView != null) {
            videoView.q();
        }
    }

    /**
     * Rewrites a resolved URL before playback. Five single-character substitutions run first, then
     * each substring matching a decoded pattern is replaced by its URLEncoder form, then a last
     * replace runs.
     */
    private String encodeUrl(String url) {
        AppGuard.verifyAppName(this.getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            Process.killProcess(Process.myPid());
        }

        // replaceAll treats its first argument as a regular expression, so each decoded single
        // character is matched as a pattern.
        String encoded = url.replaceAll(decode(408, 409, 6031), decode(409, 418, 1484))
                .replaceAll(decode(418, 419, 5983), decode(419, 428, 10541))
                .replaceAll(decode(428, 429, 10981), decode(429, 438, 1504))
                .replaceAll(decode(438, 439, 2918), decode(439, 448, 7276))
                .replaceAll(decode(448, 449, 12039), decode(449, 458, 3497));

        try {
            Pattern p = Pattern.compile(decode(458, 473, 4401));
            Matcher m = p.matcher(encoded);

            while (m.find()) {
                String tmp = m.group();
                // Every occurrence of the matched text is replaced, not only the match found by
                // find().
                encoded = encoded.replaceAll(tmp, URLEncoder.encode(tmp, decode(473, 478, 4477)));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // An UnsupportedEncodingException leaves the partly encoded string, which still gets this
        // final replace.
        return encoded.replace(decode(478, 479, 4868), decode(479, 482, 12143));
    }

    /**
     * Leaves the finished clip: the countdown stops, needResolve is set, and playback restarts on
     * the resolved stream with fresh controls.
     */
    private void resetPlayback() {
        AppGuard.verifyAppName(this.getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            Process.killProcess(Process.myPid());
        }

        trialFinished = false;
        needResolve = true;
        hideTrialTip();
        messageHandler.sendEmptyMessage(1001);
        messageHandler.sendEmptyMessage(1003);
    }

    /**
     * Binds the layout views and attaches a new VideoController to the VideoView. Message 1003 is
     * queued so the controls are reset once the handler runs.
     */
    protected void initViews() {
        AppGuard.verifyAppName(this.getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            Process.killProcess(Process.myPid());
        }

        videoView = findViewById(R.id.video_view);
        videoController = new VideoController(this, preferences);
        videoController.setCanChangePosition(true);
        videoController.setEnableInNormal(true);
        videoController.setGestureEnabled(true);
        videoView.setVideoController(videoController);
        tipView = findViewById(R.id.mTvShow);
        logoView = findViewById(R.id.logo);
        messageHandler.sendEmptyMessage(1003);
    }

    /**
     * The order matters: bindListeners needs tipView and videoController, which initViews creates.
     */
    protected void initPlayer() {
        AppGuard.verifyAppName(this.getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            Process.killProcess(Process.myPid());
        }

        verifyEnvironment();
        initViews();
        bindListeners();
    }

    protected void verifyEnvironment() {
        AppGuard.verifyAppName(this.getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Hides the countdown text and cancels trialTimer; called whenever the clip is left.
     */
    public void hideTrialTip() {
        AppGuard.verifyAppName(this.getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            Process.killProcess(Process.myPid());
        }

        tipView.setVisibility(View.GONE);
        trialTimer.cancel();
    }

    /**
     * Sets the countdown length from a preference given in seconds, so 30 becomes 30000 ms; if the
     * preference is missing or 0, the length is 0.
     */
    public void startTrialTimer() {
        AppGuard.verifyAppName(this.getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            Process.killProcess(Process.myPid());
        }

        trialFinished = false;
        trialTimer.setInterval(1000L);
        String durationKey = decode(482, 493, 2924);
        long howlong;
        if (preferences.getLong(durationKey, 0L) != 0L) {
            howlong = preferences.getLong(durationKey, 0L) * 1000L;
        } else {
            howlong = 0L;
        }
        trialTimer.setMillisInFuture(howlong);
        trialTimer.start();
    }

    /**
     * Wires tipView taps and the controller callbacks to the two-branch playback in this class.
     */
    protected void bindListeners() {
        AppGuard.verifyAppName(this.getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            Process.killProcess(Process.myPid());
        }

        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only acts once the countdown has finished; videoView.onCompletion() then
                // leads to the controller's completion callback.
                if (trialFinished) {
                    videoView.onCompletion();
                }
            }
        });

        // The controller callbacks. Several check !needResolve && !isAdPlaying, which is true only
        // while the random-list clip is playing.
        videoController.setListener(new VideoController.ControllerListener() {
            // Shared by onNext and onPrevious, so a press of one can count as the confirming press
            // for the other.
            long currentClickTime;
            long lastClickTime;

            // Replays the episode from the given position through a fresh resolve.
            @Override
            public void onResumeRequested(int position) {
                resumePosition = position;
                needResolve = true;
                playEpisode(playIndex);
            }

            @Override
            public void onPrepared() {

            }

            // Only stores the new jump settings; they take effect when saved or restored in
            // onStateSync.
            @Override
            public void onJumpChanged(int speed, int startPos, int start, int endPos, int end) {
                playSpeed = speed;
                jumpStartPos = startPos;
                jumpStart = start;
                jumpEndPos = endPos;
                jumpEnd = end;
            }

            @Override
            public void onPlayStateChanged() {

            }

            // During the clip, any error moves to the resolved stream. On the stream, the first
            // two errors replay with another playerMode, and the third posts 1002 after one
            // second.
            @Override
            public void onErrorOccurred() {
                if (!needResolve && !isAdPlaying) {
                    needResolve = true;
                    trialFinished = false;
                    hideTrialTip();
                    messageHandler.sendEmptyMessage(1001);
                    messageHandler.sendEmptyMessage(1003);
                } else {
                    if (skipCount < 2) {
                        skipCount++;
                        cycleScaleMode();
                    } else {
                        messageHandler.sendEmptyMessageDelayed(1002, 1000L);
                    }
                }
            }

            @Override
            public void onBuffering() {

            }

            // After the clip, the resolved stream starts. After the stream, the next episode
            // starts, or at the end a toast shows and the album is saved.
            @Override
            public void onCompleted() {
                if (!needResolve && !isAdPlaying) {
                    needResolve = true;
                    trialFinished = false;
                    hideTrialTip();
                    messageHandler.sendEmptyMessage(1001);
                    messageHandler.sendEmptyMessage(1003);
                } else {
                    if (episodes.size() > playIndex + 1) {
                        isAdPlaying = false;
                        playIndex = playIndex + 1;
                        startEpisode(playIndex);
                    } else {
                        messageHandler.sendEmptyMessage(1008);
                        saveAlbumAndExit();
                    }
                }
            }

            // During the clip, default settings are restored. On the stream, sync means playback
            // works, so the watchdog and all retry counters are reset and the saved jump settings
            // are restored.
            @Override
            public void onStateSync() {
                if (!needResolve && !isAdPlaying) {
                    videoController.restoreState(2, 0, 0, 0, 0);
                } else {
                    messageHandler.removeCallbacks(retryRunnable);
                    retryCount = 1;
                    retryTicks = 0;
                    skipCount = 0;
                    videoController.restoreState(playSpeed, jumpStartPos, jumpStart, jumpEndPos, jumpEnd);
                }
            }

            // Needs two presses within 2000 ms. The first shows a hint toast. The second advances
            // and does not update lastClickTime, so another press soon after also advances.
            @Override
            public void onNext() {
                currentClickTime = System.currentTimeMillis();
                // Example: presses at t = 0 and t = 1500 ms; the first shows the hint and 1500 - 0
                // < 2000 lets the second advance.
                if (currentClickTime - lastClickTime > 2000) {
                    messageHandler.sendEmptyMessage(1004);
                    lastClickTime = currentClickTime;
                } else {
                    if (episodes.size() > playIndex + 1) {
                        isAdPlaying = false;
                        playIndex = playIndex + 1;
                        startEpisode(playIndex);
                    } else {
                        messageHandler.sendEmptyMessage(1007);
                        lastClickTime = currentClickTime;
                    }
                }
            }

            // Same two-press rule as onNext. At index 0 the confirming press shows a toast and
            // leaves lastClickTime unchanged.
            @Override
            public void onPrevious() {
                currentClickTime = System.currentTimeMillis();
                if (currentClickTime - lastClickTime > 2000) {
                    messageHandler.sendEmptyMessage(1005);
                    lastClickTime = currentClickTime;
                } else {
                    if (playIndex <= 0) {
                        messageHandler.sendEmptyMessage(1006);
                    } else {
                        isAdPlaying = false;
                        playIndex = playIndex - 1;
                        startEpisode(playIndex);
                    }
                }
            }

            // An index outside episodes is treated as the end of the album: a toast shows and the
            // album is saved.
            @Override
            public void onEpisodeSelected(int index) {
                playIndex = index;
                if (episodes.size() > playIndex) {
                    isAdPlaying = false;
                    startEpisode(playIndex);
                } else {
                    messageHandler.sendEmptyMessage(1008);
                    saveAlbumAndExit();
                }
            }
        });
    }

    /**
     * Resolver error: clears playUrl and shows the error toast; it does not switch sources by
     * itself.
     */
    @Override
    public void onPlayError() {
        if (!isFinishing()) {
            AppGuard.verifyAppName(this.getString(R.string.app_name));
            playUrl = "";
            messageHandler.sendEmptyMessage(1000);
        }
    }

    /**
     * Key handling depends on the state. A finished countdown turns any key event into
     * resetPlayback. On the resolved stream the controller gets first refusal, then the normal
     * dispatch. During the running clip only BACK acts.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        AppGuard.verifyAppName(this.getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            Process.killProcess(Process.myPid());
        }

        // resetPlayback runs for every key event, both down and up.
        if (trialFinished || isAdPlaying) {
            if (trialFinished) {
                resetPlayback();
                return true;
            } else {
                if (event != null && videoController != null) {
                    boolean result = videoController.handleKeyEvent(event);
                    if (result) {
                        return true;
                    }
                }

                // Only this path calls the normal dispatch, so onBackPressed is reached through
                // this method only while the resolved stream is in use.
                return super.dispatchKeyEvent(event);
            }
        } else {
            // event is used here without a null check.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                releasePlayer();
                finish();
                return true;
            }

            // Other keys during the clip return false without the normal dispatch, so views never
            // see them.
            return false;
        }
    }

    /**
     * Resolver success: stores the encoded URL, session and player mode, rebuilds headers, and
     * posts 1001.
     */
    @Override
    public void onUrlResolved(String url, String sessid, int playerMode, String headers) {
        if (!isFinishing()) {
            AppGuard.verifyAppName(this.getString(R.string.app_name));
            playUrl = encodeUrl(url);
            sessionId = sessid;
            this.playerMode = playerMode;
            // Headers are cleared on each call, so old headers are never mixed with new ones.
            this.headers = new HashMap<>();

            // Parsed only when longer than five characters, so a value like {} is skipped. Headers
            // added before a JSONException stay in the map.
            if (!TextUtils.isEmpty(headers) && headers.length() > 5) {
                try {
                    JSONObject json = new JSONObject(headers);
                    Iterator<String> keys = json.keys();

                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = json.getString(key);
                        this.headers.put(key, value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // startPlayback now runs with needResolve as it stands, usually showing the
            // random-list clip first.
            messageHandler.sendEmptyMessage(1001);
        }
    }

    /**
     * The resolver asked for another attempt: the link is resolved again with the given user agent
     * and the existing signedParams, and the user agent is kept for later episodes.
     */
    @Override
    public void onFallbackUrl(String ua, String url) {
        if (!isFinishing()) {
            AppGuard.verifyAppName(this.getString(R.string.app_name));
            fallbackUrl = url;
            userAgent = ua;
            urlResolver = new PlayUrlResolver(this, this);
            urlResolver.resolve(fallbackUrl, userAgent, signedParams);
        }
    }

    /**
     * Resolver failure: playUrl is cleared, and the next source is tried after one second.
     */
    @Override
    public void onResolveFailed(String sessid) {
        if (!isFinishing()) {
            sessionId = sessid;
            AppGuard.verifyAppName(this.getString(R.string.app_name));
            playUrl = "";
            messageHandler.sendEmptyMessageDelayed(1002, 1000L);
        }
    }

    /**
     * Back that the controller does not consume needs a second press within 2000 ms; that second
     * press saves the album and exits, and the first shows a toast.
     */
    @Override
    public void onBackPressed() {
        AppGuard.verifyAppName(this.getString(R.string.app_name));
        if (AppGuard.isTampered(context)) {
            Process.killProcess(Process.myPid());
        }

        if (!videoController.handleBackPressed()) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime < 2000) {
                saveAlbumAndExit();
            } else {
                lastBackPressTime = currentTime;
                AppUtils.showToast(this, decode(493, 501, -11351), R.drawable.toast_err);
            }
        }
    }

    /**
     * Runs the AppGuard and EnvChecker checks before any view is built; the process is killed if
     * any check returns true.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppGuard.isTampered(this)) {
            Process.killProcess(Process.myPid());
        }
        if (EnvChecker.isRooted() || EnvChecker.isEmulator() ||
            EnvChecker.isDebugged() || EnvChecker.isHooked()) {
            Process.killProcess(Process.myPid());
        }

        AppGuard.verifyAppName(this.getString(R.string.app_name));
        // The layout must be set before initPlayer looks up views; loadPlaybackArgs then starts
        // the first resolve.
        setContentView(R.layout.mv_videoplayer);
        userAgent = AppUtils.getUserAgent();
        albumDao = new AlbumDao(this);
        initPlayer();
        loadPlaybackArgs();
    }

    /**
     * Removes all pending messages, so a delayed 1001 or 1002 cannot run after destroy. Then it
     * releases the controller, calls init() on any resolver, cancels the countdown and releases
     * the player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        messageHandler.removeCallbacks(retryRunnable);
        messageHandler.removeCallbacksAndMessages(null);
        retryTicks = 0;
        videoController.release();
        if (urlResolver != null) {
            urlResolver.init();
        }
        retryTicks = 0;
        trialTimer.cancel();
        releasePlayer();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Repeats the startup checks, pauses the controller and stops the watchdog so time spent
     * paused cannot switch sources. The watchdog is not started again on resume.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (AppGuard.isTampered(this)) {
            Process.killProcess(Process.myPid());
        }
        if (EnvChecker.isRooted() || EnvChecker.isEmulator() ||
            EnvChecker.isDebugged() || EnvChecker.isHooked()) {
            Process.killProcess(Process.myPid());
        }

        AppGuard.verifyAppName(this.getString(R.string.app_name));
        videoController.onHostPause();
        messageHandler.removeCallbacks(retryRunnable);
        MobclickAgent.onPageEnd(decode(501, 520, -4837));
        MobclickAgent.onPause(this);
        // Marks the pause so onResume can show the resume toast once.
        wasPaused = true;
    }

    /**
     * After the same checks, the controller and analytics resume. When the preference and
     * playerMode conditions hold, the resume flag is set and a pause came before, videoView.s() is
     * called and a toast is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (AppGuard.isTampered(this)) {
            Process.killProcess(Process.myPid());
        }
        if (EnvChecker.isRooted() || EnvChecker.isEmulator() ||
            EnvChecker.isDebugged() || EnvChecker.isHooked()) {
            Process.killProcess(Process.myPid());
        }

        AppGuard.verifyAppName(this.getString(R.string.app_name));
        videoController.onHostResume();
        MobclickAgent.onPageStart(decode(520, 539, -30662));
        MobclickAgent.onResume(this);
        String resumeKey = decode(539, 548, -28730);
        // Passes when the first preference is 1 or playerMode is 2. It also passes when the second
        // preference is 1 and either the first preference is 0 or playerMode is 1.
        if ((preferences.getInt(resumeKey, 0) == 1 || playerMode == 2) || ((preferences.getInt(resumeKey, 0) == 0 || playerMode == 1) && preferences.getInt(decode(548, 557, -32412), 0) == 1)) {
            if (preferences.getInt(decode(557, 568, -16770), 0) == 1 && wasPaused) {
                videoView.s();
                AppUtils.showToast(context, decode(568, 578, -16710), R.drawable.toast_smile);
                wasPaused = false;
            }
        }
    }

    /**
     * Sends a play record for the current episode. It releases the player first and needs
     * playIndex to be valid for episodes.
     */
    public void reportPlayRecord() {
        releasePlayer();
        String firstLabel = decode(578, 584, 1341);
        String firstValue = preferences.getString(decode(584, 590, 3074), null);
        String secondLabel = decode(590, 600, 11546);
        String secondValue = preferences.getString(decode(600, 608, 4555), null);
        String thirdLabel = decode(608, 615, 6456);
        String episodeTitle = albumTitle + decode(615, 616, 3705) + episodes.get(playIndex).title;
        String cipherKeyName = decode(616, 622, 6917);
        // Fields are joined in fixed order. The episode title, the trimmed raw link and playUrl
        // are each RC4-encrypted to hex with the key stored in preferences, and device info comes
        // last.
        String payload = firstLabel + firstValue + secondLabel + secondValue + thirdLabel
                + Rc4Codec.encryptHex(episodeTitle, preferences.getString(cipherKeyName, ""))
                + decode(622, 629, 3732) + albumId
                + decode(629, 635, 2421) + sessionId
                + decode(635, 640, 8075) + Rc4Codec.encryptHex(AppUtils.trimAfterMarker(currentUrl), preferences.getString(cipherKeyName, ""))
                + decode(640, 649, 1932) + Rc4Codec.encryptHex(playUrl, preferences.getString(cipherKeyName, ""))
                + decode(649, 653, 6365) + preferences.getString(decode(653, 662, 12178), "")
                + decode(662, 672, 11993) + preferences.getString(decode(672, 680, 5661), "")
                + decode(680, 683, 11360) + DeviceInfo.getInfo();
        // The whole payload is encrypted again with the same key, and the signature is the MD5 of
        // the plain payload, a separator and another preference value.
        String encryptedPayload = Rc4Codec.encryptHex(payload, preferences.getString(cipherKeyName, ""));
        String signature = Md5Util.md5(payload + decode(683, 684, 3939) + preferences.getString(decode(684, 690, 10770), ""));

        // The two form fields go to ApiConstants.BASE_URL plus a path from preferences and a fixed
        // suffix, through the c.b.a request chain below.
        c.b.a.j.b_2 formParams = new c.b.a.j.b_2();
        formParams.d(decode(690, 694, 2492), encryptedPayload, new boolean[0]);
        formParams.d(decode(694, 698, 3229), signature, new boolean[0]);

        ((c.b.a.k.b_2) ((c.b.a.k.b_2) c.b.a.a_2.n(ApiConstants.BASE_URL + preferences.getString(decode(698, 703, 11271), "") + decode(703, 714, 2739))
                .t(decode(714, 722, 1477))).s(formParams)).d(new d_2() {
            // Character data for this callback's decode.
            private final short[] encoded = {3027, 3021, 3033};

            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }

            // This override shows the error toast through message 1000.
            @Override
            public void b(c.b.a.j.d_2<String> response) {
                messageHandler.sendEmptyMessage(1000);
            }

            // When response.b() returns 200 and response.a() is non-null, the body is parsed as
            // JSON and one field is read. The value is discarded, and a parse error is only
            // printed.
            @Override
            public void c(c.b.a.j.d_2<String> response) {
                String body = response.a();
                if (response.b() == 200 && body != null) {
                    try {
                        new JSONObject(body).getString(decode(0, 3, 3006));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
