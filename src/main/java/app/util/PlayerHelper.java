/*
 * Sets up the video player used by VideoView: the player factory, the render view factory and the
 * screen scale type, chosen from saved preferences. loadPlayerConfig writes defaults on first run,
 * reads the saved indexes, applies an optional override and stores the results in static fields.
 * applyPlayerConfig and startPlayback read those fields, so loadPlayerConfig must run before them,
 * and both call it first. When player index 0 is chosen, a VodPlayerController factory is used and
 * the IJK native libraries are loaded once. Each method other than decode first calls
 * AppGuard.isTampered and ends the process if it reports true.
 */
package app.util;

import android.content.Context;

import com.garmerio.video.application.MyApplication;
import com.garmerio.video.vod.player.controller.VodPlayerController;
import com.garmerio.video.vod.player.render.SurfaceRenderFactory;
import com.garmerio.video.vod.player.render.TextureRenderFactory;

import java.util.ArrayList;

import app.security.AppGuard;
import tv.danmaku.ijk.media.player.IjkLibLoader;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import xyz.doikki.videoplayer.player.PlayerFactory;
import xyz.doikki.videoplayer.player.VideoView;

public class PlayerHelper {

    /**
     * Current player factory: written by setupPlayer, loadPlayerConfig and applyPlayerConfig, and
     * read by startPlayback and applyPlayerConfig.
     */
    private static PlayerFactory playerFactory;
    /**
     * Written only by loadPlayerConfig from the saved render index; applyPlayerConfig hands it to
     * the VideoView.
     */
    private static h.a.a.d.c_2 renderFactory;

    /**
     * Read by the VodPlayerController factory each time it creates a player, so a later
     * loadPlayerConfig affects only players created after it.
     */
    private static int playerType = 1;

    /**
     * Scale type read from preferences and applied by applyPlayerConfig; setupPlayer always uses 0
     * instead.
     */
    private static int scaleType = 0;

    /**
     * Player index chosen by the last loadPlayerConfig; 0 makes applyPlayerConfig swap in the
     * VodPlayerController factory.
     */
    private static int playerTypeIndex = 0;


    /**
     * Shared table behind every decode call in this class; getOptionLabels reads slices 105 to 131
     * from the end backwards.
     */
    private static short[] encodedStrings = {-30930, -32287, 17712, -24753, 22821, -26313, 28037, 27670, 25423, -32490, 32160, 23039, 30024, 29915, 16480, 31197, -30037, 31561, 26353, 23623, -30908, -31376, 30960, 21379, -32639, -32075, 32565, 20812, 5572, 5594, 5569, 501, 491, 498, 496, 3453, 3426, 3452, 6321, 6318, 6322, 6325, 5095, 5112, 5091, 3979, 3988, 3981, 3983, 380, 352, 382, 9358, 9362, 9358, 9353, 6686, 6658, 6681, 3832, 3812, 3837, 3839, 1427, 1422, 1424, -16764, -21512, 3880, 3887, 3875, 3872, 2899, 2909, 2900, 31393, 29583, 29079, 31683, -21372, 30255, 3624, 3627, 3626, 24548, 26201, 3638, 3627, 3644, 24566, 26187, -19527, -19382, 29699, 19902, 26470, 25922, 18968, 29605, -27941, -27561, 26037, 31941, -29366, 31912, 7360, 7369, 7361, 168, 172, 169, 5853, 5854, 5852, 6897, 6904, 1897, 1899, 6057, 6063, 7301, 7300, 9251, 9248, 7664, 7666, 770, 774, 500, 501, 8760, 6064, 6071, 6064, 6061, 6022, 6079, 6064, 6071, 6064, 6058, 6065, 8727, 8715, 8710, 8734, 8760, 8724, 8708, 8710, 8715, 8706, 9742, 9741, 9740, 9784, 9732, 9736, 9731, 9730, 9732, 1693, 1665, 1676, 1684, 1714, 1695, 1672, 1667, 1673, 1672, 1695, 8083, 8079, 8066, 8090, 8124, 8087, 8090, 8083, 8070, 9043, 9044, 9030, 9025, 9066, 9025, 9052, 9048, 9040, 5735, 5755, 5750, 5742, 5704, 5745, 5750, 5732, 5731, 5731, 5758, 5754, 5746};

