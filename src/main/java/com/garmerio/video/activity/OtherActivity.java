/*
 * Settings screen with three option rows (hardware decoding, resolution and background blur, as
 * the class comments name them), whose values are cycled with on-screen arrows or the D-pad
 * left/right keys and stored in the inherited preferences. onCreate runs the integrity and
 * environment checks and, only when they pass, wires the views through setupViews and then fills
 * them through loadSettings; loadSettings needs that order because it writes into TextViews that
 * initViews looks up. All three rows cycle through the same turnOffOptions array. The back key
 * stores the first two rows through saveSettings before finishing. The blur row is stored in
 * onDestroy and announced by broadcast only when it differs from the value loaded at startup.
 */
package com.garmerio.video.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.security.AppGuard;
import app.security.EnvChecker;

import com.umeng.analytics.MobclickAgent;
import com.yunding.tv.R;

/**
 * 设置其他
 */
public class OtherActivity extends BaseActivity{

	/**
	 * Each string this class needs is kept as a run of shorts; a decodeString call picks its run
	 * by start and end offset plus the key that restores it, so the offsets in the calls below
	 * must stay in step with this array's layout.
	 */
	private static short[] encodedStrings = {263,280,269,262,311,282,257,262,271,9431,9416,9437,9430,9447,9437,9438,9438,9435,9425,9437,9430,9435,9409,8612,8635,8622,8613,8596,8617,8615,8638,8633,2925,2930,2919,2924,2909,2928,2923,2924,2917,8059,8036,8049,8058,8011,8049,8050,8050,8055,8061,8049,8058,8055,8045,-32553,-32568,-32547,-32554,-32537,-32550,-32556,-32563,-32566,-30770,-30782,-30784,-30845,-30779,-30775,-30845,-30770,-30779,-30772,-30781,-30774,-30776,-30758,-30772,-30783,-30783,-30755,-30772,-30755,-30776,-30753,-18990,-19004,-18999,-18999,-18987,-19004,-18987,-19008,-18985,-18973,-18996,-18999,-19008,-18965,-19004,-19000,-19008,-1396,-1353,-1365,-1370,-1359,-1406,-1376,-1353,-1366,-1355,-1366,-1353,-1350,-17003,-16978,-16974,-16961,-16984,-16997,-16967,-16978,-16973,-16980,-16973,-16978,-16989};
	// XOR-decodes the slice [startIndex, endIndex) of encodedStrings with the given key
	private static String decodeString(int startIndex, int endIndex,int n) {
		// startIndex is inclusive and endIndex exclusive, so a call with (0, 9, key) yields a
		// 9-char string; each short is XORed with the key and narrowed to a 16-bit char.
		char[] cs = new char[endIndex-startIndex];
		for(int i=0; i<endIndex-startIndex; i++) {
			cs[i] = (char)(encodedStrings[startIndex+i] ^ n);
		}
		return new String(cs);
	}
	/**
	 * Option labels shared by all three rows; the cycling handlers find the current position by
	 * comparing the displayed text against these entries, so a row moves predictably only when its
	 * text matches one of them.
	 */
	private String[] turnOffOptions;
	private String[] serverOptions;
	
	/**
	 * 硬件解码
	 * 	/	分辨率
	 */
	private RelativeLayout decodeLayout,definitionLayout,bgBlurLayout;
	/**
	 * These TextViews are the only place an edited value lives until saveSettings or onDestroy
	 * writes it out.
	 */
	private TextView decodeText,definitionText,bgBlurText;
	private ImageButton decodeLeftArrow,decodeRightArrow,definitionLeftArrow,definitionRightArrow,bgBlurLeftArrow,bgBlurRightArrow;
	
	/**
	 * 背景模糊
	 */
	private String savedBgBlur;
	
	/**
	 * 读取本地存储信息并设置界面
	 */
	private void loadSettings() {
		String decodeSetting, definitonSetting,bgBlurSetting;
		
		// Loaded here, after the listeners are attached, but the handlers read it only when
		// clicked or keyed, which cannot happen before onCreate returns.
		turnOffOptions = getResources().getStringArray(R.array.setting_turn_off);
		
		serverOptions = getResources().getStringArray(R.array.setting_tvlive_server);
		
		// With no stored value, the decode and resolution rows default to the first option and the
		// blur row to the second, so the option array needs at least two entries.
		decodeSetting = preferences.getString(decodeString(0, 9, 360), turnOffOptions[0]);
		definitonSetting = preferences.getString(decodeString(9, 23, 9400), turnOffOptions[0]);
		bgBlurSetting = preferences.getString(decodeString(23, 32, 8651), turnOffOptions[1]);
		
		// 设置当前界面
		decodeText.setText(decodeSetting);
		definitionText.setText(definitonSetting);
		bgBlurText.setText(bgBlurSetting);
		// Captured at load time so onDestroy can tell whether the user changed the blur row.
		savedBgBlur = bgBlurSetting;
	}
	
