/*
 * Builds VodDetailsActivity with type, state and details-link extras pointing at the stub server's
 * details path. It waits for a three-episode list and the title, then clicks episode index 1. It
 * checks the started player intent and the static videolist map that the details screen fills for
 * the player before starting it.
 */
package com.garmerio.video.vod.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import app.util.ApiConstants;

import com.garmerio.video.TestSupport;
import com.garmerio.video.domain.videolist;
import com.garmerio.video.vod.domain.VideoInfo;
import com.garmerio.video.vod.domain.VideoList;
import com.garmerio.video.vod.player.VideoPlayerActivity;
import com.yunding.tv.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VodDetailsActivityTest {
    // 0-23 copied from UserActivity's album-click listener table (type, state and details-link
    // extras); 23-47 and 47-56 from VideoPlayerActivity's table (playlist and episode map keys;
    // the play-index extra).
    private static final short[] encoded = {-26287, -26296, -26301, -26285, -26274, -26281, -26302, -21715, -21708,
            -21697, -21720, -21713, -21702, -21713, -21698, -24666, -24659, -24656, -24644, -24668, -24671, -24666,
            -24669, 11812, 11832, 11829, 11821, 11819, 11810, 11837, 11824, 11825, 11835, 4350, 4322, 4335, 4343, 4337,
            4344, 4327, 4330, 4331, 4321, 4327, 4320, 4328, 4321, 5610, 5622, 5627, 5603, 5587, 5620, 5630, 5631, 5602};

    /**
     * Each char is encoded[start + index] XORed with key, giving a key of end - start chars.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsEpisodesAndStartsPlayer() {
        StubServer.start();
        // The details link is built from ApiConstants.BASE_URL, so the request reaches the stub
        // server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodDetailsActivity.class)
                .putExtra(decode(0, 7, -26329), "tv").putExtra(decode(7, 15, -21669), "Complete")
                .putExtra(decode(15, 23, -24632), ApiConstants.BASE_URL + "details/107");
        VodDetailsActivity activity = Robolectric.buildActivity(VodDetailsActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.details_episodes);
        // The episodes load asynchronously, so the test waits until the adapter exists and holds
        // all three.
        TestSupport.waitFor("the episodes", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("Silver River", ((TextView) activity.findViewById(R.id.details_title)).getText().toString());

        // Clicking position 1 with id 1; idling runs the posted work that starts the player.
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        // The play-index extra equals the clicked position; -1 as the default marks a missing
        // extra.
        assertEquals(1, started.getIntExtra(decode(47, 56, 5530), -1));
        // The map is read after the click, because the details screen fills it before starting the
        // player.
        List<VideoList> playlists = (List<VideoList>) videolist.video().get(decode(23, 33, 11892));
        List<VideoInfo> episodes = (List<VideoInfo>) videolist.video().get(decode(33, 47, 4270));
        assertEquals(2, playlists.size());
        // Two sources are listed, and the second has two entries.
        assertEquals(2, playlists.get(1).getList().size());
        // The episode URLs are built on the same BASE_URL, so the player resolves them against the
        // stub server.
        assertEquals(ApiConstants.BASE_URL + "episode/107/alpha/2", episodes.get(1).url);
    }
}
