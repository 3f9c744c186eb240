/*
 * Opens VipActivity against the stub server with an account name and a VIP expiry text already in
 * preferences under keys rebuilt by XOR. The first test checks that both appear and lets the
 * start-up requests drain on the HTTP client's dispatcher. It then asks for a pay QR code and
 * expects an error toast, with the shade, the scan line and the QR image left unset and the expiry
 * unchanged. The second test checks that the card view starts CardActivity and that CardActivity
 * can be set up from that intent.
 */
package com.garmerio.video.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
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
public class VipActivityTest {
    // Copied from VipActivity's table: the account's key (0..8) and the VIP expiry's key (8..11).
    private static final short[] ENCODED = {1413, 1411, 1429, 1410, 1470, 1425, 1437, 1429, 364, 371, 362};

    /**
     * XORs each element of ENCODED[start..end) with key to build a preference key of end - start
     * chars.
     */
    private static String decode(int start, int end, int key) {
        char[] cArr = new char[end - start];
        for (int i4 = 0; i4 < end - start; i4++) {
            cArr[i4] = (char) (ENCODED[start + i4] ^ key);
        }
        return new String(cArr);
    }

    private static VipActivity open() {
        StubServer.start();
        // The preferences are written before the activity is built, so onCreate reads the account
        // and expiry.
        MyApplication.getPreferences().edit().putString(decode(0, 8, 1520), "viewer01")
                .putString(decode(8, 11, 282), "2099-01-01 00:00:00").commit();
        return Robolectric.buildActivity(VipActivity.class).setup().get();
    }

    @Test
    public void showsAccountAndExpiryAndBillingLeavesItUnpaid() {
        VipActivity a = open();
        assertEquals("viewer01", ((TextView) a.findViewById(R.id.account)).getText().toString());
        assertEquals("2099-01-01 00:00:00", ((TextView) a.findViewById(R.id.vip_time)).getText().toString());
        // The start's plans and expiry requests are refused with an error toast; a toast repeated
        // within 1 s is dropped, so the billing refusal below comes after a quiet second.
        okhttp3.Dispatcher calls = c.b.a.a_2.j().client().dispatcher();
        // Polls the dispatcher of the client returned by that call until no call is running or
        // queued, so later toasts belong only to the billing request.
        TestSupport.waitFor("the start's requests", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // 1100 ms leaves a 100 ms margin over the one-second window in which a repeated toast is
        // dropped.
        long quiet = System.currentTimeMillis() + 1100;
        TestSupport.waitFor("a quiet second", () -> System.currentTimeMillis() > quiet);
        // The toast count before billing lets the wait below detect the one new toast.
        int shown = ShadowToast.shownToastCount();

        a.requestPayQr(1, "plan");
        TestSupport.waitFor("the billing refusal", () -> ShadowToast.shownToastCount() > shown);
        // The error icon is identified by the drawable resource the toast's icon background was
        // created from.
        assertEquals(R.drawable.toast_err, shadowOf(ShadowToast.getLatestToast().getView()
                .findViewById(R.id.iv_smtv_toast).getBackground()).getCreatedFromResId());
        // A refused order leaves the shade and scan line hidden and no QR image set.
        assertEquals(View.GONE, a.findViewById(R.id.llshade).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.scan_line).getVisibility());
        assertNull(((ImageView) a.findViewById(R.id.imag_code)).getDrawable());
        assertEquals("2099-01-01 00:00:00", ((TextView) a.findViewById(R.id.vip_time)).getText().toString());
    }

    @Test
    public void theCardOpensCardActivity() {
        VipActivity a = open();
        a.findViewById(R.id.vip_root_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CardActivity.class.getName(), next.getComponent().getClassName());
        // Setting up CardActivity from the captured intent must finish without throwing.
        Robolectric.buildActivity(CardActivity.class, next).setup();
    }
}
