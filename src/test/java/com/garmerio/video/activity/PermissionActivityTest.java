/*
 * Checks PermissionActivity's two outcomes by driving its permission request by hand. askAndAnswer
 * sets the static target, starts the screen with the permission list extra, and answers the
 * recorded request with whatever the shadow application has granted. Each test sets grants first,
 * then checks whether the target opened and whether the screen is finishing.
 */
package com.garmerio.video.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs under Robolectric, so permission grants and started activities are read through shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    /**
     * Both storage permissions, in the order the screen is expected to request them.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    // Copied from PermissionActivity's table: the name of its permission-list extra.
    private static final short[] encodedStrings = {32157, 32138, 32158, 32154, 32138, 32156, 32155, 32176, 32159, 32138, 32157, 32130, 32134, 32156, 32156, 32134, 32128, 32129};
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The same XOR scheme PermissionActivity uses, so the extra name matches the one it reads.
     */
    private static String decodeString(int startIndex, int endIndex, int n) {
        char[] cs = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; i++) {
            cs[i] = (char) (encodedStrings[startIndex + i] ^ n);
        }
        return new String(cs);
    }

    /** Starts the screen for PERMISSIONS and answers its request with what the device has granted. */
    private PermissionActivity askAndAnswer() {
        // targetActivity is static and outlives a test, so each call sets it again before starting
        // the screen.
        PermissionActivity.targetActivity = OtherActivity.class;
        Intent intent = new Intent(app, PermissionActivity.class).putExtra(decodeString(0, 18, 32239), PERMISSIONS);
        PermissionActivity a = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // Each result is read back from checkSelfPermission, so the answer mirrors the grants and
        // denials the test set up.
        int[] results = new int[PERMISSIONS.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = a.checkSelfPermission(PERMISSIONS[i]);
        }
        // The recorded request code is passed back, so the screen handles the answer as its own
        // request.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return a;
    }

    @Test
    public void allGrantedOpensTheTarget() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        PermissionActivity a = askAndAnswer();
        assertEquals(OtherActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void oneDenialShowsTheDialogAndOpensNothing() {
        shadowOf(app).grantPermissions(PERMISSIONS[0]);
        shadowOf(app).denyPermissions(PERMISSIONS[1]);
        PermissionActivity a = askAndAnswer();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Drains every started intent; none may be for OtherActivity.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(app, OtherActivity.class), i.getComponent());
        }
        // After a denial the screen stays open behind its dialog.
        assertFalse(a.isFinishing());
    }
}
