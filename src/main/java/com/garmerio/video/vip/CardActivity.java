/*
 * Shows a fixed layout and nothing more: BaseActivity's onCreate runs first, then the card layout
 * is inflated with no data bound to it.
 */
package com.garmerio.video.vip;

import android.os.Bundle;

import com.garmerio.video.activity.BaseActivity;
import com.yunding.tv.R;

/** The customer-service card that the VIP screen opens. */
public class CardActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
    }
}
