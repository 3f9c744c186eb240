/*
 * Two public fields that callers set and read directly; nothing here checks them.
 */
package com.garmerio.video.vod.domain;

import android.content.Context;

/**
 * A list request: the screen that asks and the URL of the page.
 */
public class RequestVo {
    public Context context;
    public String requestUrl;
}
