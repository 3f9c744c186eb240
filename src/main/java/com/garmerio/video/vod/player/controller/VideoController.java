package com.garmerio.video.vod.player.controller;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.security.AppGuard;
import com.common.app.ui.widget.ValueHolder;
import app.util.TrafficMonitor;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garmerio.video.view.AlwaysMarqueeTextView;
import com.garmerio.video.view.MenuListView;
import com.garmerio.video.view.PlayerProgressBar;
import com.garmerio.video.vod.domain.VideoInfo;

import java.util.List;

import net.Loader;

import xyz.doikki.videoplayer.controller.BaseVideoController;

/**
 * Player overlay controller that is also its own gesture, double-tap and touch listener. Its
 * native method bodies are bound in the static block below.
 */
public class VideoController extends BaseVideoController implements GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener, View.OnTouchListener {
    private static short[] encoded;
    /**
     * These static fields are shared by every instance for the life of the process. The main
     * constructor overwrites savedLight, savedBrightness and savedRatio each time.
     */
    public static int playCount;
    /**
     * Starts at 2 and, being static, carries over to the next controller.
     */
    public static int scaleMode = 2;
    public static int savedBrightness;
    public static int savedLight;
    public static int savedRatio;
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
    private PlayerProgressBar progressBar;
    private ImageView playView;
    private GestureDetector gestureDetector;
    private ImageView pauseView;
    private AudioManager audioManager;
    public ImageView posterView;
    private boolean gestureEnabled = true;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private int touchCount = 0;
    private boolean positionChangeEnabled = true;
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
     * The anonymous Runnables bind their own native run bodies, using indexes 4, 5, 6 and 3,
     * separately from this class's index 15.
     */
    private final Runnable hideRunnable = new Runnable() {
        static {
            Loader.registerNativesForClass(4);
            native_special_clinit2();
        }

        private static native void native_special_clinit2();

        @Override
        public native void run();
    };
    private final Runnable updateRunnable = new Runnable() {
        static {
            Loader.registerNativesForClass(5);
            native_special_clinit2();
        }

        private static native void native_special_clinit2();

        @Override
        public native void run();
    };
    Runnable seekRunnable = new Runnable() {
        static {
            Loader.registerNativesForClass(6);
            native_special_clinit2();
        }

        private static native void native_special_clinit2();

        @Override
        public native void run();
    };
    private boolean speedUp = false;
    private int retryCount = 0;
    private long lastClickTime = 0L;
    private List<VideoInfo> videoList = null;
    private boolean adShowing = false;
    private boolean firstPlay = true;
    private int lastPosition = 0;
    private String currentUrl = "";
    private int videoWidth = 0;
    private int videoHeight = 0;
    private int skipPosition = 0;
    /**
     * This 10000 ms default applies only to the AttributeSet constructors. The main constructor
     * always replaces it with a stored value.
     */
    private long hideDelay = 10000L;
    private int tickCount = 0;
    private final Runnable timerRunnable = new Runnable() {
        static {
            Loader.registerNativesForClass(3);
            native_special_clinit2();
        }

        private static native void native_special_clinit2();

        @Override
        public native void run();
    };
    private SharedPreferences preferences;
    private Handler handler;

    // Method bodies of this class are registered by the native loader.
    static {
        // Registration must come before native_special_clinit1 is called, because that method is
        // native too.
        Loader.registerNativesForClass(15);
        native_special_clinit1();
    }

    private static native String $(int start, int end, int key);

