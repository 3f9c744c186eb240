/*
 * Seeds the stored authorisation code and expiry into the app preferences, opens EmpowerActivity,
 * and checks what the screen shows. One test sends a code to the stub server and waits on the main
 * looper for the refusal toast. The other checks that a past expiry date is not shown as it is
 * stored.
 */
package com.garmerio.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.garmerio.video.TestSupport;
import com.garmerio.video.application.MyApplication;
import com.yunding.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EmpowerActivityTest {
    // Copied from EmpowerActivity's table: the stored code's key (0..8) and its expiry's key (8..11).
    private static final short[] ENCODED = {398, 392, 414, 393, 437, 410, 406, 414, 4613, 4634, 4611};

    /**
     * The same XOR scheme EmpowerActivity uses, so the preference keys written here are the ones
     * it reads.
     */
    private static String STR(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * commit writes the preferences synchronously before the activity is built, so its onCreate
     * already sees the code and expiry.
     */
    private static EmpowerActivity open(String expiry) {
        MyApplication.getPreferences().edit().putString(STR(0, 8, 507), "TV-4711")
                .putString(STR(8, 11, 4723), expiry).commit();
        return Robolectric.buildActivity(EmpowerActivity.class).setup().get();
    }

    @Test
    public void showsStoredCodeAndExpiryAndTheSentCodeIsRefused() {
        // The send button makes a request, so the stub server must be running before the click.
        StubServer.start();
        EmpowerActivity a = open("2099-01-01 00:00:00");
        TextView time = (TextView) a.findViewById(R.id.empower_time);
        assertEquals("TV-4711", ((TextView) a.findViewById(R.id.empower_codestr)).getText().toString());
        assertEquals("2099-01-01 00:00:00", time.getText().toString());

        ((EditText) a.findViewById(R.id.empower_search_keybord_input)).setText("ABCD-1234");
        // A toast repeated within 1 s (an earlier test's) is dropped: send after a quiet second.
        long quiet = System.currentTimeMillis() + 1100;
        TestSupport.waitFor("a quiet second", () -> System.currentTimeMillis() > quiet);
        a.findViewById(R.id.empower_btn_sendCode).performClick();
        // The answer arrives on another thread, so the test pumps the main looper until a toast
        // exists.
        TestSupport.waitFor("the refusal", () -> ShadowToast.getLatestToast() != null);
        // The refusal is recognised by its error icon resource, not by its text.
        assertEquals(R.drawable.toast_err, shadowOf(ShadowToast.getLatestToast().getView()
                .findViewById(R.id.iv_smtv_toast).getBackground()).getCreatedFromResId());
        // A refused code must leave the shown expiry unchanged.
        assertEquals("2099-01-01 00:00:00", time.getText().toString());
    }

    @Test
    public void aPastExpiryIsNotShownAsValid() {
        EmpowerActivity a = open("2001-01-01 00:00:00");
        // Only asserts that the stored past date is not displayed as it is; the text shown in its
        // place is left unchecked.
        assertNotEquals("2001-01-01 00:00:00", ((TextView) a.findViewById(R.id.empower_time)).getText().toString());
    }
}
