/*
 * Checks the pure helpers with fixed inputs and known answers, and checks the Android-facing ones
 * (toasts, dialog, network) through Robolectric shadows. The episodes helper builds predictable
 * lists, so paging results can be checked by title and URL, and each test stands alone apart from
 * the shared Application.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;

import com.garmerio.video.vod.domain.VodTypeInfo;
import com.garmerio.video.vod.domain.VodUrl;
import com.garmerio.video.vod.domain.ZTVodFilter;
import com.google.gson.Gson;
import com.yunding.tv.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The helpers the screens rest on: QR codes, URL coding, episode pages, RC4, signing, toasts. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    /**
     * The Robolectric application context, used for resources, toasts, permissions and the
     * connectivity shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds titles E1..En and URLs u1..un, so the item at index i has title "E" followed by i
     * plus 1, and page contents can be checked by name.
     */
    private static List<VodUrl> episodes(int count) {
        List<VodUrl> list = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            VodUrl url = new VodUrl();
            url.setTitle("E" + i);
            url.setUrl("u" + i);
            list.add(url);
        }
        return list;
    }

    @Test
    public void qrCodeIsDrawnAndBadInputGivesNull() {
        Bitmap qr = AppUtils.createQrCode("http://127.0.0.1/pay?id=1", 120, 120);
        assertEquals(120, qr.getWidth());
        boolean dark = false, light = false;
        // Scans the middle row for both black and white pixels, because a drawn code needs both
        // and a blank or solid bitmap fails.
        for (int x = 0; x < 120; x++) {
            dark |= qr.getPixel(x, 60) == Color.BLACK;
            light |= qr.getPixel(x, 60) == Color.WHITE;
        }
        assertTrue(dark && light);
        // An empty text or a negative width gives null and does not throw.
        assertNull(AppUtils.createQrCode("", 120, 120));
        assertNull(AppUtils.createQrCode("x", -1, 120));
    }

    @Test
    public void urlCodingRoundTripsAndTimeTagIsHourThenMinute() {
        // The space, "&", "/" and the non-ASCII "é" all need escaping, so the round trip covers
        // both reserved and multi-byte characters.
        String text = "a b&c/é";
        assertFalse(AppUtils.urlEncode(text).contains(" "));
        assertEquals(text, AppUtils.urlDecode(AppUtils.urlEncode(text)));
        // The tag is two digits, the separator, then two digits, for example "09-05".
        assertTrue(AppUtils.buildTimeTag("-").matches("\\d{2}-\\d{2}"));
    }

    @Test
    public void episodeRangesAndPagesOfTen() {
        // 23 episodes make three ranges of up to ten (1-10, 11-20, 21-23); 20 make exactly two
        // with no empty third, and 0 make none.
        List<String> ranges = AppUtils.buildEpisodeRanges(episodes(23), false);
        assertEquals(3, ranges.size());
        assertTrue(ranges.get(2).startsWith("21") && ranges.get(2).endsWith("23"));
        assertEquals(2, AppUtils.buildEpisodeRanges(episodes(20), false).size());
        assertEquals(0, AppUtils.buildEpisodeRanges(episodes(0), false).size());

        // Pages are zero-based: page 1 of 23 holds E11..E20, page 2 holds E21..E23, page 3 is
        // empty, and a null list gives an empty page and does not throw.
        assertEquals(10, AppUtils.getPageOfUrls(episodes(23), 1).size());
        List<VodUrl> last = AppUtils.getPageOfUrls(episodes(23), 2);
        assertEquals(3, last.size());
        assertEquals("E21", last.get(0).getTitle());
        assertEquals("u23", last.get(2).getUrl());
        assertEquals(0, AppUtils.getPageOfUrls(episodes(23), 3).size());
        assertEquals(0, AppUtils.getPageOfUrls(null, 0).size());
    }

    @Test
    public void rc4MatchesTheStandardAndRoundTrips() {
        // A known RC4 vector, which pins the key schedule and the lowercase hex output.
        assertEquals("bbf316e8d940af0ad3", Rc4Codec.encryptHex("Plaintext", "Key"));
        // Decrypt takes the hex text that encryptHex produced and returns the original string.
        assertEquals("name=tv&pwd=1", Rc4Codec.decrypt(Rc4Codec.encryptHex("name=tv&pwd=1", "k2"), "k2"));
        assertNull(Rc4Codec.encryptHex(null, "k"));
    }

    @Test
    public void signedKeyIsTheDigestOfSaltThenText() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
        // The signed key is the MD5 of the sign_salt resource followed by the text, checked after
        // MD5 itself is pinned by the standard "abc" digest.
        assertEquals(Md5Util.md5(app.getString(R.string.sign_salt) + "dev1"), AppUtils.getSignedKey(app, "dev1"));
    }

    @Test
    public void sameToastWithinASecondIsDropped() {
        // The first inflation of the toast can take near a second on a slow machine; the rule is about the next ones.
        AppUtils.showToast(app, "loaded", R.drawable.toast_err);
        // After the warm-up, two identical "first" toasts inside a second count once, giving 2
        // (loaded and first); "second" differs in text, so it shows and the count reaches 3.
        AppUtils.showToast(app, "first", R.drawable.toast_err);
        AppUtils.showToast(app, "first", R.drawable.toast_err);
        assertEquals(2, ShadowToast.shownToastCount());
        AppUtils.showToast(app, "second", R.drawable.toast_smile);
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void loadingDialogShowsAndDismissesAndNetworkIsChecked() {
        // A real activity is used because a dialog needs an Activity window; the application
        // context alone would not do.
        Context context = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AppUtils.showLoadingDialog(context, R.string.app_name);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppUtils.dismissLoadingDialog();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        assertTrue(AppUtils.isNetworkAvailable(app));
        // Clearing the shadow's active network info is enough to make isNetworkAvailable return
        // false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(AppUtils.isNetworkAvailable(app));
    }

    @Test
    public void userAgentIsPrintableAscii() {
        // Every character must lie between space and tilde, so no control or non-ASCII character
        // may appear.
        assertTrue(AppUtils.getUserAgent().matches("[\\x20-\\x7e]*"));
    }

    @Test
    public void listingBeansReadTheServersJson() {
        // Gson maps the JSON keys onto the bean fields by name; the two empty objects still count
        // as two data items.
        VodTypeInfo info = new Gson().fromJson("{\"data\":[{},{}],\"pageindex\":2,\"pagesize\":6,\"totalpage\":3}", VodTypeInfo.class);
        assertEquals(2, info.getData().size());
        assertEquals(6, info.getPagesize());
        assertEquals(3, info.getTotalpage());
        // The JSON key is spelled "flitter" to match the bean's field, since Gson matches by name
        // and any other spelling would leave the list null.
        ZTVodFilter filter = new Gson().fromJson("{\"flitter\":[{\"field\":\"area\",\"name\":\"Area\",\"values\":[\"A\",\"B\"]}]}", ZTVodFilter.class);
        assertEquals("area", filter.getFlitter().get(0).getField());
        assertEquals(2, filter.getFlitter().get(0).getValues().length);
    }
}
