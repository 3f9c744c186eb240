/*
 * Shows a playback settings screen with five rows (type, decode, play ratio, jump and fast-forward
 * time), each cycling through a resource string array with arrow buttons or the D-pad left/right
 * keys. onCreate inflates the layout and runs environment and integrity checks. If they pass,
 * initComponents finds the views and attaches listeners, and then loadSettings reads stored
 * indices from preferences and shows the matching option text. While the screen is open, the text
 * views alone hold the current choices. Releasing the back key makes saveSettings map each
 * displayed text back to an integer and store it, and then the activity finishes.
 */
package com.garmerio.video.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yunding.tv.R;

import app.security.AppGuard;
import app.security.EnvChecker;

/**
 * Settings activity built on BaseActivity. The inherited preferences field is the store for every
 * value read and written here.
 */
public class SettingPlayActivity extends BaseActivity
{
  /**
   * Table of shorts from which decodeString builds every preference key, comparison literal and
   * analytics page name. Each call site reads its own fixed [start, end) slice with its own key,
   * so adding or removing entries shifts every later slice and every call site must be updated
   * with it.
   */
  private static short[] encodedStrings = {5310, 5282, 5295, 5303, 5265, 5306, 5303, 5310, 5291, 3418, 3417, 3416, 3436, 3408,
      3420, 3415, 3414, 3408, 1742, 1746, 1759, 1735, 1761, 1741, 1757, 1759, 1746, 1755, 982, 970, 967, 991,
      1017, 960, 967, 981, 978, 978, 975, 971, 963, 7939, 7967, 7954, 7946, 7980, 7937, 7958, 7965, 7959, 7958,
      7937, 19255, 17389, 17185, 26017, 2377, 2389, 2392, 2368, 2406, 2381, 2368, 2377, 2396, 8714, 8713, 8712,
      29638, 19067, 3977, 3988, 3971, 24137, 26612, -28046, -27263, 21960, 27765, -26599, -24939, 28535, 2739,
      2736, 2737, 2693, 2745, 2741, 2750, 2751, 2745, -17164, -22136, 5775, 5779, 5790, 5766, 5792, 5772, 5788,
      5790, 5779, 5786, 3164, 3163, 3159, 3156, 1051, 1045, 1052, 16583, 18921, 23909, 22321, -27586, 20117, 4093,
      4090, 4072, 4079, 4036, 4079, 4082, 4086, 4094, 1642, 1654, 1659, 1635, 1605, 1660, 1659, 1641, 1646, 1646,
      1651, 1655, 1663, 5104, 5057, 5084, 5072, 5073, 5078, 5057, 1322, 1334, 1339, 1315, 1285, 1320, 1343, 1332,
      1342, 1343, 1320, -1777, -1735, -1752, -1752, -1739, -1742, -1733, -1780, -1744, -1731, -1755, -1763, -1729,
      -1752, -1739, -1750, -1739, -1752, -1755, -30354, -30376, -30391, -30391, -30380, -30381, -30374, -30355,
      -30383, -30372, -30396, -30340, -30370, -30391, -30380, -30389, -30380, -30391, -30396};
  private String[] definitionOptions;
  /**
   * Each setting has a text view showing its current option and a row layout that receives key
   * events. The displayed text is the only record of the user's choice until saveSettings converts
   * it back to numbers.
   */
  private TextView decodeText;
  private RelativeLayout decodeLayout;
  private TextView fasttimeText;
  private RelativeLayout fasttimeLayout;
  private TextView jumpText;
  private RelativeLayout jumpLayout;
  private TextView playratioText;
  private RelativeLayout playratioLayout;
  private TextView typeText;
  private RelativeLayout typeLayout;
  /**
   * Option arrays filled from resources by loadSettings. The arrow and key listeners move through
   * them by position and wrap at both ends, so their order defines what left and right mean.
   */
  private String[] decodeOptions;
  private String[] playratioOptions;
  private String[] jumpOptions;
  private String[] fasttimeOptions;
  /**
   * Left and right arrow buttons for each row. Clicking one steps the value, and the row key
   * listeners switch their images between the focused (_f) and normal (_n) drawables while a D-pad
   * key is held.
   */
  private ImageButton decodeLeftArrow;
  private ImageButton decodeRightArrow;
  private ImageButton playratioLeftArrow;
  private ImageButton playratioRightArrow;
  private ImageButton jumpLeftArrow;
  private ImageButton jumpRightArrow;
  private ImageButton fasttimeLeftArrow;
  private ImageButton fasttimeRightArrow;
  private ImageButton typeLeftArrow;
  private ImageButton typeRightArrow;
  private String[] typeOptions;

