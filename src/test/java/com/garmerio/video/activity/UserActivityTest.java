/*
 * Tests of the user-centre screen run against a stub server started before each test, the app's
 * shared preferences and the album database. Helpers write the login name and VIP expiry into
 * preferences under keys rebuilt from a short XOR table. They also save albums through AlbumDao,
 * and the tests show type id 1 listed under the collect radio and type id 2 under history. Clicks
 * and dialog presses idle the main looper so posted work runs before each check. Results that
 * depend on server replies arrive later and are polled with TestSupport.waitFor. Toast text is
 * read from the custom toast layout, and dialogs are found through ShadowDialog.
 */
package com.garmerio.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.common.core.data.dao.AlbumDao;

import com.garmerio.video.TestSupport;
import com.garmerio.video.application.MyApplication;
import com.garmerio.video.view.AccountDialogs;
import com.garmerio.video.view.LoadingDialog2;
import com.garmerio.video.vip.VipActivity;
import com.garmerio.video.vod.db.Album;
import com.garmerio.video.vod.detail.VodDetailsActivity;
import com.yunding.tv.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {
    // Encoded slices copied from UserActivity.java: the VIP expiry preference key (its main table,
    // 178-181) and the login and session keys its radio listener reads (that table, 0-8 and 66-73).
    private static final short[] KEYS = {4598, 4585, 4592,
            -28840, -28834, -28856, -28833, -28829, -28852, -28864, -28856,
            -25290, -25310, -25309, -25288, -25307, -25294, -25296};

    /**
     * Builds a key of end - start chars, each KEYS[start + i] XORed with xorKey and cut to 16
     * bits; indexes outside the table's 18 entries throw.
     */
    private static String key(int start, int end, int xorKey) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (KEYS[start + i] ^ xorKey);
        }
        return new String(chars);
    }

    private SharedPreferences prefs;
    private AlbumDao dao;
    /**
     * Set only by start(), so view, click and grid must not be used before it.
     */
    private UserActivity activity;

    @Before
    public void setUp() {
        stubserver.StubServer.start();
        prefs = MyApplication.getPreferences();
        dao = new AlbumDao(MyApplication.getInstance());
    }

    /**
     * commit() writes synchronously, so a UserActivity built afterwards reads this name and
     * expiry; the expiry is stored as a decimal string of epoch seconds.
     */
    private void login(long vipExpirySeconds) {
        prefs.edit().putString(key(3, 11, -28883), "alice")
                .putString(key(0, 3, 4480), String.valueOf(vipExpirySeconds)).commit();
    }

    private static long now() {
        // Epoch seconds, the same unit login() stores, so now() - 60 is expired and now() + 3600
        // is valid for an hour.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Every text field is derived from the id, so later assertions can tell which album supplied
     * an intent's extras.
     */
    private Album album(String id, int typeId) {
        Album album = new Album();
        album.setAlbumId(id);
        album.setAlbumTitle("title " + id);
        album.setAlbumType("type " + id);
        album.setAlbumState("state " + id);
        album.setNextLink("link " + id);
        album.setTypeId(typeId);
        dao.save(album);
        return album;
    }

    private <T extends android.view.View> T view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when no toast was shown yet; otherwise it reads the text view inside the app's
     * custom toast layout.
     */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_smtv_toast)).getText().toString();
    }

    private void start() {
        activity = Robolectric.buildActivity(UserActivity.class).setup().get();
    }

    private GridView grid() {
        return view(R.id.user_type_details_grid);
    }

    /**
     * Reads back what the DAO still holds for a type, in query order, to compare with the grid
     * after deletions.
     */
    private List<String> ids(int typeId) {
        List<String> ids = new ArrayList<>();
        for (Album album : dao.queryAlbums(typeId)) {
            ids.add(album.getAlbumId());
        }
        return ids;
    }

    @Test
    public void loginRefusesEmptyFieldsLocallyAndShowsTheServersRefusal() {
        start();
        // Collect without a login must show a toast and the login dialog and leave the grid
        // without an adapter.
        click(R.id.rb_user_collect);
        String notLoggedIn = toast();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        assertNull(grid().getAdapter());

        press(login, android.R.id.button1);
        String noName = toast();
        // Empty name, then empty password, each give a toast different from the one before, while
        // the same login dialog stays showing.
        assertNotEquals(notLoggedIn, noName);
        ((EditText) login.findViewById(R.id.user_name_et)).setText("alice");
        press(login, android.R.id.button1);
        String noPassword = toast();
        assertNotEquals(noName, noPassword);
        assertTrue(login.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() == login);

        ((EditText) login.findViewById(R.id.user_pass_et)).setText("secret");
        press(login, android.R.id.button1);
        // With both fields filled, a loading dialog replaces the login as the latest dialog while
        // the request runs.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog2);
        // The refusal's wording is not fixed here, so the wait ends on any toast that differs from
        // the empty-password one.
        TestSupport.waitFor("the refusal", () -> !noPassword.equals(toast()));
        assertFalse(loading.isShowing());
        assertTrue(login.isShowing());
        // A refused login leaves the name preference unset and the login dialog open for another
        // try.
        assertNull(prefs.getString(key(3, 11, -28883), null));

        // button2 starts a registration, which also shows a loading dialog that closes when the
        // server refuses.
        press(login, android.R.id.button2);
        Dialog registering = ShadowDialog.getLatestDialog();
        assertTrue(registering instanceof LoadingDialog2);
        TestSupport.waitFor("the registration's refusal to close the loading dialog", () -> !registering.isShowing());
    }

    @Test
    public void logoutClearsTheLogin() {
        login(now() + 3600);
        // A session token is stored as well, so logout is checked to run with a full login in
        // place.
        prefs.edit().putString(key(11, 18, -25257), "session-token").commit();
        start();
        assertEquals("alice", ((TextView) view(R.id.tv_user_name)).getText().toString());
        // When logged in, the user radio opens a confirm dialog, and its positive button logs out.
        click(R.id.rb_user);
        Dialog logout = ShadowDialog.getLatestDialog();
        press(logout, android.R.id.button1);
        assertFalse(logout.isShowing());
        assertNull(prefs.getString(key(3, 11, -28883), null));
        // After logout the header falls back to the not-logged-in string.
        assertEquals(activity.getString(R.string.no_login), ((TextView) view(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void listsShowTheDatabaseBehindTheLoginAndVipChecks() {
        album("a", 1);
        album("b", 1);
        album("h", 2);
        start();
        click(R.id.rb_user_collect);
        // Without a login the grid stays empty and the login dialog opens.
        assertNull(grid().getAdapter());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // An expiry one minute in the past counts as no VIP: the history radio starts VipActivity
        // instead of filling the grid.
        login(now() - 60);
        click(R.id.rb_user_history);
        assertNull(grid().getAdapter());
        assertEquals(VipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        login(now() + 3600);
        click(R.id.rb_user_collect);
        assertEquals(2, grid().getAdapter().getCount());
        // The grid puts b, the album saved later, first.
        assertEquals("b", ((Album) grid().getAdapter().getItem(0)).getAlbumId());
        click(R.id.rb_user_history);
        assertEquals(1, grid().getAdapter().getCount());
        assertEquals("h", ((Album) grid().getAdapter().getItem(0)).getAlbumId());
    }

    @Test
    public void menuDeletesTheChosenAlbumOrTheWholeList() {
        album("a", 1);
        album("b", 1);
        album("c", 1);
        album("h", 2);
        login(now() + 3600);
        start();
        click(R.id.rb_user_collect);
        // Each pass long-clicks grid position 0 and picks menu item 0, removing that album; the
        // DAO keeps a,b after the first pass (so c went) and a after the second.
        for (String left : new String[]{"a,b", "a"}) {
            grid().getOnItemLongClickListener().onItemLongClick(grid(), null, 0, 0);
            menu().performItemClick(null, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList(left.split(",")), ids(1));
            // The grid is refreshed to match the DAO's count after each deletion.
            assertEquals(ids(1).size(), grid().getAdapter().getCount());
        }
        // Menu item 1, reached through the menu key, clears the whole type-1 list while type-2
        // history stays untouched.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        menu().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ids(1).isEmpty());
        assertEquals(0, grid().getAdapter().getCount());
        assertEquals(Arrays.asList("h"), ids(2));
    }

    private static ListView menu() {
        // The menu is the latest popup window on the shadow application; its list view receives
        // the item clicks.
        return shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.media_controler_menu);
    }

    @Test
    public void anItemOpensItsDetails() {
        album("a", 2);
        album("b", 2);
        login(now() + 3600);
        start();
        click(R.id.rb_user_history);
        // Position 1 holds a, the album saved first, so the extras must carry a's type, state and
        // link values.
        grid().performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VodDetailsActivity.class.getName(), intent.getComponent().getClassName());
        HashSet<Object> extras = new HashSet<>();
        // Only the extra values are gathered, so the check does not depend on the extras' key
        // names.
        for (String name : intent.getExtras().keySet()) {
            extras.add(intent.getExtras().get(name));
        }
        assertEquals(new HashSet<>(Arrays.asList("type a", "state a", "link a")), extras);
    }

    @Test
    public void menuKeyOpensAppsAndTheAppRadioOpensVip() {
        start();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // With no login the menu key starts AppManageActivity, and the null check below proves it
        // started nothing else.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertEquals(AppManageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        login(now() + 3600);
        // With a valid login the app radio starts VipActivity.
        click(R.id.rb_user_app);
        assertEquals(VipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerByEmailRefusesEmptyFieldsAndTheCodeRequestIsRefused() {
        start();
        click(R.id.rb_user);
        press(ShadowDialog.getLatestDialog(), R.id.email_reg);
        Dialog register = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.reg_email), ((TextView) register.findViewById(R.id.dialog_title)).getText().toString());
        // An empty email is refused locally with the is_email toast before any request.
        press(register, android.R.id.button1);
        assertEquals(activity.getString(R.string.is_email), toast());

        ((EditText) register.findViewById(R.id.email_number)).setText("alice@example.com");
        // The code request shows a loading dialog; the stub server refuses it, so the
        // request_failed toast appears and the loading dialog closes.
        press(register, R.id.getcode);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog2);
        TestSupport.waitFor("the refusal", () -> activity.getString(R.string.request_failed).equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the refusal the code button keeps its plain label, so no countdown was started.
        assertEquals(activity.getString(R.string.getcode), ((TextView) register.findViewById(R.id.getcode)).getText().toString());
    }

    @Test
    public void emailTipOpensTheBindFormAndTheCodeCountsDown() {
        start();
        // The email tip's positive button opens the bind form with the name filled in and locked
        // against focus.
        AccountDialogs.showEmailTip(activity, "alice");
        press(ShadowDialog.getLatestDialog(), android.R.id.button1);
        Dialog bind = ShadowDialog.getLatestDialog();
        EditText name = bind.findViewById(R.id.user_name_et);
        assertEquals("alice", name.getText().toString());
        assertFalse(name.isFocusable());

        TextView code = bind.findViewById(R.id.getcode);
        String tip = activity.getString(R.string.verification_tip);
        // countdown, handler and countdownTask are static, so the count carries over between
        // dialogs and tests.
        AccountDialogs.countdown = 180; // as a code request the server accepts starts it
        AccountDialogs.handler.post(AccountDialogs.countdownTask);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("180" + tip, code.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("179" + tip, code.getText().toString());
        // When the count reaches 0, the next tick restores the plain label and resets countdown to
        // 180 for the next request.
        AccountDialogs.countdown = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.getcode), code.getText().toString());
        assertEquals(180, AccountDialogs.countdown);
    }
}