    // XOR-decodes encodedStrings[start, end) with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(chars);
    }

    public static void setupPlayer(VideoView videoView) {
        if (AppGuard.isTampered(MyApplication.getContext())) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        // setupPlayer reads no preferences: it always uses the VodPlayerController factory with
        // the current playerType, the value from h.a.a.d.e_2.b() and scale type 0.
        playerFactory = new PlayerFactory<VodPlayerController>() {
            @Override
            public VodPlayerController createPlayer(Context context) {
                return new VodPlayerController(context, playerType);
            }
        };
        try {
            // A failure to load any single library is printed and swallowed, as is any error from
            // the call itself, so setup goes on even if native code is missing.
            IjkMediaPlayer.loadLibrariesOnce(new IjkLibLoader() {
                @Override
                public void loadLibrary(String libName) {
                    try {
                        System.loadLibrary(libName);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
        videoView.setPlayerFactory(playerFactory);
        videoView.setRenderViewFactory(h.a.a.d.e_2.b());
        videoView.setScreenScaleType(0);
    }

    public static ArrayList<String> getOptionLabels(int i) {
        if (AppGuard.isTampered(MyApplication.getContext())) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        ArrayList<String> arrayList = new ArrayList<>();
        // Group sizes: 0 gives seven labels, 1 gives eleven, 2 gives six, 3 gives four, 4 gives
        // two, and 5 and 6 share the same twelve; any other value gives an empty list.
        if (i == 0) {
            arrayList.add(decode(0, 4, 5927));
            arrayList.add(decode(4, 8, 2344));
            arrayList.add(decode(8, 12, 5748));
            arrayList.add(decode(12, 16, 4581));
            arrayList.add(decode(16, 20, 840));
            arrayList.add(decode(20, 24, 2743));
            arrayList.add(decode(24, 28, 3442));
        } else if (i == 1) {
            arrayList.add(decode(28, 31, 5620));
            arrayList.add(decode(31, 35, 453));
            arrayList.add(decode(35, 38, 3404));
            arrayList.add(decode(38, 42, 6272));
            arrayList.add(decode(42, 45, 5078));
            arrayList.add(decode(45, 49, 4026));
            arrayList.add(decode(49, 52, 334));
            arrayList.add(decode(52, 56, 9404));
            arrayList.add(decode(56, 59, 6700));
            arrayList.add(decode(59, 63, 3786));
            arrayList.add(decode(63, 66, 1440));
        } else if (i == 2) {
            arrayList.add(decode(66, 68, 8284));
            arrayList.add(decode(68, 72, 3865));
            arrayList.add(decode(72, 75, 2919));
            arrayList.add(decode(75, 77, 8906));
            arrayList.add(decode(77, 79, 8712));
            arrayList.add(decode(79, 81, 9285));
        } else if (i == 3) {
            arrayList.add(decode(81, 86, 3681));
            arrayList.add(decode(86, 91, 3699));
            arrayList.add(decode(91, 95, 9606));
            arrayList.add(decode(95, 99, 7069));
        } else if (i == 4) {
            arrayList.add(decode(99, 102, 7604));
            arrayList.add(decode(102, 105, 1193));
        } else if (i == 5 || i == 6) {
            // These slices run from the table's end backwards and are one to three entries long,
            // so the labels come out in reverse table order.
            arrayList.add(decode(130, 131, 8712));
            arrayList.add(decode(128, 130, 453));
            arrayList.add(decode(126, 128, 819));
            arrayList.add(decode(124, 126, 7618));
            arrayList.add(decode(122, 124, 9232));
            arrayList.add(decode(120, 122, 7345));
            arrayList.add(decode(118, 120, 6047));
            arrayList.add(decode(116, 118, 1886));
            arrayList.add(decode(114, 116, 6856));
            arrayList.add(decode(111, 114, 5868));
            arrayList.add(decode(108, 111, 153));
            arrayList.add(decode(105, 108, 7409));
        }


        return arrayList;
    }

    public static void startPlayback() {
        if (AppGuard.isTampered(MyApplication.getContext())) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        // An argument of 0 means no override, so the player choice comes from preferences before
        // playerFactory enters the builder chain below.
        loadPlayerConfig(0);
        xyz.doikki.videoplayer.player.h_2.d(xyz.doikki.videoplayer.player.g_2.a()
                .k(playerFactory)
                .l(0)
                .j());
    }

    private static void loadPlayerConfig(int i) {
        if (AppGuard.isTampered(MyApplication.getContext())) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        int playerFactoryIndex = 0;
        final String DEFAULTS_SAVED_KEY = decode(131, 142, 6105);
        final String SCALE_TYPE_KEY = decode(142, 152, 8807);
        final String PLAYER_TYPE_KEY = decode(152, 161, 9831);
        final String RENDER_INDEX_KEY = decode(161, 172, 1773);

        final String PLAYER_TYPE_INDEX_KEY = decode(172, 181, 8163);

        // On first run the flag is absent and defaults are written once: player index 0, player
        // type 1, render index 1, scale 0, plus two more decoded keys set to 10 and 0.
        // SharedPreferences.apply updates memory at once, so the reads below already see these
        // values.
        boolean defaultsSaved = MyApplication.getPreferences().getBoolean(DEFAULTS_SAVED_KEY, false);
        if (!defaultsSaved) {
            MyApplication.getPreferences()
                    .edit()
                    .putInt(PLAYER_TYPE_INDEX_KEY, 0)
                    .putInt(PLAYER_TYPE_KEY, 1)
                    .putInt(RENDER_INDEX_KEY, 1)
                    .putInt(SCALE_TYPE_KEY, 0)
                    .putInt(decode(181, 190, 9013), 10)
                    .putInt(decode(190, 203, 5655), 0)
                    .putBoolean(DEFAULTS_SAVED_KEY, true)
                    .apply();
        }

        // The fallbacks here (0 for player type and render index) apply only if a key is missing
        // after the first-run write.
        playerFactoryIndex = MyApplication.getPreferences().getInt(PLAYER_TYPE_INDEX_KEY, 0);
        int renderIndex = MyApplication.getPreferences().getInt(RENDER_INDEX_KEY, 0);
        playerType = MyApplication.getPreferences().getInt(PLAYER_TYPE_KEY, 0);
        scaleType = MyApplication.getPreferences()
                .getInt(SCALE_TYPE_KEY, 0);

        // An argument of 1 to 4 forces player index 0 to 3; any other value, such as 0, keeps the
        // saved index.
        switch (i) {
            case 1:
                playerFactoryIndex = 0;
                break;
            case 2:
                playerFactoryIndex = 1;
                break;
            case 3:
                playerFactoryIndex = 2;
                break;
            case 4:
                playerFactoryIndex = 3;
                break;
        }

        playerTypeIndex = playerFactoryIndex;

        // Indexes 0, 1 and 2 select the first three factories; any other value, including 3 or an
        // out-of-range saved index, selects xyz.doikki.videoplayer.player.c_2.b().
        playerFactory = playerFactoryIndex == 0 ?
                h.a.a.c.b_2.b() :
                playerFactoryIndex == 1 ?
                        h.a.a.b.b_2.b() :
                        playerFactoryIndex == 2 ?
                                h.a.a.a.b_2.b() :
                                xyz.doikki.videoplayer.player.c_2.b();

        // Render index 0 uses h.a.a.d.e_2.b(), 1 the texture factory, and any other value the
        // surface factory; the first-run default of 1 selects the texture factory.
        renderFactory = renderIndex == 0 ?
                h.a.a.d.e_2.b() :
                renderIndex == 1 ?
                        TextureRenderFactory.create() :
                        SurfaceRenderFactory.create();
    }

    public static void applyPlayerConfig(VideoView videoView, int i) {
        if (AppGuard.isTampered(MyApplication.getContext())) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        // i is passed on as the player override, so 1 to 4 pick a player regardless of the saved
        // preference.
        loadPlayerConfig(i);

        if (playerTypeIndex == 0) {
            // Same factory as setupPlayer, so playerType reaches each VodPlayerController created
            // after this call.
            playerFactory = new PlayerFactory<VodPlayerController>() {
                @Override
                public VodPlayerController createPlayer(Context context) {
                    return new VodPlayerController(context, playerType);
                }
            };
            try {
                IjkMediaPlayer.loadLibrariesOnce(new IjkLibLoader() {
                    @Override
                    public void loadLibrary(String libName) {
                        try {
                            System.loadLibrary(libName);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // All three values come from this call's loadPlayerConfig, except the factory, which was
        // replaced above when index 0 was chosen.
        videoView.setPlayerFactory(playerFactory);
        videoView.setRenderViewFactory(renderFactory);
        videoView.setScreenScaleType(scaleType);
    }

}
