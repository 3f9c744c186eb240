/*
 * Turns an episode URL into something the player can open, using one server round trip. resolve
 * builds the request URL, tags the request with TAG so init can drop pending ones, and routes the
 * JSON answer to a listener callback. playDirect skips the server and calls onUrlResolved straight
 * away. The listener is the only state, and every outcome is reported to it.
 */
package com.garmerio.video.vod.player.controller;

import android.content.Context;

import app.util.ApiConstants;
import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the media URL of an episode (GET play/resolve?url=...&amp;&lt;signed params&gt;)
 * and answers the listener: the media URL with its session id, player mode and headers (a JSON
 * object), another URL to resolve with its user agent, or the failure.
 */
public class PlayUrlResolver {
    /**
     * Every resolve request carries this tag, which lets init drop all pending requests with a
     * single call.
     */
    private static final String TAG = "PlayUrlResolver";
    private final PlayUrlListener listener;

    public PlayUrlResolver(Context context, PlayUrlListener listener) {
        this.listener = listener;
    }

    /** Drops the answers still awaited. */
    public void init() {
        c.b.a.a_2.j().b(TAG);
    }

    /**
     * Only url is URL-encoded; signedParams is appended after "&" unchanged, so it must already be
     * an encoded query string.
     */
    public void resolve(String url, String userAgent, String signedParams) {
        ((c.b.a.k.a_2) c.b.a.a_2.c(ApiConstants.PLAY_URL + "resolve?url=" + AppUtils.urlEncode(url) + "&" + signedParams)
                .t(TAG))
                .d(new c.b.a.d.d_2() {
                    @Override
                    public void b(c.b.a.j.d_2<String> response) {
                        // A request that fails before any JSON arrives reports an empty session
                        // id.
                        listener.onResolveFailed("");
                    }

                    @Override
                    public void c(c.b.a.j.d_2<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.a());
                            // Checks run in order, so an answer with both keys, such as
                            // {"url":"a","fallback":"b"}, goes to onUrlResolved. Missing sessid or
                            // headers become "" and a missing mode becomes 0.
                            if (json.has("url")) {
                                listener.onUrlResolved(json.getString("url"), json.optString("sessid"), json.optInt("mode"), json.optString("headers"));
                            } else if (json.has("fallback")) {
                                listener.onFallbackUrl(json.optString("ua"), json.getString("fallback"));
                            } else {
                                listener.onResolveFailed(json.optString("sessid"));
                            }
                        } catch (JSONException | RuntimeException e) {
                            listener.onPlayError();
                        }
                    }
                });
    }

    /** Hands the URL on as it is. */
    public void playDirect(String url) {
        // Passes the same defaults the JSON path gives for absent keys: an empty session id, mode
        // 0 and empty headers.
        listener.onUrlResolved(url, "", 0, "");
    }
}
