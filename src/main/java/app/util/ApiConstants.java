/*
 * Built once, when the class loads, from the server_url string, so MyApplication must already
 * exist by then; the other two append fixed path segments.
 */
package app.util;

import com.garmerio.video.application.MyApplication;
import com.yunding.tv.R;

/**
 * Server addresses, from the server_url setting.
 */
public class ApiConstants {
    public static final String BASE_URL = MyApplication.getInstance().getString(R.string.server_url);
    public static final String PLAY_URL = BASE_URL + "play/";
    public static final String SEARCH_URL = BASE_URL + "search/";
}
