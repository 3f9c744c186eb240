/*
 * Tests the video player end to end against the stub server. A details screen usually loads the
 * album and starts the player with the intent and videolist entries it would send. The await
 * helper advances the main looper clock and sleeps in real time so replies from other threads can
 * post, and fails after ten seconds. The tests cover pause and resume with the centre key, trial
 * settings, episode moves by keys and by the menu, falling back to the next source on a play
 * error, and a two-press exit that saves history which UserActivity then lists.
 */
package com.garmerio.video.vod.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.common.core.data.dao.AlbumDao;
import app.util.ApiConstants;

import com.garmerio.video.activity.UserActivity;
import com.garmerio.video.application.MyApplication;
import com.garmerio.video.domain.videolist;
import com.garmerio.video.vod.db.Album;
import com.garmerio.video.vod.detail.VodDetailsActivity;
import com.garmerio.video.vod.domain.VideoInfo;
import com.garmerio.video.vod.domain.VideoList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yunding.tv.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    // Encoded slices: 0-53 copied from VideoPlayerActivity.java's table (138-191: the playlist and
    // episode map keys, then the picture, type, id and title extras); 53-61 from its 65-69 and
    // 134-138 (the direct-play preference keys); 61-84 from VodDetailsActivity.java's table (0-23:
    // the type, state and details-link extras); 84-95 from UserActivity.java (its main table
    // 178-181, the VIP expiry key, and its radio listener's table 0-8, the login key); 95-115 from
    // VideoPlayerActivity.java's 300-320 (the two trial settings' keys).
    private static final short[] KEYS = {11812, 11832, 11829, 11821, 11819, 11810, 11837, 11824, 11825, 11835,
            4350, 4322, 4335, 4343, 4337, 4344, 4327, 4330, 4331, 4321, 4327, 4320, 4328, 4321, 0, 13, 3, 20, 12, 49,
            8, 2, 6172, 6149, 6158, 6174, 6163, 6170, 6159, 7477, 7466, 7463, 7462, 7468, 7434, 7463, 1704, 1713, 1722,
            1712, 1727, 1715, 1723, 6320, 6314, 6316, 6328, 6065, 6059, 6061, 6073, -26287, -26296, -26301, -26285,
            -26274, -26281, -26302, -21715, -21708, -21697, -21720, -21713, -21702, -21713, -21698, -24666, -24659,
            -24656, -24644, -24668, -24671, -24666, -24669, 4598, 4585, 4592, -28840, -28834, -28856, -28833, -28829,
            -28852, -28864, -28856, 4817, 4811, 4825, 4828, 4814, 4817, 4828, 4829, 4823, 10254, 10257, 10268,
            10269, 10263, 10265, 10268, 10252, 10257, 10261, 10269};

    /**
     * XORs KEYS[start..end) with xorKey to build a key of end - start chars.
     */
    private static String key(int start, int end, int xorKey) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (KEYS[start + i] ^ xorKey);
        }
        return new String(chars);
    }

    /**
     * Set by playFromDetails, or built directly in the source-fallback test.
     */
    private VideoPlayerActivity player;

    @Before
    public void setUp() {
        stubserver.StubServer.start();
    }

    /** Runs the main looper, its clock 50 ms a turn, until the condition holds (10 s at most). */
    private static void await(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time; each turn moves the looper clock 50 ms
        // and then sleeps 20 ms so other threads can deliver results.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop goes on until the condition holds or
                // the deadline passes.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Opens the album's details, as the user centre does, and plays the chosen episode. */
    private void playFromDetails(String id, int episode) {
        Activity details = Robolectric.buildActivity(VodDetailsActivity.class, new Intent()
                .putExtra(key(61, 68, -26329), "tv").putExtra(key(68, 76, -21669), "3 episodes")
                .putExtra(key(76, 84, -24632), ApiConstants.BASE_URL + "details/" + id)).setup().get();
        ListView episodes = details.findViewById(R.id.details_episodes);
        // Waits only for the adapter to exist, not for a given episode count.
        await("the episodes", () -> episodes.getAdapter() != null);
        // The position doubles as the id; the player is built from the intent details started, so
        // it gets the same extras and the videolist entries details filled.
        episodes.performItemClick(null, episode, episode);
        player = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
    }

    private VideoView video() {
        return player.findViewById(R.id.video_view);
    }

    private String title() {
        return ((TextView) player.findViewById(R.id.player_title)).getText().toString();
    }

    private void press(int keyCode) {
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void awaitPlaying(String episode) {
        // Both must hold at once: the view is playing and the title ends with the wanted episode,
        // so a stale title from the previous episode is not accepted.
        await("episode " + episode + " playing", () -> video().isPlaying() && title().endsWith(episode));
        assertTrue(title().startsWith("Blue Harbor"));
    }

    @Test
    public void anEpisodeResolvesAndPlaysWithItsTitle() {
        // Index 1 is the second episode, titled 2.
        playFromDetails("101", 1);
        awaitPlaying("2");
        assertEquals(View.VISIBLE, player.findViewById(R.id.player_top).getVisibility());
        long position = video().getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Playback position must grow while the looper clock moves two seconds.
        assertTrue(video().getCurrentPosition() > position);

        // The centre key toggles pause and resume.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(video().isPlaying());
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(video().isPlaying());
    }

    @Test
    public void trialSettingsWithoutTrialUrlsStillPlayTheEpisode() {
        // The two trial settings are stored as 1 and 15; the stub server gives no trial URLs, and
        // the episode must still play.
        MyApplication.getPreferences().edit().putInt(key(95, 104, 4792), 1).putLong(key(104, 115, 10360), 15).commit();
        playFromDetails("101", 1);
        awaitPlaying("2");
    }

    @Test
    public void upAndDownKeysAndTheMenuMoveBetweenEpisodes() {
        playFromDetails("101", 0);
        awaitPlaying("1");
        // A lone first press only warns, so episode 1 keeps playing.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(video().isPlaying() && title().endsWith("1"));
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        awaitPlaying("2");
        // a press moves when it ends a pair begun within two seconds (the pair above may still
        // be open), else it only warns; keys wait while the next episode loads
        press(KeyEvent.KEYCODE_DPAD_UP);
        press(KeyEvent.KEYCODE_DPAD_UP);
        awaitPlaying("1");

        View menu = player.findViewById(R.id.player_menu);
        press(KeyEvent.KEYCODE_MENU);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // With the menu open, back only closes it and does not finish the activity.
        player.onBackPressed();
        assertEquals(View.GONE, menu.getVisibility());
        assertFalse(player.isFinishing());
        press(KeyEvent.KEYCODE_MENU);
        ListView list = player.findViewById(R.id.player_episodes);
        // Picking position 2 in the menu hides the menu and loads episode 3.
        list.performItemClick(null, 2, 2);
        assertEquals(View.GONE, menu.getVisibility());
        awaitPlaying("3");
    }

    @Test
    public void aPlayErrorSwitchesToTheNextSource() throws Exception {
        // The temp file exists but missing.mp4 beside it does not, so source a fails and source b
        // must take over.
        File media = File.createTempFile("episode", ".mp4");
        media.deleteOnExit();
        List<VideoList> sources = new Gson().fromJson("[{'from':'a','show':'A','list':[{'title':'1','url':'"
                + new File(media.getParent(), "missing.mp4").toURI() + "'}]},{'from':'b','show':'B','list':[{'title':'1','url':'"
                + media.toURI() + "'}]}]", new TypeToken<List<VideoList>>() { }.getType());
        ArrayList<VideoInfo> episodes = new ArrayList<>();
        VideoInfo episode = new VideoInfo();
        episode.title = "1";
        // The episode starts on the failing source's URL, so only a switch to source b can reach
        // playback.
        episode.url = sources.get(0).getList().get(0).getUrl();
        episodes.add(episode);
        // These entries are the ones the details screen would put in videolist before starting the
        // player.
        videolist.video().put(key(0, 10, 11892), sources);
        videolist.video().put(key(10, 24, 4270), episodes);
        // Both direct-play preferences are set to 1 before the player is built.
        MyApplication.getPreferences().edit().putInt(key(53, 57, 6361), 1).putInt(key(57, 61, 6104), 1).commit();
        player = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(MyApplication.getInstance(), VideoPlayerActivity.class)
                .putExtra(key(32, 39, 6250), "tv").putExtra(key(39, 46, 7491), "9").putExtra(key(46, 53, 1758), "Blue Harbor")).setup().get();
        awaitPlaying("1");
    }

    @Test
    public void exitSavesTheAlbumToHistoryThatTheUserCentreLists() {
        playFromDetails("101", 1);
        awaitPlaying("2");
        // The first back does not finish; the second finishes and stops playback.
        press(KeyEvent.KEYCODE_BACK);
        assertFalse(player.isFinishing());
        press(KeyEvent.KEYCODE_BACK);
        assertTrue(player.isFinishing());
        assertFalse(video().isPlaying());
        // Exiting saves the album to the type-2 history with its id and title.
        List<Album> history = new AlbumDao(MyApplication.getInstance()).queryAlbums(2);
        assertEquals(1, history.size());
        assertEquals("101", history.get(0).getAlbumId());
        assertEquals("Blue Harbor", history.get(0).getAlbumTitle());

        // A valid login and an hour of VIP let the user centre's history radio fill the grid
        // instead of opening a dialog or VipActivity.
        MyApplication.getPreferences().edit().putString(key(87, 95, -28883), "alice")
                .putString(key(84, 87, 4480), String.valueOf(System.currentTimeMillis() / 1000 + 3600)).commit();
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        user.findViewById(R.id.rb_user_history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = user.findViewById(R.id.user_type_details_grid);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Blue Harbor", ((Album) grid.getAdapter().getItem(0)).getAlbumTitle());
    }
}
