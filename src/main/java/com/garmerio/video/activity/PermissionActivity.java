/*
 * Requests the runtime permissions listed in a string-array extra of the launching Intent. It then
 * either opens targetActivity when none are denied or shows a dialog whose button exits the
 * process. The request is made in onCreate only after the integrity and environment checks pass.
 * It uses request code 1000, which onRequestPermissionsResult checks before doing anything.
 * targetActivity is read only when results arrive, so it must hold a class by then.
 */
package com.garmerio.video.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.security.AppGuard;
import app.security.EnvChecker;

import com.umeng.analytics.MobclickAgent;
import com.yunding.tv.R;

/**
 * 权限检测
 */
public class PermissionActivity extends Activity {
    static Class targetActivity;
    
    /**
     * Same scheme as in the settings screen: each string is a run of shorts picked by offsets and
     * restored with a per-call XOR key.
     */
    private static short[] encodedStrings = {6420,6427,6417,6407,6426,6428,6417,6491,6405,6416,6407,6424,6428,6406,6406,6428,6426,6427,6491,6439,6448,6452,6449,6442,6437,6461,6458,6459,6448,6442,6438,6433,6452,6433,6448,499,508,502,480,509,507,502,444,482,503,480,511,507,481,481,507,509,508,444,467,465,465,471,449,449,461,476,471,454,453,477,448,473,461,449,454,467,454,471,2913,2926,2916,2930,2927,2921,2916,2862,2928,2917,2930,2925,2921,2931,2931,2921,2927,2926,2862,2903,2898,2889,2900,2885,2911,2885,2904,2900,2885,2898,2894,2881,2892,2911,2899,2900,2895,2898,2881,2887,2885,470,473,467,453,472,478,467,409,455,466,453,474,478,452,452,478,472,473,409,485,498,502,499,488,498,495,483,498,485,505,502,507,488,484,483,504,485,502,496,498,32157,32138,32158,32154,32138,32156,32155,32176,32159,32138,32157,32130,32134,32156,32156,32134,32128,32129,-2024,-2003,-1990,-2011,-2015,-1989,-1989,-2015,-2009,-2010,-2039,-2005,-1988,-2015,-1986,-2015,-1988,-1999,-13017,4619,29128,29145,29145,-6519,-2040,1905,8442,5834,-6183,-29051,9647,9104,8982,-3724,5225,7516,6890,12209,-423,-1595,-29048,10967,2339,-28768,-28779,-28798,-28771,-28775,-28797,-28797,-28775,-28769,-28770,-28751,-28781,-28796,-28775,-28794,-28775,-28796,-28791};
    
    /**
     * Built during static initialization; encodedStrings is declared above this array, so it is
     * already initialized when decodeString reads it.
     */
    private static final String[] labels = {
        decodeString(0, 35, 6517),
        decodeString(35, 74, 402),
        decodeString(74, 115, 2816),
        decodeString(115, 155, 439)
    };
    
    // XOR-decodes the slice [startIndex, endIndex) of encodedStrings with the given key
    private static String decodeString(int startIndex, int endIndex,int n) {
        char[] cs = new char[endIndex-startIndex];
        for(int i=0; i<endIndex-startIndex; i++) {
            cs[i] = (char)(encodedStrings[startIndex+i] ^ n);
        }
        return new String(cs);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


		// Terminate when the integrity or environment checks fail
		if (AppGuard.isTampered(this)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		
		if (!EnvChecker.isDebugged() && !EnvChecker.isEmulator() && !EnvChecker.isRooted() && !EnvChecker.isHooked()) {
			AppGuard.verifyAppName(getString(R.string.app_name));
			
			// requestPermissions(String[], int) is the runtime-permission method of Activity; the
			// extra name is decoded from the table.
			String[] permissions = getIntent().getStringArrayExtra(decodeString(155, 173, 32239));
			requestPermissions(permissions, 1000);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
    }

	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(decodeString(173, 191, -1976));
		MobclickAgent.onPause(this);
		
		if (AppGuard.isTampered(this)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		
		if (!EnvChecker.isDebugged() && !EnvChecker.isEmulator() && !EnvChecker.isRooted() && !EnvChecker.isHooked()) {
			AppGuard.verifyAppName(getString(R.string.app_name));
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}    

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == 1000) {
            // One denial is enough to stop; an empty grantResults array skips the loop and falls
            // through to launching the target.
            for (int i : grantResults) {
                if (i == PackageManager.PERMISSION_DENIED) {                
                    new AlertDialog.Builder(this)
                            .setTitle(decodeString(191, 193, 17985))
                            .setMessage(decodeString(193, 214, 29065))
                            .setPositiveButton(decodeString(214, 216, 21177), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // finish closes this screen, and System.exit then ends the
                                    // whole process.
                                    finish();
                                    System.exit(0);
                                }
                            }).create().show();
                    // Returning here keeps the target activity from starting while the dialog is
                    // shown.
                    return;
                }    
            }      
            Intent i = new Intent(this, targetActivity);
            startActivity(i);
            // Finishing removes this screen from the back stack, so Back from the target does not
            // return here.
            finish();
        }
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		
		// The analytics page-start event pairs with the page-end call in onPause, and the checks
		// repeat on every resume.
		MobclickAgent.onPageStart(decodeString(216, 234, -28688));
		MobclickAgent.onResume(this);
		if (AppGuard.isTampered(this)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		if (!EnvChecker.isDebugged() && !EnvChecker.isEmulator() && !EnvChecker.isRooted() && !EnvChecker.isHooked()) {
			AppGuard.verifyAppName(getString(R.string.app_name));
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