    /**
     * Only this constructor sets preferences, handler and the saved values. The two AttributeSet
     * constructors leave context, preferences and handler null.
     */
    public VideoController(Context context, SharedPreferences preferences) {
        super(context);
        this.context = context;
        // The app name is handed to AppGuard before any preferences are read.
        AppGuard.verifyAppName(context.getString(com.yunding.tv.R.string.app_name));
        this.preferences = preferences;
        // Handler(Callback) binds to the calling thread's Looper, so this constructor must run on
        // a thread that has one, or Handler throws.
        handler = new Handler(new Handler.Callback() {
            private static short[] encoded;

            static {
                Loader.registerNativesForClass(9);
                native_special_clinit1();
            }

            private static native String $(int start, int end, int key);

            private static native void native_special_clinit1();

            @Override
            @SuppressLint("SetTextI18n")
            public native boolean handleMessage(Message msg);
        });
        // getInt falls back to 0 when a key is absent and throws ClassCastException if the stored
        // value is not an int.
        savedLight = this.preferences.getInt($(0, 10, 3270), 0);
        savedBrightness = this.preferences.getInt($(10, 19, 3775), 0);
        savedRatio = this.preferences.getInt($(19, 28, 3443), 0);
        // The stored value is in seconds and is multiplied as a long. For example, 5 gives 5000
        // ms; a missing key gives 0.
        hideDelay = this.preferences.getInt($(28, 37, 6243), 0) * 1000L;
        TrafficMonitor.reset();
        // updateRunnable runs later on the handler's looper, not inside this constructor.
        handler.post(updateRunnable);
    }

    /**
     * Here context is left at its initializer value null, and handler stays null.
     */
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

    private native void U0();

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

    private native void n1();

    private static native void native_special_clinit1();

    static native int access$10700(VideoController controller, int value);

    static native List access$10800(VideoController controller);

    static native MenuListView access$10900(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$11000(VideoController controller);

    static native boolean access$11100(VideoController controller, boolean value);

    private native void setSpeed(float speed);

    static native xyz.doikki.videoplayer.controller.a_2 access$11200(VideoController controller);

    static native xyz.doikki.videoplayer.controller.a_2 access$11300(VideoController controller);

    static native TextView access$11400(VideoController controller);

    static native int access$11500(VideoController controller);

    static native int access$11600(VideoController controller);

    static native ControllerListener access$11700(VideoController controller);

    static native void access$11800(VideoController controller, float value);

    public native void S0();

    public native void T0();

    protected native boolean V0();

    public native void X0(List list, AdapterView parent, View view, int position, long id);

    public native void Z0(AdapterView parent, View view, int position, long id);

    public native void a1();

    @SuppressLint("CommitPrefEdits")
    public native void b1(List<VideoInfo> list);

    public native void c1();

    public native boolean d1(KeyEvent event);

    public native void e1();

    public native void f1();

    /**
     * Takes the same five values, in the same order, as ControllerListener.onSettingsChanged.
     */
    public native void g1(int decoder, int ratio, int speed, int skipStart, int skipEnd);

    @Override
    protected native int getLayoutId();

    public native void i1(String text, int value);

    native void j1();

    protected native void k1(float percent);

    protected native void l1(float percent);

    protected native void m1(float percent);

    public native void o1(int position);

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
    public native boolean onTouchEvent(MotionEvent event);

    @Override
    protected native void p();

    public native void p1();

    @SuppressLint("SetTextI18n")
    protected native void q1(int current, int total, int buffered);

    @Override
    public native boolean r();

    public native void setCanChangePosition(boolean enabled);

    public native void setDoubleTapTogglePlayEnabled(boolean enabled);

    public native void setEnableInNormal(boolean enabled);

    public native void setGestureEnabled(boolean enabled);

    public native void setListener(ControllerListener listener);

    @Override
    public native void setPlayState(int playState);

    @Override
    public native void setPlayerState(int playerState);

    public native void setvideoad(boolean enabled);

    @Override
    protected native void w(int value);

    /**
     * Callbacks the host implements. onSettingsChanged carries decoder, ratio, speed and the two
     * skip values together.
     */
    public interface ControllerListener {
        void onSettingsChanged(int decoder, int ratio, int speed, int skipStart, int skipEnd);

        void onEpisodeChanged(int index);

        void onPlay();

        void onPause();

        void onComplete();

        void onExit(int reason);

        void onNext();

        void onPrevious();

        void onMenuShow();

        void onMenuHide();

        void onReload();
    }
}
