/*
 * Runs a player overlay for remote keys and touch. The handler made in the SharedPreferences
 * constructor runs a once-a-second task that fills the seek bar and time text and can end playback
 * at the skip-end point. Visible controls hide through a delayed task that each showControls call
 * restarts. Episode and speed list clicks reach this class through the two listeners bound in p,
 * and speed and skip-point changes go back to the host through ControllerListener. setPlayState
 * turns player states into host callbacks. The view fields are assigned in p, and listener is used
 * without a null check.
 */
package com.garmerio.video.vod.player.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.security.AppGuard;
import com.common.app.ui.widget.ValueHolder;
import app.util.PlayerHelper;
import app.util.TrafficMonitor;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garmerio.video.view.AlwaysMarqueeTextView;
import com.garmerio.video.view.MenuListView;
import com.garmerio.video.view.PlayerProgressBar;
import com.garmerio.video.vod.domain.VideoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Player overlay controller that is also its own gesture, double-tap and touch listener. The
 * natives left are the parts nothing calls.
 */
public class VideoController extends BaseVideoController implements GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener, View.OnTouchListener {
    // Copied from PlayerHelper.java (181-190): the preference key of the seek step in seconds.
    private static short[] encoded = {9043, 9044, 9030, 9025, 9066, 9025, 9052, 9048, 9040};
    /** The speeds that the speed setting's index picks; index 2 is normal speed. */
    private static final float[] SPEEDS = {0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f};
    /**
     * These static fields are shared by every instance for the life of the process.
     */
    public static int playCount;
    public static int scaleMode = 2;
    public static int savedBrightness;
    public static int savedLight;
    public static int savedRatio;
    /**
     * Written by onSpeedChosen and restoreState and sent back through onJumpChanged; being static,
     * the last choice carries over to the next controller.
     */
    public static int savedSpeed;
    public static int savedVolume;
    private TextView titleView;
    private TextView timeView;
    private boolean dragging;
    private TextView hintView;
    private int startVolume;
    private LinearLayout volumeLayout;
    private LinearLayout brightnessLayout;
    private ProgressBar volumeBar;
    private ProgressBar brightnessBar;
    private float startBrightness;
    private boolean menuVisible;
    private boolean firstScroll;
    private boolean seeking;
    private boolean adjustingBrightness;
    private ValueHolder<String> valueHolder;
    private boolean adjustingVolume;
    private boolean normalGestures;
    private ControllerListener listener;
    private boolean slideAllowed;
    private AlwaysMarqueeTextView marqueeView;
    private int seekTarget;
    /**
     * Last state passed to setPlayState, stored before any listener call.
     */
    private int currentState;
    private TextView speedView;
    private TextView nameView;
    private TextView episodeView;
    private TextView qualityView;
    private TextView ratioView;
    private ImageView lockView;
    private SeekBar seekBar;
    private RelativeLayout topLayout;
    private RelativeLayout bottomLayout;
    private LinearLayout menuLayout;
    private MenuListView menuListView;
    private MenuListView optionListView;
    /**
     * The Pos fields hold option indexes and the others seconds; jumpEnd counts back from the end
     * of the video, and zero turns the end skip off.
     */
    private int jumpStartPos, jumpStart, jumpEndPos, jumpEnd;
    private PlayerProgressBar progressBar;
    private ImageView playView;
    private GestureDetector gestureDetector;
    private ImageView pauseView;
    private AudioManager audioManager;
    public ImageView posterView;
    private boolean gestureEnabled = true;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private int touchCount = 0;
    /**
     * When false, left and right keys are still consumed but do not seek.
     */
    private boolean positionChangeEnabled = true;
    /**
     * Index of the playing episode, set by setTitle; showMenu selects it in the episode list.
     */
    private int selectedIndex = 0;
    private boolean locked = false;
    private boolean fullScreen = false;
    private boolean doubleTapEnabled = true;
    private Context context = null;
    private int pageIndex = 1;
    private boolean autoHide = true;
    private int menuIndex = 0;
    private int optionIndex = 0;
    /**
     * Posted by showControls after hideDelay; the remove before each repost keeps only one
     * pending, so every show restarts the full delay.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };
    /** Shows the position every second and ends the episode at the skip-end point. */
    private final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            if (controlWrapper != null) {
                int position = (int) controlWrapper.getCurrentPosition();
                int duration = (int) controlWrapper.getDuration();
                // Buffered progress is passed as 0 here, so this path leaves the secondary
                // progress empty.
                updateProgress(position, duration, 0);
                // With duration 3600000 ms and jumpEnd 90, playback completes once position
                // reaches 3510000 ms; a paused player is not completed.
                if (jumpEnd > 0 && duration > 0 && position >= duration - jumpEnd * 1000 && controlWrapper.isPlaying()) {
                    controlWrapper.complete();
                }
            }
            // Reposts itself even when controlWrapper is unset, so the loop runs until onHostPause
            // or release removes it.
            handler.postDelayed(this, 1000L);
        }
    };
    Runnable seekRunnable = new Runnable() {
        @Override
        public native void run();
    };
    private boolean speedUp = false;
    private int retryCount = 0;
    private long lastClickTime = 0L;
    /**
     * Set by setEpisodes to the list passed in; only its titles go into the adapter.
     */
    private List<VideoInfo> videoList = null;
    private boolean adShowing = false;
    /**
     * True from start and again at each STATE_PREPARED, so only the next STATE_PLAYING becomes
     * onStateSync.
     */
    private boolean firstPlay = true;
    private int lastPosition = 0;
    private String currentUrl = "";
    private int videoWidth = 0;
    private int videoHeight = 0;
    private int skipPosition = 0;
    /**
     * How long the controls stay up.
     */
    private long hideDelay = 10000L;
    private int tickCount = 0;
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public native void run();
    };
    /**
     * Read on every key event for the seek step.
     */
    private SharedPreferences preferences;
    private Handler handler;

    /**
     * Returns end minus start chars, each the table entry XORed with key; bounds outside the table
     * throw.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Only this constructor sets preferences and handler. The two AttributeSet
     * constructors leave context, preferences and handler null.
     */
    public VideoController(Context context, SharedPreferences preferences) {
        super(context);
        this.context = context;
        // The app name from resources goes to AppGuard before the preferences and handler are set.
        AppGuard.verifyAppName(context.getString(com.yunding.tv.R.string.app_name));
        this.preferences = preferences;
        // Every post and callback removal in this class goes through this handler, tied to the
        // looper of the thread running the constructor.
        handler = new Handler(new Handler.Callback() {
            @Override
            @SuppressLint("SetTextI18n")
            public native boolean handleMessage(Message msg);
        });
        // TrafficMonitor is reset once for each controller made through this constructor.
        TrafficMonitor.reset();
        // Starts the progress loop; onHostPause stops it and onHostResume starts it again.
        handler.post(updateRunnable);
    }

    public VideoController(Context context, AttributeSet set) {
        super(context, set);
    }

    public VideoController(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }

    static native xyz.doikki.videoplayer.controller.a_2 access$5300(VideoController controller);

    static native TextView access$5400(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$5500(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$5600(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$5700(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$5800(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$5900(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$6000(VideoController controller);

    static native SharedPreferences access$6100(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$6200(VideoController controller);

    static native String access$6300(VideoController controller);

    static native int access$6400(VideoController controller, int value);

    static native String access$6500(VideoController controller, String value);

    static native ValueHolder access$6600(VideoController controller);

    static native int access$6700(VideoController controller);

    static native ValueHolder access$6800(VideoController controller, ValueHolder value);

    static native int access$6900(VideoController controller, int value);

    static native int access$7000(VideoController controller);

    static native int access$7100(VideoController controller);

    static native int access$7200(VideoController controller);

    static native int access$7300(VideoController controller, int value);

    static native long access$7400(VideoController controller);

    static native int access$7500(VideoController controller);

    static native long access$7600(VideoController controller, long value);

    static native int access$7700(VideoController controller, int value);

    static native PlayerProgressBar access$7800(VideoController controller);

    static native AlwaysMarqueeTextView access$7900(VideoController controller);

    static native Handler access$8000(VideoController controller);

    static native void access$8100(VideoController controller);

    static native LinearLayout access$8200(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$8300(VideoController controller);

    static native TextView access$8400(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$8500(VideoController controller);

    static native LinearLayout access$8600(VideoController controller);

    static native void access$8700(VideoController controller, int index, int count);

    /** Hides the controls. */
    private void hideControls() {
        // Only the top and bottom bars hide; the menu has its own state in hideMenu.
        topLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }

    static native RelativeLayout access$8800(VideoController controller);

    static native boolean access$8900(VideoController controller);

    private native void W0(List list, AdapterView parent, View view, int position, long id);

    static native boolean access$9000(VideoController controller, boolean value);

    static native TextView access$9100(VideoController controller);

    private native void Y0(AdapterView parent, View view, int position, long id);

    static native RelativeLayout access$9200(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$9300(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$9400(VideoController controller);

    static native ImageView access$9500(VideoController controller);

    static native ImageView access$9600(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$9700(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$9800(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$9900(VideoController controller);

    static native TextView access$10000(VideoController controller);

    private native void h1(int index, int count);

    static native xyz.doikki.videoplayer.controller.a_2 access$10100(VideoController controller);

    static native boolean access$10200(VideoController controller, boolean value);

    static native LinearLayout access$10300(VideoController controller);

    static native boolean access$10400(VideoController controller, boolean value);

    static native MenuListView access$10500(VideoController controller);

    static native Context access$10600(VideoController controller);

    /** Hides the menu. */
    private void hideMenu() {
        menuLayout.setVisibility(View.GONE);
        // menuVisible decides whether handleKeyEvent and handleBackPressed route keys to the menu,
        // so it must change together with the visibility.
        menuVisible = false;
    }

    static native int access$10700(VideoController controller, int value);

    static native List access$10800(VideoController controller);

    static native MenuListView access$10900(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$11000(VideoController controller);

    static native boolean access$11100(VideoController controller, boolean value);

    private void setSpeed(float speed) {
        // Callers pick the value from SPEEDS.
        controlWrapper.setSpeed(speed);
    }

    static native xyz.doikki.videoplayer.controller.a_2 access$11200(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$11300(VideoController controller);

    static native TextView access$11400(VideoController controller);

    static native int access$11500(VideoController controller);

    static native int access$11600(VideoController controller);

    static native ControllerListener access$11700(VideoController controller);

    static native void access$11800(VideoController controller, float value);

    public void resetControls() {
        // A zero duration gives the seek bar a max of 0 and 00:00 for both times.
        updateProgress(0, 0, 0);
    }

    public void showControls() {
        // While the trial clip shows, the bars stay hidden and any pending hide timer is left as
        // it is.
        if (adShowing) {
            return;
        }
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, hideDelay);
    }

    /** An open menu takes the back key and closes. */
    public boolean handleBackPressed() {
        if (menuVisible) {
            hideMenu();
            return true;
        }
        return false;
    }

    /** A speed chosen in the options list: applied and reported with the skip points. */
    public void onSpeedChosen(List list, AdapterView parent, View view, int position, long id) {
        hideMenu();
        // The list position is the SPEEDS index, so the labels from
        // PlayerHelper.getOptionLabels(0) must follow SPEEDS' order.
        savedSpeed = position;
        setSpeed(SPEEDS[position]);
        // The host gets the new speed with the skip points unchanged, in the order restoreState
        // takes them back.
        listener.onJumpChanged(savedSpeed, jumpStartPos, jumpStart, jumpEndPos, jumpEnd);
    }

    /** An episode chosen in the menu. */
    public void onEpisodeChosen(AdapterView parent, View view, int position, long id) {
        hideMenu();
        // The position matches the setEpisodes list index, since titles are added in list order.
        listener.onEpisodeSelected(position);
    }

    public void release() {
        // Clears every pending runnable and message, the progress loop and hide timer included;
        // onHostResume restarts only the progress loop.
        handler.removeCallbacksAndMessages(null);
    }

    public void setEpisodes(List<VideoInfo> list) {
        videoList = list;
        List<String> titles = new ArrayList<>();
        for (VideoInfo info : list) {
            titles.add(info.title);
        }
        // menuListView must already be set by p.
        menuListView.setAdapter(new ArrayAdapter<>(getContext(), com.yunding.tv.R.layout.mv_controler_menu_item, com.yunding.tv.R.id.tv_menu_item, titles));
    }

    public void onHostPause() {
        // The loop stops before the pause, so no progress update runs while the host is paused.
        handler.removeCallbacks(updateRunnable);
        if (controlWrapper != null && controlWrapper.isPlaying()) {
            controlWrapper.pause();
        }
    }

    /**
     * Centre pauses and resumes, left and right seek, up and down go to the previous and next
     * episode, menu opens the menu; while it is open, its lists take the keys.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        // Branches act only on ACTION_DOWN but return true on key up too, so both halves of a
        // handled key are consumed.
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        // Stored seconds times 1000: the default 10 gives 10000 ms, so a left press at 65000 ms
        // seeks to 55000 ms.
        int step = preferences.getInt(decode(0, 9, 9013), 10) * 1000;
        if (menuVisible) {
            // While the menu is open, keys other than menu are left to the focused list; the menu
            // key closes it.
            if (event.getKeyCode() != KeyEvent.KEYCODE_MENU) {
                return false;
            }
            if (down) {
                hideMenu();
            }
            return true;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (down) {
                    togglePlay();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (down && positionChangeEnabled) {
                    // seekTo clamps the sum, so a left press at 3000 ms with a 10000 ms step goes
                    // to 0.
                    seekTo((int) controlWrapper.getCurrentPosition() + (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT ? -step : step));
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (down) {
                    listener.onPrevious();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (down) {
                    listener.onNext();
                }
                return true;
            case KeyEvent.KEYCODE_MENU:
                if (down) {
                    showMenu();
                }
                return true;
        }
        // Other keys are not handled.
        return false;
    }

    public void onHostResume() {
        // Removing before posting keeps a single loop even when resume comes twice.
        handler.removeCallbacks(updateRunnable);
        handler.post(updateRunnable);
    }

    /** Opens the menu on the episode playing. */
    public void showMenu() {
        menuLayout.setVisibility(View.VISIBLE);
        menuVisible = true;
        // The episode list gets focus at the playing entry.
        menuListView.setSelection(selectedIndex);
        menuListView.requestFocus();
    }

    /**
     * Takes the same five values, in the same order, as ControllerListener.onJumpChanged: the speed
     * index, then the skip-start and skip-end points, each as its option index and its seconds.
     */
    public void restoreState(int speed, int startPos, int start, int endPos, int end) {
        savedSpeed = speed;
        jumpStartPos = startPos;
        jumpStart = start;
        jumpEndPos = endPos;
        jumpEnd = end;
        // An index outside SPEEDS plays at 1x, yet savedSpeed keeps the index as given.
        setSpeed(speed >= 0 && speed < SPEEDS.length ? SPEEDS[speed] : 1f);
        // Seeks forward only when playback is still before the skip-start: start 90 at 30000 ms
        // seeks to 90000 ms, at 120000 ms it stays. Multiplying by 1000L keeps the product in
        // long.
        if (start * 1000L > controlWrapper.getCurrentPosition()) {
            controlWrapper.seekTo(start * 1000L);
        }
    }

    @Override
    protected int getLayoutId() {
        return com.yunding.tv.R.layout.mv_media_controller;
    }

    public void setTitle(String text, int value) {
        titleView.setText(text);
        // value is the playing episode's index, kept for showMenu.
        selectedIndex = value;
    }

    native void j1();

    protected native void k1(float percent);

    protected native void l1(float percent);

    protected native void m1(float percent);

    /** Seeks to the position (ms). */
    public void seekTo(int position) {
        long duration = controlWrapper.getDuration();
        // Negative targets become 0; with a known duration the target is capped, so 7000000 on a
        // 3600000 ms video seeks to 3600000; with duration 0 or less only the lower bound applies.
        controlWrapper.seekTo(duration > 0 ? Math.min(Math.max(0, position), duration) : Math.max(0, position));
        // Seeking also shows the controls and restarts their hide timer.
        showControls();
    }

    @Override
    public native boolean onDoubleTap(MotionEvent e);

    @Override
    public native boolean onDoubleTapEvent(MotionEvent e);

    @Override
    public native boolean onDown(MotionEvent e);

    @Override
    public native boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    @Override
    public native void onLongPress(MotionEvent e);

    @Override
    public native boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    @Override
    public native void onShowPress(MotionEvent e);

    @Override
    public native boolean onSingleTapConfirmed(MotionEvent e);

    @Override
    public native boolean onSingleTapUp(MotionEvent e);

    @Override
    public native boolean onTouch(View view, MotionEvent event);

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch shows the controls and is consumed, so none is passed on.
        showControls();
        return true;
    }

    @Override
    protected void p() {
        // The base setup runs first; the view fields used by the show, hide, progress and menu
        // methods are assigned below.
        super.p();
        posterView = findViewById(com.yunding.tv.R.id.player_poster);
        topLayout = findViewById(com.yunding.tv.R.id.player_top);
        titleView = findViewById(com.yunding.tv.R.id.player_title);
        bottomLayout = findViewById(com.yunding.tv.R.id.player_bottom);
        timeView = findViewById(com.yunding.tv.R.id.player_time);
        seekBar = findViewById(com.yunding.tv.R.id.player_seek);
        menuLayout = findViewById(com.yunding.tv.R.id.player_menu);
        menuListView = findViewById(com.yunding.tv.R.id.player_episodes);
        // Episode clicks go to onEpisodeChosen.
        menuListView.setOnItemClickListener(new ItemClickListener(this));
        optionListView = findViewById(com.yunding.tv.R.id.player_options);
        ArrayList<String> speeds = PlayerHelper.getOptionLabels(0);
        optionListView.setAdapter(new ArrayAdapter<>(getContext(), com.yunding.tv.R.layout.mv_controler_menu_item, com.yunding.tv.R.id.tv_menu_item, speeds));
        // The same label list goes to the adapter and to the listener.
        optionListView.setOnItemClickListener(new ListItemClickListener(this, speeds));
    }

    /** Pauses or resumes. */
    public void togglePlay() {
        if (controlWrapper.isPlaying()) {
            controlWrapper.pause();
        } else {
            controlWrapper.resume();
        }
        // Either way the controls show and their hide timer restarts.
        showControls();
    }

    /** Shows the position and the duration (ms). */
    protected void updateProgress(int current, int total, int buffered) {
        // Max is set first because ProgressBar clamps progress to the current max; the bar works
        // in ms.
        seekBar.setMax(total);
        seekBar.setProgress(current);
        seekBar.setSecondaryProgress(buffered);
        timeView.setText(getContext().getString(com.yunding.tv.R.string.player_time, time(current), time(total)));
    }

    private static String time(int ms) {
        // Minutes do not wrap at 60: 3725000 ms shows as 62:05.
        return String.format(Locale.ROOT, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    @Override
    public native boolean r();

    public void setCanChangePosition(boolean enabled) {
        positionChangeEnabled = enabled;
    }

    public native void setDoubleTapTogglePlayEnabled(boolean enabled);

    public void setEnableInNormal(boolean enabled) {
        normalGestures = enabled;
    }

    public void setGestureEnabled(boolean enabled) {
        gestureEnabled = enabled;
    }

    public void setListener(ControllerListener listener) {
        this.listener = listener;
    }

    /** Hands each play state on to the listener: the first playing after prepared is a sync. */
    @Override
    public void setPlayState(int playState) {
        // Stored first, then reported; listener must be set by now.
        currentState = playState;
        if (playState == VideoView.STATE_PREPARED) {
            firstPlay = true;
            listener.onPrepared();
        } else if (playState == VideoView.STATE_PLAYING && firstPlay) {
            firstPlay = false;
            listener.onStateSync();
        } else if (playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_PAUSED) {
            listener.onPlayStateChanged();
        } else if (playState == VideoView.STATE_BUFFERING) {
            listener.onBuffering();
        } else if (playState == VideoView.STATE_ERROR) {
            listener.onErrorOccurred();
        } else if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            listener.onCompleted();
        }
    }

    @Override
    public native void setPlayerState(int playerState);

    /** False while the trial clip plays: the controls stay hidden until the episode plays. */
    public void setvideoad(boolean enabled) {
        // adShowing is the inverse of the argument; while it is true, showControls returns at
        // once.
        adShowing = !enabled;
        if (adShowing) {
            // Any pending hide timer stays; when it fires it hides bars already hidden.
            hideControls();
        }
    }

    @Override
    protected native void w(int value);

    /**
     * The controller's show and hide animation, which its two end listeners are tied to; nothing runs
     * it.
     */
    static class Animation {
        /**
         * End callback tied to one Animation. Its onAnimationEnd body is native and absent; nothing
         * runs it.
         */
        static class HideEndListener extends AnimatorListenerAdapter {
            final Animation animation;

            HideEndListener(Animation animation) {
                super();
                this.animation = animation;
            }

            @Override
            public native void onAnimationEnd(Animator animator);
        }

        /**
         * End callback tied to one Animation. Its onAnimationEnd body is native and absent; nothing
         * runs it.
         */
        static class MoveEndListener extends AnimatorListenerAdapter {
            final Animation animation;

            MoveEndListener(Animation animation) {
                super();
                this.animation = animation;
            }

            @Override
            public native void onAnimationEnd(Animator animator);
        }
    }

    /**
     * Click handler for one controller. Its onClick body is native and absent; nothing runs it.
     */
    static class ClickListener implements View.OnClickListener {
        final VideoController controller;

        ClickListener(VideoController controller) {
            this.controller = controller;
        }

        @Override
        public native void onClick(View view);
    }

    /**
     * Pairs a controller with a list for selection callbacks; the list is kept by reference.
     */
    static class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
        final VideoController controller;
        final List list;

        ItemSelectedListener(VideoController controller, List list) {
            this.controller = controller;
            this.list = list;
        }

        @Override
        public native void onItemSelected(AdapterView<?> parent, View view, int position, long id);

        @Override
        public native void onNothingSelected(AdapterView<?> parent);
    }

    /**
     * Holds the controller that seek bar changes are meant for.
     */
    static class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        final VideoController controller;

        SeekBarListener(VideoController controller) {
            this.controller = controller;
        }

        @Override
        public native void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        @Override
        public native void onStartTrackingTouch(SeekBar seekBar);

        @Override
        public native void onStopTrackingTouch(SeekBar seekBar);
    }

    /**
     * Overrides b and c, each of which receives a response carrying a String. Its bodies are native
     * and absent; nothing runs them.
     */
    static class StringCallbackAdapter extends c.b.a.d.d_2 {
        final VideoController controller;

        StringCallbackAdapter(VideoController controller) {
            super();
            this.controller = controller;
        }

        @Override
        public native void b(c.b.a.j.d_2<String> response);

        @Override
        public native void c(c.b.a.j.d_2<String> response);
    }

    /**
     * Callbacks the host implements. onJumpChanged carries the speed and the two skip points
     * together.
     */
    public interface ControllerListener {
        void onJumpChanged(int speed, int startPos, int start, int endPos, int end);

        void onEpisodeSelected(int index);

        void onStateSync();

        void onPlayStateChanged();

        void onCompleted();

        void onResumeRequested(int position);

        void onNext();

        void onPrevious();

        void onPrepared();

        void onBuffering();

        void onErrorOccurred();
    }
}
