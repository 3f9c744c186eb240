/*
 * Shows the layout_setting_act screen and ends the process when the integrity check reports
 * tampering or any environment check reports true; it holds no other logic.
 */
package com.garmerio.video.activity;

import android.os.Bundle;

import app.security.AppGuard;
import app.security.EnvChecker;

import com.yunding.tv.R;

public class SettingActActvity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_act);
		
		// Terminate when the integrity or environment checks fail
		if (AppGuard.isTampered(this)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		
		// The app name is verified only when the debugger, emulator, root and hook checks all
		// report false.
		if (!EnvChecker.isDebugged() && !EnvChecker.isEmulator() && !EnvChecker.isRooted() && !EnvChecker.isHooked()) {
			AppGuard.verifyAppName(getString(R.string.app_name));
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

}
