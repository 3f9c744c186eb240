/*
 * Robolectric tests that drive the settings screens with clicks on arrow views and with D-pad keys
 * on focused rows. They check that each option row steps through its string array and wraps around
 * in both directions. Saving is checked by pressing back, running the rest of the lifecycle
 * through the controller, then building a fresh activity and reading the row texts again. The
 * other-settings tests also read the broadcasts recorded on the shadow application. They expect a
 * blur change to send exactly one intent at teardown and an unchanged screen to send none.
 */
package com.garmerio.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.yunding.tv.R;

import java.util.Arrays;
import java.util.List;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Supplies the option arrays from resources and, through shadowOf, the broadcast list that the
     * blur test counts from zero.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Casts to TextView, so an id whose view is of another type fails with a ClassCastException,
     * not an assertion error.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Focuses the row first so the key reaches that row's handler, then sends a full down/up pair
     * so a handler reacting on either edge fires once.
     */
    private static void dpad(Activity a, int rowId, int keyCode) {
        a.findViewById(rowId).requestFocus();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /**
     * Calls onKeyUp directly and asserts the back key was consumed and finishing began; the tests
     * rely on this step to save the settings before the controller destroys the activity.
     */
    private static void back(Activity a) {
        assertTrue(a.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertTrue(a.isFinishing());
    }

    @Test
    public void activitySettingsOpen() {
        // setup() runs create, start and resume, so the root layout is attached and its visibility
        // is final.
        Activity a = Robolectric.buildActivity(SettingActActvity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.setting_act).getVisibility());
    }

    @Test
    public void otherSettingsCycleBothWaysAndBackSavesDecodeAndDefinition() {
        String[] opts = app.getResources().getStringArray(R.array.setting_turn_off);
        ActivityController<OtherActivity> c = Robolectric.buildActivity(OtherActivity.class).setup();
        OtherActivity a = c.get();
        // The decode row starts at the first option, so one left click must wrap to the last one
        // (with three options, index 0 goes to 2).
        assertEquals(opts[0], text(a, R.id.other_setting_content_decode_text));
        a.findViewById(R.id.other_setting_content_decode_left_arrows).performClick();
        assertEquals(opts[opts.length - 1], text(a, R.id.other_setting_content_decode_text));
        a.findViewById(R.id.other_setting_content_decode_right_arrows).performClick();
        assertEquals(opts[0], text(a, R.id.other_setting_content_decode_text));
        // This second right click moves decode to opts[1], the value the rebuilt activity must
        // show after the restart.
        a.findViewById(R.id.other_setting_content_decode_right_arrows).performClick();
        // Definition is moved by keys rather than clicks: left from 0 wraps to the last index,
        // then two rights go last, 0, 1.
        dpad(a, R.id.other_setting_content_definition, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(opts[opts.length - 1], text(a, R.id.other_setting_content_definition_text));
        dpad(a, R.id.other_setting_content_definition, KeyEvent.KEYCODE_DPAD_RIGHT);
        dpad(a, R.id.other_setting_content_definition, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(opts[1], text(a, R.id.other_setting_content_definition_text));
        back(a);
        // Runs the remaining lifecycle so the next build reads only what was stored, not state
        // held by this instance.
        c.pause().stop().destroy();

        a = Robolectric.buildActivity(OtherActivity.class).setup().get();
        assertEquals(opts[1], text(a, R.id.other_setting_content_decode_text));
        assertEquals(opts[1], text(a, R.id.other_setting_content_definition_text));
    }

    @Test
    public void otherSettingsBroadcastBlurOnlyWhenChanged() {
        String[] opts = app.getResources().getStringArray(R.array.setting_turn_off);
        // An open and close with no change must leave the broadcast list empty; only a changed
        // blur value broadcasts.
        Robolectric.buildActivity(OtherActivity.class).setup().pause().stop().destroy();
        assertEquals(0, shadowOf(app).getBroadcastIntents().size());

        ActivityController<OtherActivity> c = Robolectric.buildActivity(OtherActivity.class).setup();
        // Blur starts at the second option, so one right press moves it to opts[2].
        assertEquals(opts[1], text(c.get(), R.id.other_setting_bgblur_rl_text));
        dpad(c.get(), R.id.other_setting_bgblur_rl, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Robolectric prints a sent broadcast's intent to stderr, and its action is hidden text.
        PrintStream err = System.err;
        System.setErr(new PrintStream(OutputStream.nullOutputStream()));
        try {
            c.pause().stop().destroy();
        } finally {
            System.setErr(err);
        }
        // Exactly one broadcast is sent, and the first key in its extras carries the new option
        // text; reading an arbitrary first key assumes a single extra.
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
        Bundle extras = shadowOf(app).getBroadcastIntents().get(0).getExtras();
        assertEquals(opts[2], extras.getString(extras.keySet().iterator().next()));

        Activity a = Robolectric.buildActivity(OtherActivity.class).setup().get();
        assertEquals(opts[2], text(a, R.id.other_setting_bgblur_rl_text));
    }

    @Test
    public void playSettingsFiveRowsCycleAndBackSavesFastForward() {
        // Each row is {option array, value text, left arrow, right arrow}; the loop below indexes
        // these as row[0] to row[3].
        int[][] rows = {
                {R.array.play_setting_type, R.id.play_setting_content_type_text,
                        R.id.play_setting_content_type_left_arrows, R.id.play_setting_content_type_right_arrows},
                {R.array.play_setting_decode, R.id.play_setting_content_decode_text,
                        R.id.play_setting_content_decode_left_arrows, R.id.play_setting_content_decode_right_arrows},
                {R.array.play_setting_playratio, R.id.play_setting_content_playratio_text,
                        R.id.play_setting_content_playratio_left_arrows, R.id.play_setting_content_playratio_right_arrows},
                {R.array.play_setting_jump, R.id.play_setting_content_jump_text,
                        R.id.play_setting_content_jump_left_arrows, R.id.play_setting_content_jump_right_arrows},
                {R.array.play_setting_fasttime, R.id.play_setting_content_fasttime_text,
                        R.id.play_setting_content_fasttime_left_arrows, R.id.play_setting_content_fasttime_right_arrows}};
        ActivityController<SettingPlayActivity> c = Robolectric.buildActivity(SettingPlayActivity.class).setup();
        SettingPlayActivity a = c.get();
        for (int[] row : rows) {
            List<String> opts = Arrays.asList(app.getResources().getStringArray(row[0]));
            // The row's current text must be one of its options; indexOf returns -1 otherwise,
            // which the next assertion rejects.
            int n = opts.size(), i = opts.indexOf(text(a, row[1]));
            assertTrue(i >= 0);
            // n right clicks visit every option once and end back at the start; with n = 3 and i =
            // 1 the texts go 2, 0, 1.
            for (int k = 0; k < n; k++) {
                a.findViewById(row[3]).performClick();
                i = (i + 1) % n;
                assertEquals(opts.get(i), text(a, row[1]));
            }
            for (int k = 0; k < n; k++) {
                a.findViewById(row[2]).performClick();
                // Adding n before subtracting keeps the index non-negative: with n = 3 and i = 0
                // it gives (0 + 3 - 1) % 3 = 2.
                i = (i + n - 1) % n;
                assertEquals(opts.get(i), text(a, row[1]));
            }
        }
        List<String> fast = Arrays.asList(app.getResources().getStringArray(R.array.play_setting_fasttime));
        // Two steps ahead with wrap-around: for four entries and a current index of 3, (3 + 2) % 4
        // = 1.
        int saved = (fast.indexOf(text(a, R.id.play_setting_content_fasttime_text)) + 2) % fast.size();
        dpad(a, R.id.play_setting_content_fasttime, KeyEvent.KEYCODE_DPAD_RIGHT);
        dpad(a, R.id.play_setting_content_fasttime, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(fast.get(saved), text(a, R.id.play_setting_content_fasttime_text));
        // Back must save fasttime before teardown, since the rebuilt activity below reads only the
        // stored value.
        back(a);
        c.pause().stop().destroy();

        a = Robolectric.buildActivity(SettingPlayActivity.class).setup().get();
        assertEquals(fast.get(saved), text(a, R.id.play_setting_content_fasttime_text));
    }
}