	private void saveSetting(String key, String value) {
		// apply updates the in-memory preferences at once and writes to disk in the background.
		preferences.edit().putString(key, value).apply();
	}
	
	private void saveSettings(){
		SharedPreferences.Editor editor = preferences.edit();
		
		// The stored values are whatever the rows last displayed, so any cycling the user did is
		// kept.
		String decodeSetting = (String) decodeText.getText();
		
		editor.putString(decodeString(32, 41, 2818), decodeSetting);
		
		String defitionSetting = (String) definitionText.getText();
		
		editor.putString(decodeString(41, 55, 7956), defitionSetting);
		// commit writes synchronously, so the values are on disk before the back handler calls
		// finish.
		editor.commit();		
	}
	protected void initViews() {

		decodeLayout = (RelativeLayout) findViewById(R.id.other_setting_content_decode);
		definitionLayout = (RelativeLayout) findViewById(R.id.other_setting_content_definition);
		bgBlurLayout = (RelativeLayout) findViewById(R.id.other_setting_bgblur_rl);
		
		decodeText = (TextView) findViewById(R.id.other_setting_content_decode_text);
		definitionText = (TextView) findViewById(R.id.other_setting_content_definition_text);
		bgBlurText = (TextView) findViewById(R.id.other_setting_bgblur_rl_text);
		
		decodeLeftArrow = (ImageButton) findViewById(R.id.other_setting_content_decode_left_arrows);
		decodeRightArrow = (ImageButton) findViewById(R.id.other_setting_content_decode_right_arrows);
		definitionLeftArrow = (ImageButton) findViewById(R.id.other_setting_content_definition_left_arrows);
		definitionRightArrow = (ImageButton) findViewById(R.id.other_setting_content_definition_right_arrows);
		bgBlurLeftArrow = (ImageButton) findViewById(R.id.other_setting_bgblur_rl_left_arrows);
		bgBlurRightArrow = (ImageButton) findViewById(R.id.other_setting_bgblur_rl_right_arrows);
		
	}

	/**
	 * initViews must come first because setClickListeners attaches listeners to the views it looks
	 * up.
	 */
	protected void setupViews() {
		// 初始化图形界面组件并取得引用
		initViews();

		// 加载监听器
		setClickListeners();

	}
	
