/*
 * Drives HomeActivity and the screens around it under Robolectric with native graphics. The start
 * test renders the decor view to target/screenshot.png and writes its visible text to
 * target/screen.txt before asserting on that text. Other tests click each entry, and check both
 * the permission detour and the app list.
 */
package com.garmerio.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;


import com.garmerio.video.vip.VipActivity;
import com.garmerio.video.vod.search.SearchActivity;
import com.yunding.tv.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * Native graphics mode makes drawing produce real pixels, which the screenshot relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {

    /**
     * Granting HomeActivity.PERMISSIONS up front keeps HomeActivity from redirecting to
     * PermissionActivity and finishing, which is the path the third test covers.
     */
    private static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(HomeActivity.PERMISSIONS);
    }

    /** The start command: the launcher's first screen as a PNG and its visible text, under target/. */
    @Test
    public void startsAndWritesScreenshot() throws Exception {
        StubServer.start();
        grantStorage();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The bitmap is sized from the decor view after setup, so the screen has already been
        // measured and laid out.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // FileOutputStream throws if target/ does not exist, so the directory must be present
        // before the test runs.
        try (FileOutputStream out = new FileOutputStream(new File("target/screenshot.png"))) {
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        Files.write(new File("target/screen.txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        // The whole collected text is the failure message, so a failure shows what was on screen.
        assertTrue(text.toString(), text.toString().contains(activity.getString(R.string.app_name)));
        assertTrue(text.toString(), text.toString().contains("Search"));
    }

    /**
     * Walks depth-first in child order and skips any view that is not VISIBLE along with all its
     * children.
     */
    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void entriesOpenEachScreen() {
        grantStorage();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup entries = activity.findViewById(R.id.home_entries);
        Class<?>[] expected = {SearchActivity.class, UserActivity.class, VipActivity.class, EmpowerActivity.class,
                SettingPlayActivity.class, OtherActivity.class, SettingActActvity.class};
        // The order matters, because the child at index i must open expected[i].
        assertEquals(expected.length, entries.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            entries.getChildAt(i).performClick();
            // getNextStartedActivity consumes the intent, so each pass sees only the intent from
            // its own click.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(expected[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void withoutPermissionsAsksThenOpensHome() {
        // With no permissions granted, HomeActivity starts PermissionActivity and finishes itself.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        // 0 is PackageManager.PERMISSION_GRANTED, so both permissions are reported granted for
        // request code 1000.
        permission.onRequestPermissionsResult(1000, HomeActivity.PERMISSIONS, new int[]{0, 0});
        Intent home = shadowOf(permission).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void appManageListsLaunchableAppsAndOpensOne() {
        AppManageActivity activity = Robolectric.buildActivity(AppManageActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // A manual measure and layout creates the row views, so getChildAt(0) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 800, 600);
        // Under Robolectric only this app is launchable, so the list holds exactly one entry.
        assertEquals(1, list.getCount());
        assertEquals(activity.getString(R.string.app_name), list.getItemAtPosition(0).toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
