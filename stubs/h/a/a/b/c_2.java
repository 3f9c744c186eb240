/*
 * STAND-IN for the player engine's exo data-source helper (d(context) the instance, j(client) the
 * HTTP client it would fetch media with). The stand-in players open their source themselves, so
 * the client is not kept.
 */
package h.a.a.b;

import android.content.Context;

import okhttp3.OkHttpClient;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    public static c_2 d(Context context) {
        return INSTANCE;
    }

    public void j(OkHttpClient client) {
    }
}
