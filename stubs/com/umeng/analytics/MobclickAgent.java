// Stand-in for the Umeng analytics SDK (not served): keeps the events it is handed in memory, in order.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    /** "kind:name" per event, e.g. "pageStart:<page>", "resume:<activity class>". */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static void onResume(Context context) {
        EVENTS.add("resume:" + context.getClass().getName());
    }

    public static void onPause(Context context) {
        EVENTS.add("pause:" + context.getClass().getName());
    }

    public static void onPageStart(String page) {
        EVENTS.add("pageStart:" + page);
    }

    public static void onPageEnd(String page) {
        EVENTS.add("pageEnd:" + page);
    }

    public static void onEvent(Context context, String id, Map<String, String> values) {
        EVENTS.add("event:" + id + values);
    }
}
