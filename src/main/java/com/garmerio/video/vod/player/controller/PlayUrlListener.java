/*
 * Callbacks for resolving a play URL: result with session and headers, fallback, failure, error.
 */
package com.garmerio.video.vod.player.controller;

public interface PlayUrlListener {
    void onPlayError();

    void onUrlResolved(String url, String sessid, int playerMode, String headers);

    void onFallbackUrl(String ua, String url);

    void onResolveFailed(String sessid);
}