  // Decodes the XOR-encoded characters between start and end of the string table.
  private static String decodeString(int start, int end, int key) {
    // The result has end - start characters, so end is exclusive. For example, decodeString(0, 9,
    // k) yields nine characters built from entries 0 to 8.
    char[] chars = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      // The short is sign-extended to int, XORed with the key and narrowed to char, which keeps
      // only the low 16 bits. This is why negative table entries and negative keys such as -1700
      // still produce ordinary characters.
      chars[i] = (char) (encodedStrings[start + i] ^ key);
    }
    return new String(chars);
  }

  /**
   * Must run after initViews, because it writes into the text views. Each stored value is used
   * directly as an array index, so it has to lie within the matching option array, or the lookup
   * throws.
   */
  private void loadSettings() {
    typeOptions = getResources().getStringArray(R.array.play_setting_type);
    decodeOptions = getResources().getStringArray(R.array.play_setting_decode);
    playratioOptions = getResources().getStringArray(R.array.play_setting_playratio);
    definitionOptions = getResources().getStringArray(R.array.play_setting_definition);
    jumpOptions = getResources().getStringArray(R.array.play_setting_jump);
    fasttimeOptions = getResources().getStringArray(R.array.play_setting_fasttime);

    // Uses the preferences field inherited from the base activity, which is the same store that
    // saveSettings edits.
    SharedPreferences prefs = preferences;

    // A missing key yields 0, so a first launch shows the first entry of each array. The
    // definition array is loaded above but no index is read for it.
    int runSelection = prefs.getInt(decodeString(0, 9, 5326), 0);
    int decodeSelection = prefs.getInt(decodeString(9, 18, 3379), 0);
    int playratioSelection = prefs.getInt(decodeString(18, 28, 1726), 0);
    int fasttimeSelection = prefs.getInt(decodeString(28, 41, 934), 0);
    int jumpSelection = prefs.getInt(decodeString(41, 52, 8051), 0);

    typeText.setText(typeOptions[runSelection]);
    decodeText.setText(decodeOptions[decodeSelection]);

    playratioText.setText(playratioOptions[playratioSelection]);

    jumpText.setText(jumpOptions[jumpSelection]);
    fasttimeText.setText(fasttimeOptions[fasttimeSelection]);
  }

  /**
   * Converts the displayed text of each row back to an integer, either by comparing it with fixed
   * literals or with entries of the loaded option arrays. All values go into one editor, and apply
   * updates the in-memory preferences at once while writing to disk in the background.
   */
  private void saveSettings() {
    SharedPreferences.Editor editor = preferences.edit();

    // Type values do not follow list position: the first literal stores 3, and the next three
    // store 0, 1 and 2. Text matching none of them writes nothing, so the previously stored value
    // stays.
    String typeKey = decodeString(56, 65, 2361);
    if (decodeString(52, 56, 4286).equals((String) typeText.getText())) {
      editor.putInt(typeKey, 3);
    } else if (decodeString(65, 70, 8771).equals((String) typeText.getText())) {
      editor.putInt(typeKey, 0);
    } else if (decodeString(70, 75, 4044).equals((String) typeText.getText())) {
      editor.putInt(typeKey, 1);
    } else if (decodeString(75, 79, 1101).equals((String) typeText.getText())) {
      editor.putInt(typeKey, 2);
    }

    // Only the one literal stores 0. Any other text, including text not in the array, stores 1.
    String decodeKey = decodeString(82, 91, 2778);
    if (decodeString(79, 82, 6006).equals((String) decodeText.getText())) {
      editor.putInt(decodeKey, 0);
    } else {
      editor.putInt(decodeKey, 1);
    }

    // Six literals map in order to 0 through 5. If the text matches none of them, nothing is
    // written and the old value remains.
    String playratioKey = decodeString(93, 103, 5887);
    if (decodeString(91, 93, 8748).equals((String) playratioText.getText())) {
      editor.putInt(playratioKey, 0);
    } else if (decodeString(103, 107, 3181).equals((String) playratioText.getText())) {
      editor.putInt(playratioKey, 1);
    } else if (decodeString(107, 110, 1071).equals((String) playratioText.getText())) {
      editor.putInt(playratioKey, 2);
    } else if (decodeString(110, 112, 6316).equals((String) playratioText.getText())) {
      editor.putInt(playratioKey, 3);
    } else if (decodeString(112, 114, 3834).equals((String) playratioText.getText())) {
      editor.putInt(playratioKey, 4);
    } else if (decodeString(114, 116, 7423).equals((String) playratioText.getText())) {
      editor.putInt(playratioKey, 5);
    }

    // Matches by position in the loaded fasttimeOptions array and writes two values per match: a
    // second count and the option index. For example, the fourth entry stores 50 seconds and index
    // 3, and the first stores 10 seconds and index 0.
    String fasttimeSecondsKey = decodeString(116, 125, 3995);
    String fasttimeKey = decodeString(125, 138, 1562);
    if (fasttimeOptions[0].equals((String) fasttimeText.getText())) {
      editor.putInt(fasttimeSecondsKey, 10);
      editor.putInt(fasttimeKey, 0);
    } else if (fasttimeOptions[1].equals((String) fasttimeText.getText())) {
      editor.putInt(fasttimeSecondsKey, 20);
      editor.putInt(fasttimeKey, 1);
    } else if (fasttimeOptions[2].equals((String) fasttimeText.getText())) {
      editor.putInt(fasttimeSecondsKey, 30);
      editor.putInt(fasttimeKey, 2);
    } else if (fasttimeOptions[3].equals((String) fasttimeText.getText())) {
      editor.putInt(fasttimeSecondsKey, 50);
      editor.putInt(fasttimeKey, 3);
    } else if (fasttimeOptions[4].equals((String) fasttimeText.getText())) {
      editor.putInt(fasttimeSecondsKey, 60);
      editor.putInt(fasttimeKey, 4);
    }

    // Works like the decode row: one literal stores 0 and every other displayed text stores 1.
    String jumpKey = decodeString(145, 156, 1370);
    if (decodeString(138, 145, 5028).equals((String) jumpText.getText())) {
      editor.putInt(jumpKey, 0);
    } else {
      editor.putInt(jumpKey, 1);
    }

    // The single apply makes all rows' changes visible together rather than one at a time.
    editor.apply();
  }

  /**
   * Order matters here. Views must be looked up before setListeners attaches handlers to them.
   * initData does nothing.
   */
  protected void initComponents() {
    initData();
    initViews();
    setListeners();
  }

  protected void initData() {
  }

  /**
   * Requires setContentView to have run already, since every lookup is by id in the inflated
   * layout. Each result is cast to the widget type the listeners and loadSettings use.
   */
  protected void initViews() {
    decodeLayout = ((RelativeLayout)findViewById(R.id.play_setting_content_decode));
    playratioLayout = ((RelativeLayout)findViewById(R.id.play_setting_content_playratio));
    jumpLayout = ((RelativeLayout)findViewById(R.id.play_setting_content_jump));

    typeLayout = ((RelativeLayout)findViewById(R.id.play_setting_content_type));
    fasttimeLayout = ((RelativeLayout)findViewById(R.id.play_setting_content_fasttime));

    decodeText = ((TextView)findViewById(R.id.play_setting_content_decode_text));

    jumpText = ((TextView)findViewById(R.id.play_setting_content_jump_text));
    fasttimeText = ((TextView)findViewById(R.id.play_setting_content_fasttime_text));

    playratioText = ((TextView)findViewById(R.id.play_setting_content_playratio_text));
    typeText = ((TextView)findViewById(R.id.play_setting_content_type_text));

    decodeLeftArrow = ((ImageButton)findViewById(R.id.play_setting_content_decode_left_arrows));
    decodeRightArrow = ((ImageButton)findViewById(R.id.play_setting_content_decode_right_arrows));
    playratioLeftArrow = ((ImageButton)findViewById(R.id.play_setting_content_playratio_left_arrows));
    playratioRightArrow = ((ImageButton)findViewById(R.id.play_setting_content_playratio_right_arrows));

    jumpLeftArrow = ((ImageButton)findViewById(R.id.play_setting_content_jump_left_arrows));
    jumpRightArrow = ((ImageButton)findViewById(R.id.play_setting_content_jump_right_arrows));
    fasttimeLeftArrow = ((ImageButton)findViewById(R.id.play_setting_content_fasttime_left_arrows));
    fasttimeRightArrow = ((ImageButton)findViewById(R.id.play_setting_content_fasttime_right_arrows));

    typeLeftArrow = ((ImageButton)findViewById(R.id.play_setting_content_type_left_arrows));
    typeRightArrow = ((ImageButton)findViewById(R.id.play_setting_content_type_right_arrows));
  }

  /**
   * Each row gets three handlers: click listeners on its two arrows and a key listener on its
   * layout. All of them step the same way: find the position of the displayed text in the row's
   * array, then move one step, wrapping past either end.
   */
  protected void setListeners()
  {
    typeLeftArrow.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v) {
        // The scan has no break, so if an array held duplicate entries, the last match would win.
        // Text that is null or not found leaves selectedIndex at 0.
        String selectedItem = ((String)typeText.getText());
        int selectedIndex = 0;
        for (int i = 0; i < typeOptions.length; i++) {
          if ((selectedItem != null) && (selectedItem.equals(typeOptions[i]))) {
            selectedIndex = i;
          }
        }
        // Wraps backward. With four options, index 0 goes to index 3, and any other index i goes
        // to i - 1.
        typeText.setText(
          selectedIndex == 0 ? 
          typeOptions[(typeOptions.length - 1)] : 
          typeOptions[(selectedIndex - 1)]);
      }
    });
    typeRightArrow.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v) {
        String selectedItem = ((String)typeText.getText());
        int selectedIndex = 0;
        for (int i = 0; i < typeOptions.length; i++) {
          if ((selectedItem != null) && (selectedItem.equals(typeOptions[i]))) {
            selectedIndex = i;
          }
        }
        // Wraps forward: the last index goes back to 0. Unmatched text counts as index 0, so it
        // moves to index 1.
        if (selectedIndex == typeOptions.length - 1)
          typeText.setText(typeOptions[0]);
        else
          typeText.setText(typeOptions[(selectedIndex + 1)]);
      }
    });
    // Same backward step as the type arrow, over decodeOptions.
    decodeLeftArrow.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v) {
        String selectedItem = ((String)decodeText.getText());
        int selectedIndex = 0;
        for (int i = 0; i < decodeOptions.length; i++) {
          if ((selectedItem != null) && (selectedItem.equals(decodeOptions[i]))) {
            selectedIndex = i;
          }
        }
        decodeText.setText(
          selectedIndex == 0 ? 
          decodeOptions[(decodeOptions.length - 1)] : 
          decodeOptions[(selectedIndex - 1)]);
      }
    });
    // Same forward step as the type arrow, over decodeOptions.
    decodeRightArrow.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v) {
        String selectedItem = ((String)decodeText.getText());
        int selectedIndex = 0;
        for (int i = 0; i < decodeOptions.length; i++) {
          if (selectedItem != null && selectedItem.equals(decodeOptions[i])) {
            selectedIndex = i;
          }
        }
        if (selectedIndex == decodeOptions.length - 1)
          decodeText.setText(decodeOptions[0]);
        else
          decodeText.setText(decodeOptions[(selectedIndex + 1)]);
      }
    });
    // Play ratio arrows repeat the same wrap-around stepping over playratioOptions.
    playratioLeftArrow.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(View v) {
          String selectedItem = ((String)playratioText.getText());
          int selectedIndex = 0;
          for (int i = 0; i < playratioOptions.length; i++) {
            if ((selectedItem != null) && (selectedItem.equals(playratioOptions[i]))) {
              selectedIndex = i;
            }
          }
          playratioText.setText(
            selectedIndex == 0 ? 
            playratioOptions[(playratioOptions.length - 1)] : 
            playratioOptions[(selectedIndex - 1)]);
        }
      });
    playratioRightArrow.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(View v) {
          String selectedItem = ((String)playratioText.getText());
          int selectedIndex = 0;
          for (int i = 0; i < playratioOptions.length; i++) {
            if (selectedItem != null && selectedItem.equals(playratioOptions[i])) {
              selectedIndex = i;
            }
          }
          if (selectedIndex == playratioOptions.length - 1)
            playratioText.setText(playratioOptions[0]);
          else
            playratioText.setText(playratioOptions[(selectedIndex + 1)]);
        }
      });
    // Fast-forward time arrows step over fasttimeOptions. saveSettings later reads the chosen
    // position to pick the second count.
    fasttimeLeftArrow.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(View v) {
          String selectedItem = ((String)fasttimeText.getText());
          int selectedIndex = 0;
          for (int i = 0; i < fasttimeOptions.length; i++) {
            if ((selectedItem != null) && (selectedItem.equals(fasttimeOptions[i]))) {
              selectedIndex = i;
            }
          }
          fasttimeText.setText(
            selectedIndex == 0 ? 
            fasttimeOptions[(fasttimeOptions.length - 1)] : 
            fasttimeOptions[(selectedIndex - 1)]);
        }
      });
    fasttimeRightArrow.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(View v) {
          String selectedItem = ((String)fasttimeText.getText());
          int selectedIndex = 0;
          for (int i = 0; i < fasttimeOptions.length; i++) {
            if (selectedItem != null && selectedItem.equals(fasttimeOptions[i])) {
              selectedIndex = i;
            }
          }
          if (selectedIndex == fasttimeOptions.length - 1)
            fasttimeText.setText(fasttimeOptions[0]);
          else
            fasttimeText.setText(fasttimeOptions[(selectedIndex + 1)]);
        }
      });
    // Jump arrows step over jumpOptions in the same way.
    jumpLeftArrow.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(View v) {
          String selectedItem = ((String)jumpText.getText());
          int selectedIndex = 0;
          for (int i = 0; i < jumpOptions.length; i++) {
            if ((selectedItem != null) && (selectedItem.equals(jumpOptions[i]))) {
              selectedIndex = i;
            }
          }
          jumpText.setText(
            selectedIndex == 0 ? 
            jumpOptions[(jumpOptions.length - 1)] : 
            jumpOptions[(selectedIndex - 1)]);
        }
      });
    jumpRightArrow.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(View v) {
          String selectedItem = ((String)jumpText.getText());
          int selectedIndex = 0;
          for (int i = 0; i < jumpOptions.length; i++) {
            if ((selectedItem != null) && (selectedItem.equals(jumpOptions[i]))) {
              selectedIndex = i;
            }
          }
          if (selectedIndex == jumpOptions.length - 1)
            jumpText.setText(jumpOptions[0]);
          else
            jumpText.setText(jumpOptions[(selectedIndex + 1)]);
        }
      });
    // The text is read once, before the action is checked. A down event therefore steps from
    // whatever value is shown at that moment, and up events read it without changing it.
    typeLayout.setOnKeyListener(
      new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
          String selectedItem = ((String)typeText.getText());
          int selectedIndex = 0;
          // On down, the value steps once and the arrow shows its focused image. Held keys send
          // repeated downs, so the value keeps stepping.
          if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
              for (int i = 0; i < typeOptions.length; i++) {
                if ((selectedItem != null) && (selectedItem.equals(typeOptions[i]))) {
                  selectedIndex = i;
                }
              }
              // Same backward wrap as the left arrow click. Setting the focused image here shows
              // which direction is being pressed.
              typeText.setText(
                selectedIndex == 0 ? 
                typeOptions[(typeOptions.length - 1)] : 
                typeOptions[(selectedIndex - 1)]);
              typeLeftArrow.setImageResource(R.drawable.select_left_arrows_f);
            }
            else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
              for (int i = 0; i < typeOptions.length; i++) {
                if ((selectedItem != null) && (selectedItem.equals(typeOptions[i]))) {
                  selectedIndex = i;
                }
              }
              if (selectedIndex == typeOptions.length - 1)
                typeText.setText(typeOptions[0]);
              else {
                typeText.setText(typeOptions[(selectedIndex + 1)]);
              }
              typeRightArrow.setImageResource(R.drawable.select_right_arrows_f);
            }
            else
            {
              // Down events for keys other than left and right are not handled here and are left
              // to other handlers.
              return false;
            }
          }
          else if (event.getAction() == KeyEvent.ACTION_UP) {
            // On release the pressed arrow goes back to its normal image. The value was already
            // changed on the down event.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
              typeLeftArrow.setImageResource(R.drawable.select_left_arrows_n);
            }
            else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
              typeRightArrow.setImageResource(R.drawable.select_right_arrows_n);
          }
          else
          {
            return false;
          }
          // Even handled left/right events return false, so the event still continues to other
          // handlers after the value has stepped.
          return false;
        }
      });
    // Same down and up handling as the type row, applied to decodeText, decodeOptions and the
    // decode arrows.
    decodeLayout.setOnKeyListener(
      new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
          String selectedItem = ((String)decodeText.getText());
          int selectedIndex = 0;
          if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
              for (int i = 0; i < decodeOptions.length; i++) {
                if ((selectedItem != null) && (selectedItem.equals(decodeOptions[i]))) {
                  selectedIndex = i;
                }
              }
              decodeText.setText(
                selectedIndex == 0 ? 
                decodeOptions[(decodeOptions.length - 1)] : 
                decodeOptions[(selectedIndex - 1)]);
              decodeLeftArrow.setImageResource(R.drawable.select_left_arrows_f);
            }
            else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
              for (int i = 0; i < decodeOptions.length; i++) {
                if ((selectedItem != null) && (selectedItem.equals(decodeOptions[i]))) {
                  selectedIndex = i;
                }
              }
              if (selectedIndex == decodeOptions.length - 1)
                decodeText.setText(decodeOptions[0]);
              else {
                decodeText.setText(decodeOptions[(selectedIndex + 1)]);
              }
              decodeRightArrow.setImageResource(R.drawable.select_right_arrows_f);
            }
            else
            {
              return false;
            }
          }
          else if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
              decodeLeftArrow.setImageResource(R.drawable.select_left_arrows_n);
            }
            else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
              decodeRightArrow.setImageResource(R.drawable.select_right_arrows_n);
          }
          else
          {
            return false;
          }
          return false;
        }
      });
    // Same key handling as the type row, applied to the play ratio text, options and arrows.
    playratioLayout.setOnKeyListener(
      new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
          String selectedItem = ((String)playratioText.getText());
          int selectedIndex = 0;
          if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
              for (int i = 0; i < playratioOptions.length; i++) {
                if ((selectedItem != null) && (selectedItem.equals(playratioOptions[i]))) {
                  selectedIndex = i;
                }
              }
              playratioText.setText(
                selectedIndex == 0 ? 
                playratioOptions[(playratioOptions.length - 1)] : 
                playratioOptions[(selectedIndex - 1)]);
              playratioLeftArrow.setImageResource(R.drawable.select_left_arrows_f);
            }
            else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
              for (int i = 0; i < playratioOptions.length; i++) {
                if ((selectedItem != null) && (selectedItem.equals(playratioOptions[i]))) {
                  selectedIndex = i;
                }
              }
              if (selectedIndex == playratioOptions.length - 1)
                playratioText.setText(playratioOptions[0]);
              else {
                playratioText.setText(playratioOptions[(selectedIndex + 1)]);
              }
              playratioRightArrow.setImageResource(R.drawable.select_right_arrows_f);
            }
            else
            {
              return false;
            }
          }
          else if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
              playratioLeftArrow.setImageResource(R.drawable.select_left_arrows_n);
            }
            else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
              playratioRightArrow.setImageResource(R.drawable.select_right_arrows_n);
          }
          else
          {
            return false;
          }
          return false;
        }
      });
    // Same key handling as the type row, applied to the jump text, options and arrows.
    jumpLayout.setOnKeyListener(
      new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
          String selectedItem = ((String)jumpText.getText());
          int selectedIndex = 0;
          if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
              for (int i = 0; i < jumpOptions.length; i++) {
                if ((selectedItem != null) && (selectedItem.equals(jumpOptions[i]))) {
                  selectedIndex = i;
                }
              }
              jumpText.setText(
                selectedIndex == 0 ? 
                jumpOptions[(jumpOptions.length - 1)] : 
                jumpOptions[(selectedIndex - 1)]);
              jumpLeftArrow.setImageResource(R.drawable.select_left_arrows_f);
            }
            else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
              for (int i = 0; i < jumpOptions.length; i++) {
                if ((selectedItem != null) && (selectedItem.equals(jumpOptions[i]))) {
                  selectedIndex = i;
                }
              }
              if (selectedIndex == jumpOptions.length - 1)
                jumpText.setText(jumpOptions[0]);
              else {
                jumpText.setText(jumpOptions[(selectedIndex + 1)]);
              }
              jumpRightArrow.setImageResource(R.drawable.select_right_arrows_f);
            }
            else
            {
              return false;
            }
          }
          else if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
              jumpLeftArrow.setImageResource(R.drawable.select_left_arrows_n);
            }
            else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
              jumpRightArrow.setImageResource(R.drawable.select_right_arrows_n);
          }
          else
          {
            return false;
          }
          return false;
        }
      });
    // Same key handling as the type row, applied to the fast-forward time text, options and
    // arrows.
    fasttimeLayout.setOnKeyListener(
      new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
          String selectedItem = ((String)fasttimeText.getText());
          int selectedIndex = 0;
          if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
              for (int i = 0; i < fasttimeOptions.length; i++) {
                if ((selectedItem != null) && (selectedItem.equals(fasttimeOptions[i]))) {
                  selectedIndex = i;
                }
              }
              fasttimeText.setText(
                selectedIndex == 0 ? 
                fasttimeOptions[(fasttimeOptions.length - 1)] : 
                fasttimeOptions[(selectedIndex - 1)]);
              fasttimeLeftArrow.setImageResource(R.drawable.select_left_arrows_f);
            }
            else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
              for (int i = 0; i < fasttimeOptions.length; i++) {
                if ((selectedItem != null) && (selectedItem.equals(fasttimeOptions[i]))) {
                  selectedIndex = i;
                }
              }
              if (selectedIndex == fasttimeOptions.length - 1)
                fasttimeText.setText(fasttimeOptions[0]);
              else {
                fasttimeText.setText(fasttimeOptions[(selectedIndex + 1)]);
              }
              fasttimeRightArrow.setImageResource(R.drawable.select_right_arrows_f);
            }
            else
            {
              return false;
            }
          }
          else if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
              fasttimeLeftArrow.setImageResource(R.drawable.select_left_arrows_n);
            }
            else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
              fasttimeRightArrow.setImageResource(R.drawable.select_right_arrows_n);
          }
          else
          {
            return false;
          }
          return false;
        }
      });
  }

  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Saving happens only here: the back key is consumed before super, so settings are stored on
    // release and onBackPressed is not reached this way.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
      saveSettings();
      finish();
      return true;
    }
    // Keys other than back go to super, but its result is ignored and false is returned.
    super.onKeyUp(keyCode, event);
    return false;
  }
  /**
   * setContentView has to come before the background lookup and initComponents. loadSettings runs
   * last because it fills the views that initComponents found.
   */
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_setting_play);

    // Integrity and environment checks; the process is killed when one fails.
    if (AppGuard.isTampered(this)) {
      Process.killProcess(Process.myPid());
    }
    // The screen is only built when all four environment checks return false. The app name from
    // resources is then passed to verifyAppName. In every other case the process is killed before
    // any view is set up.
    if (!EnvChecker.isEmulator() && !EnvChecker.isRooted() && !EnvChecker.isHooked() && !EnvChecker.isDebugged()) {
      String pkg = getString(R.string.app_name);
      AppGuard.verifyAppName(pkg);

      // The background is set in code at startup, on the root view with the setting_play id.
      findViewById(R.id.setting_play)
        .setBackgroundResource(R.drawable.video_details_bg);
      initComponents();
      loadSettings();
      return;
    }
    Process.killProcess(Process.myPid());
  }

  /**
   * Closes the screen without calling saveSettings. The back key release itself is consumed in
   * onKeyUp, so it does not come through here.
   */
  public void onBackPressed()
  {
    super.onBackPressed();
    finish();
  }

  protected void onPause()
  {
    super.onPause();
    // Ends analytics tracking for this page before the agent is told about the pause.
    MobclickAgent.onPageEnd(decodeString(156, 175, -1700));
    MobclickAgent.onPause(this);
    // Repeats the onCreate checks on every pause. On success it only verifies the app name and
    // leaves the views and settings untouched.
    if (AppGuard.isTampered(this)) {
      Process.killProcess(Process.myPid());
    }
    if (!EnvChecker.isEmulator() && !EnvChecker.isRooted() && !EnvChecker.isHooked() && !EnvChecker.isDebugged()) {
      String pkg = getString(R.string.app_name);
      AppGuard.verifyAppName(pkg);
      return;
    }
    Process.killProcess(Process.myPid());
  }

  protected void onResume()
  {
    super.onResume();
    // Starts page tracking before the checks, so each resume pairs with the onPageEnd call in
    // onPause.
    MobclickAgent.onPageStart(decodeString(175, 194, -30403));
    MobclickAgent.onResume(this);
    // The same tamper and environment checks run on each resume, killing the process on failure
    // and verifying the app name otherwise.
    if (AppGuard.isTampered(this)) {
      Process.killProcess(Process.myPid());
    }
    if (!EnvChecker.isEmulator() && !EnvChecker.isRooted() && !EnvChecker.isHooked() && !EnvChecker.isDebugged()) {
      String pkg = getString(R.string.app_name);
      AppGuard.verifyAppName(pkg);
      return;
    }
    Process.killProcess(Process.myPid());
  }
}
