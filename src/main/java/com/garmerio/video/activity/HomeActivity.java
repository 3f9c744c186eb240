/*
 * Requires both storage permissions before it builds anything. On the first missing one, it names
 * itself as PermissionActivity's target, hands that screen the whole permission list and closes.
 * Once both are granted, it inflates the home layout and adds one button per entry of SCREENS,
 * labelled by the string array at the same index; SearchActivity is started with a search-type
 * extra.
 */
package com.garmerio.video.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garmerio.video.vip.VipActivity;
import com.garmerio.video.vod.search.SearchActivity;
import com.yunding.tv.R;

/**
 * The launcher: has the storage permissions asked for first, then lists an entry for each screen.
 */
public class HomeActivity extends BaseActivity {
    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final Class<?>[] SCREENS = {SearchActivity.class, UserActivity.class, VipActivity.class,
            EmpowerActivity.class, SettingPlayActivity.class, OtherActivity.class, SettingActActvity.class};

    // Copied from PermissionActivity's table (0-18: the name of its permission-list extra) and
    // from SearchActivity's (18-22: the name of its search-type extra, 22-25: the default type).
    private static final short[] encodedStrings = {32157, 32138, 32158, 32154, 32138, 32156, 32155, 32176, 32159, 32138, 32157, 32130, 32134, 32156, 32156, 32134, 32128, 32129,
            2937, 2932, 2941, 2920, -8126, -8113, -8113};

    /**
     * Decodes entries from startIndex up to endIndex by XOR with n, one char each.
     */
    private static String decodeString(int startIndex, int endIndex, int n) {
        char[] cs = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; i++) {
            cs[i] = (char) (encodedStrings[startIndex + i] ^ n);
        }
        return new String(cs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (String permission : PERMISSIONS) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // Stored in PermissionActivity's static field before the start, so it is in place
                // when that screen begins.
                PermissionActivity.targetActivity = HomeActivity.class;
                startActivity(new Intent(this, PermissionActivity.class).putExtra(decodeString(0, 18, 32239), PERMISSIONS));
                // Finishing and returning leaves no half-built home screen behind; the check runs
                // again the next time HomeActivity is created.
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_home);
        LinearLayout entries = findViewById(R.id.home_entries);
        String[] labels = getResources().getStringArray(R.array.home_entries);
        for (int i = 0; i < SCREENS.length; i++) {
            // A final copy per button, so each listener opens its own screen.
            final Class<?> screen = SCREENS[i];
            Button button = new Button(this);
            // home_entries must hold at least as many strings as SCREENS, or this index runs past
            // the end of the array.
            button.setText(labels[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HomeActivity.this, screen);
                    if (screen == SearchActivity.class) {
                        intent.putExtra(decodeString(18, 22, 2861), decodeString(22, 25, -8189));
                    }
                    startActivity(intent);
                }
            });
            entries.addView(button);
        }
    }
}