	/**
	 * 设置选项点击事件
	 */
	protected void setClickListeners() {
		
		decodeLeftArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String decodeSetting = decodeText.getText().toString();
				int decodeIndex = 0;
				// If the text matches no entry the index stays 0, and if several entries match,
				// the last one wins because the loop does not stop early.
				for (int i = 0; i < turnOffOptions.length; i++) {
					if ((decodeSetting != null) && decodeSetting.equals(turnOffOptions[i])) {
						decodeIndex = i;
					}
				}
				
				// Left steps back one position and wraps from the first entry to the last: with
				// options [A, B, C], text A becomes C and text C becomes B.
				decodeText.setText((decodeIndex == 0) ? turnOffOptions[turnOffOptions.length - 1] : turnOffOptions[decodeIndex - 1]);
				

			}
		});
		decodeRightArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String decodeSetting = decodeText.getText().toString();
				int decodeIndex = 0;
				for (int i = 0; i < turnOffOptions.length; i++) {
					if ((decodeSetting != null) && decodeSetting.equals(turnOffOptions[i])) {
						decodeIndex = i;
					}
				}
				
				// Right steps forward and wraps from the last entry to the first: with [A, B, C],
				// text C becomes A, and unmatched text (index 0) becomes B.
				decodeText.setText((decodeIndex == turnOffOptions.length - 1) ? turnOffOptions[0] : turnOffOptions[decodeIndex + 1]);
				

			}
		});
	
		// Same wrap-around scheme as the decode row, applied to the resolution row.
		definitionLeftArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String definitionSetting = definitionText.getText().toString();
				int definitionIndex = 0;
				for (int i = 0; i < turnOffOptions.length; i++) {
					if ((definitionSetting != null) && definitionSetting.equals(turnOffOptions[i])) {
						definitionIndex = i;
					}
				}
				
				definitionText.setText((definitionIndex == 0) ? turnOffOptions[turnOffOptions.length - 1] : turnOffOptions[definitionIndex - 1]);

			}
		});
		definitionRightArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String definitionSetting = definitionText.getText().toString();
				int definitionIndex = 0;
				for (int i = 0; i < turnOffOptions.length; i++) {
					if ((definitionSetting != null) && definitionSetting.equals(turnOffOptions[i])) {
						definitionIndex = i;
					}
				}
				
				definitionText.setText((definitionIndex == turnOffOptions.length - 1) ? turnOffOptions[0] : turnOffOptions[definitionIndex + 1]);
				

			}
		});
		// The blur row cycles through the same turnOffOptions list as the other two rows.
		bgBlurLeftArrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String bgBlur = bgBlurText.getText().toString();
				int bgBlurIndex = 0;
				for (int i = 0; i < turnOffOptions.length; i++) {
					if ((bgBlur != null) && bgBlur.equals(turnOffOptions[i])) {
						bgBlurIndex = i;
					}
				}

				bgBlurText.setText((bgBlurIndex == 0) ? turnOffOptions[turnOffOptions.length - 1] : turnOffOptions[bgBlurIndex - 1]);
			}
		});
		
		bgBlurRightArrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String bgBlur = bgBlurText.getText().toString();
				int bgBlurIndex = 0;
				for (int i = 0; i < turnOffOptions.length; i++) {
					if ((bgBlur != null) && bgBlur.equals(turnOffOptions[i])) {
						bgBlurIndex = i;
					}
				}

				bgBlurText.setText((bgBlurIndex == turnOffOptions.length - 1) ? turnOffOptions[0] : turnOffOptions[bgBlurIndex + 1]);
			}
		});
		
		
		// Mirrors the arrow buttons for D-pad use: key-down on left or right cycles the value and
		// shows the pressed arrow image, and key-up restores the normal image.
		decodeLayout.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The text is read before the action is checked, so each key-down starts from the
				// value shown when the event arrived.
				String decodeSetting = decodeText.getText().toString();
				int decodeIndex;
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT:
						decodeIndex = 0;
						for (int i = 0; i < turnOffOptions.length; i++) {
							if ((decodeSetting != null) && decodeSetting.equals(turnOffOptions[i])) {
								decodeIndex = i;
							}
						}
						decodeText.setText((decodeIndex == 0) ? turnOffOptions[turnOffOptions.length - 1] : turnOffOptions[decodeIndex - 1]);
						decodeLeftArrow.setImageResource(R.drawable.select_left_arrows_f);
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						decodeIndex = 0;
						for (int i = 0; i < turnOffOptions.length; i++) {
							if ((decodeSetting != null) && decodeSetting.equals(turnOffOptions[i])) {
								decodeIndex = i;
							}
						}
						decodeText.setText((decodeIndex == turnOffOptions.length - 1) ? turnOffOptions[0] : turnOffOptions[decodeIndex + 1]);
						decodeRightArrow.setImageResource(R.drawable.select_right_arrows_f);
						break;
					}
				} else if (event.getAction() == KeyEvent.ACTION_UP) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT:
						decodeLeftArrow.setImageResource(R.drawable.select_left_arrows_n);
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						decodeRightArrow.setImageResource(R.drawable.select_right_arrows_n);
						break;
					default:
						break;
					}
				}

				// Returning false leaves the event unconsumed, so the framework keeps dispatching
				// it after the value has changed.
				return false;
			}
		});
		
		// Same key handling as the decode row, for the resolution row.
		definitionLayout.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				String definitionSetting = definitionText.getText().toString();
				int definitionIndex;
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT:
						definitionIndex = 0;
						for (int i = 0; i < turnOffOptions.length; i++) {
							if ((definitionSetting != null) && definitionSetting.equals(turnOffOptions[i])) {
								definitionIndex = i;
							}
						}
						definitionText.setText((definitionIndex == 0) ? turnOffOptions[turnOffOptions.length - 1] : turnOffOptions[definitionIndex - 1]);
						definitionLeftArrow.setImageResource(R.drawable.select_left_arrows_f);
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						definitionIndex = 0;
						for (int i = 0; i < turnOffOptions.length; i++) {
							if ((definitionSetting != null) && definitionSetting.equals(turnOffOptions[i])) {
								definitionIndex = i;
							}
						}
						definitionText.setText((definitionIndex == turnOffOptions.length - 1) ? turnOffOptions[0] : turnOffOptions[definitionIndex + 1]);
						definitionRightArrow.setImageResource(R.drawable.select_right_arrows_f);
						break;
					}
				} else if (event.getAction() == KeyEvent.ACTION_UP) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT:
						definitionLeftArrow.setImageResource(R.drawable.select_left_arrows_n);
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						definitionRightArrow.setImageResource(R.drawable.select_right_arrows_n);
						break;
					default:
						break;
					}
				}

				return false;
			}
		});
		// Same key handling as the decode row, for the blur row.
		bgBlurLayout.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				String bgBlur = bgBlurText.getText().toString();
				int bgBlurIndex;
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT:
						bgBlurIndex = 0;
						for (int i = 0; i < turnOffOptions.length; i++) {
							if ((bgBlur != null) && bgBlur.equals(turnOffOptions[i])) {
								bgBlurIndex = i;
							}
						}
						bgBlurText.setText((bgBlurIndex == 0) ? turnOffOptions[turnOffOptions.length - 1] : turnOffOptions[bgBlurIndex - 1]);
						bgBlurLeftArrow.setImageResource(R.drawable.select_left_arrows_f);
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						bgBlurIndex = 0;
						for (int i = 0; i < turnOffOptions.length; i++) {
							if ((bgBlur != null) && bgBlur.equals(turnOffOptions[i])) {
								bgBlurIndex = i;
							}
						}
						bgBlurText.setText((bgBlurIndex == turnOffOptions.length - 1) ? turnOffOptions[0] : turnOffOptions[bgBlurIndex + 1]);
						bgBlurRightArrow.setImageResource(R.drawable.select_right_arrows_f);
						break;
					}
				} else if (event.getAction() == KeyEvent.ACTION_UP) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT:
						bgBlurLeftArrow.setImageResource(R.drawable.select_left_arrows_n);
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						bgBlurRightArrow.setImageResource(R.drawable.select_right_arrows_n);
						break;
					default:
						break;
					}
				}

				return false;
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout is set before the checks, but its views are wired and filled only when every
		// check passes.
		setContentView(R.layout.layout_setting_other);
		// Terminate when the integrity or environment checks fail
		if (AppGuard.isTampered(this)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		// All four environment checks must report false; only then is the app name verified and
		// the screen set up.
		if (!EnvChecker.isDebugged() && !EnvChecker.isEmulator() && !EnvChecker.isRooted() && !EnvChecker.isHooked()) {
			AppGuard.verifyAppName(getString(R.string.app_name));
			
			findViewById(R.id.setting_other).setBackgroundResource(R.drawable.video_details_bg);
			
			setupViews();
			
			loadSettings();
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	
	
	
	@Override
	protected void onDestroy() {
		// Nothing is stored or broadcast when the shown value equals the one loaded at startup,
		// for example when the user cycled away and back.
		String bgBlur = bgBlurText.getText().toString();
		if(!savedBgBlur.equals(bgBlur)){
			// Because apply updates the in-memory preferences immediately, a receiver that reads
			// the preferences on this broadcast already sees the new value.
			saveSetting(decodeString(55, 64, -32584), bgBlur);
			Intent intent = new Intent();
			intent.setAction(decodeString(64, 86, -30803));
			// The extra carries the blur value just saved.
			intent.putExtra(decodeString(86, 103, -19035), bgBlur);
			sendBroadcast(intent);
		}
		
		super.onDestroy();
	}
	
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
        // The back key is handled on key-up: the decode and resolution rows are saved, the screen
        // closes, and the event is consumed; the blur row is handled later in onDestroy.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
        	saveSettings();
        	this.finish();
            return true;
        }
        // Other keys still reach the superclass, but its result is ignored and false is returned.
        super.onKeyUp(keyCode, event);
		return false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The page-end event is logged before the agent is paused; the page name is decoded on
		// each call.
		MobclickAgent.onPageEnd(decodeString(103, 116, -1341));
		MobclickAgent.onPause(this);
		// The same checks are repeated on every pause and resume, so a failure found later in the
		// screen's life still ends the process.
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
	protected void onResume() {
		super.onResume();
		// The page-start event is logged before the agent resumes, pairing with the page-end call
		// in onPause.
		MobclickAgent.onPageStart(decodeString(116, 129, -16934));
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
