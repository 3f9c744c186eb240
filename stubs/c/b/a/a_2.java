// Stand-in for the HTTP request helper's entry point (shrunk name c.b.a.a_2), handing on to okhttp3.
// Requests are sent on OkHttp's dispatcher; answers come back on the main thread (see k.c_2).
package c.b.a;

import android.app.Application;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private Application app;
    private OkHttpClient client;

    public static a_2 j() {
        return INSTANCE;
    }

    public a_2 m(Application app) {
        this.app = app;
        return this;
    }

    /** Sets the client every request goes through. */
    public a_2 o(OkHttpClient client) {
        this.client = client;
        return this;
    }

    public synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    /** A POST request; {@code a_2.<String>n(url)} is also accepted (the type argument is ignored). */
    public static c.b.a.k.b_2 n(String url) {
        return new c.b.a.k.b_2(url);
    }

    /** A GET request. */
    public static c.b.a.k.a_2 c(String url) {
        return new c.b.a.k.a_2(url);
    }

    /** Cancels the queued and running requests carrying this tag; their callbacks are not called. */
    public void b(Object tag) {
        Dispatcher dispatcher = client().dispatcher();
        for (Call call : dispatcher.queuedCalls()) if (tag != null && tag.equals(call.request().tag())) call.cancel();
        for (Call call : dispatcher.runningCalls()) if (tag != null && tag.equals(call.request().tag())) call.cancel();
    }

    /** Cancels every queued and running request; their callbacks are not called. */
    public void a() {
        client().dispatcher().cancelAll();
    }
}
