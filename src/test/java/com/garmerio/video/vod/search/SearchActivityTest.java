/*
 * Drives SearchActivity under Robolectric against StubServer. Each test opens the screen from
 * HomeActivity's first entry, then either types on its on-screen keyboard or clicks results. It
 * then waits through TestSupport.waitFor for the asynchronous answers to reach the result grid,
 * the hot-word list or a toast. The helpers read state only from views, and tearDown drains
 * pending answers so none spills into the next test.
 */
package com.garmerio.video.vod.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.garmerio.video.TestSupport;
import com.garmerio.video.activity.HomeActivity;
import com.garmerio.video.activity.UserActivity;
import com.garmerio.video.application.MyApplication;
import com.garmerio.video.vod.domain.VodDataInfo;
import com.yunding.tv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    // 0-8 copied from SearchActivity's result-click listener table (the signed-in account's
    // preference); 8-20 from its main table (the empty-result message); 20-31 from its message
    // handler's table (the request-error message).
    private static final short[] encoded = {-32341, -32339, -32325, -32340, -32368, -32321, -32333, -32325, 24814,
            -11952, 17149, 18773, 19008, 21374, 31852, 22692, 32559, 32729, 30181, -11939, 13376, 13386, 18611, 12178,
            6718, 7927, -15512, 9437, 9278, 10895, 6656};

    /**
     * XORs each entry of encoded[start, end) with key and keeps the low 16 bits as a char, so each
     * range reads right only with the key used for it.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    private SearchActivity activity;
    private GridView grid;

    @Before
    public void setUp() {
        // Only the first call starts anything; later calls return at once because the catalogue is
        // already loaded.
        StubServer.start();
        // opened the way the launcher opens it, with its search-type extra
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(HomeActivity.PERMISSIONS);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.home_entries)).getChildAt(0).performClick();
        // The intent the click asked for, extras included, which buildActivity then hands to
        // SearchActivity.
        Intent open = shadowOf(home).getNextStartedActivity();
        activity = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        grid = activity.findViewById(R.id.search_result);
    }

    @After
    public void tearDown() throws InterruptedException {
        c.b.a.a_2.j().a(); // no answer of this test may reach the next one's main looper
        // The pause lets answers already under way be posted; idle then runs them here rather than
        // in the next test.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A one-character key is found by its view tag inside the full keyboard; "del" selects the
     * delete button, and any other longer string, such as "clear", selects the clear button.
     */
    private void press(String key) {
        View root = activity.findViewById(R.id.search_keybord_full_layout);
        activity.doClick(key.length() == 1 ? root.findViewWithTag(key) : activity.findViewById(
                key.equals("del") ? R.id.search_keybord_full_del : R.id.search_keybord_full_clear));
    }

    /**
     * Gives -1 while the grid has no adapter, so waiting for 0 tells an empty answer apart from no
     * answer yet.
     */
    private int results() {
        return grid.getAdapter() == null ? -1 : grid.getAdapter().getCount();
    }

    private String title(int i) {
        return ((VodDataInfo) grid.getAdapter().getItem(i)).getTitle();
    }

    /**
     * Only toasts whose view holds tv_smtv_toast can match; ShadowToast.reset empties the list
     * this scans.
     */
    private boolean toastShown(String text) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (((TextView) toast.getView().findViewById(R.id.tv_smtv_toast)).getText().toString().equals(text)) return true;
        }
        return false;
    }

    /**
     * StubServer matches an empty keyword against every album title, so the first page is not
     * empty while the catalogue has albums.
     */
    private void searchAll() {
        press("clear");
        TestSupport.waitFor("the first page", () -> results() > 0);
    }

    @Test
    public void hotWordClickSearchesAndKeyboardBuildsKeyword() {
        RecyclerView hot = activity.findViewById(R.id.search_recycler_view);
        TestSupport.waitFor("all hot words", () -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 12);
        // A fixed 400 by 800 layout makes the list bind its rows, so position 1 has a view holder;
        // without it the lookup gives null.
        hot.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        hot.layout(0, 0, 400, 800);
        hot.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) activity.findViewById(R.id.search_title)).getText().toString().startsWith("Mountain Echo"));
        TestSupport.waitFor("the hot word's result", () -> results() == 1 && title(0).equals("Mountain Echo"));

        EditText input = activity.findViewById(R.id.search_keybord_input);
        // Each letter narrows the keyword: the test expects five served titles to hold H and two
        // to hold HA.
        press("H");
        TestSupport.waitFor("results for H", () -> results() == 5);
        press("A");
        TestSupport.waitFor("results for HA", () -> results() == 2);
        press("R");
        assertEquals("HAR", input.getText().toString());
        TestSupport.waitFor("hot words for HAR", () -> hot.getAdapter().getItemCount() == 2);
        assertEquals("Blue Harbor", title(0));
        assertEquals("Robot Harbor", title(1));
        press("del");
        assertEquals("HA", input.getText().toString());
        press("clear");
        assertEquals("", input.getText().toString());
    }

    @Test
    public void searchFillsGridAndScrollingLoadsNextPage() {
        searchAll();
        assertEquals(activity.getString(R.string.search_allline),
                ((TextView) activity.findViewById(R.id.search_title)).getText().toString());
        // Lays the grid out at 600 by 2000; the test expects this to bring on the second page,
        // appended after the first for twelve titles in all.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 2000);
        TestSupport.waitFor("the second page", () -> results() == 12);
        assertEquals("Blue Harbor", title(0));
        assertEquals("Silver River", title(6));
        assertEquals("Falling Leaves", title(11));
    }

    @Test
    public void emptyResultShowsEmptyMessage() {
        // The test expects no served title to hold Q, so the answer is an adapter with zero items,
        // not -1.
        press("Q");
        TestSupport.waitFor("an empty result", () -> results() == 0);
        TestSupport.waitFor("the empty message", () -> toastShown(decode(8, 20, 11868)));
    }

    @Test
    public void resultBehindLoginIsRefused() {
        searchAll();
        // the device check sent on resume is refused first, with the same message
        TestSupport.waitFor("the device check's refusal", () -> toastShown(decode(20, 31, 18591)));
        grid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        // Clears the shown toasts so the next wait needs a fresh refusal, not the device check's.
        ShadowToast.reset();

        // commit writes synchronously, so the next click already sees the account.
        MyApplication.getPreferences().edit().putString(decode(0, 8, -32290), "tester").commit();
        grid.performItemClick(null, 0, 0);
        TestSupport.waitFor("the refusal", () -> toastShown(decode(20, 31, 18591)));
        // getNextStartedActivity removes what it returns, so null means the second click started
        // nothing new.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
