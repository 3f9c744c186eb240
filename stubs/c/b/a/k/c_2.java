// Stand-in for the HTTP request helper's base request (shrunk name c.b.a.k.c_2), handing on to okhttp3.
// d(callback) runs the call asynchronously; a 2xx answer reaches callback.c, any other status, an
// IOException or a malformed URL reaches callback.b; a cancelled call reaches neither. Both run on
// the main thread.
package c.b.a.k;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public abstract class c_2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String url;
    private final boolean post;
    private Object tag;
    private c.b.a.j.b_2 params = new c.b.a.j.b_2();

    c_2(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    /** Form parameters (the body of a POST, the query of a GET). */
    public c_2 s(c.b.a.j.b_2 params) {
        this.params = params;
        return this;
    }

    /** The tag that c.b.a.a_2.b(tag) cancels by. */
    public c_2 t(Object tag) {
        this.tag = tag;
        return this;
    }

    private Request build() {
        Request.Builder builder = new Request.Builder().tag(tag);
        if (c.b.a.j.a_2.userAgent() != null) builder.header("User-Agent", c.b.a.j.a_2.userAgent());
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.all().entrySet())
                for (String v : e.getValue()) form.add(e.getKey(), v);
            return builder.url(url).post(form.build()).build();
        }
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> e : params.all().entrySet())
            for (String v : e.getValue()) query.addQueryParameter(e.getKey(), v);
        return builder.url(query.build()).get().build();
    }

    public void d(final c.b.a.d.d_2 callback) {
        Request request;
        try {
            request = build();
        } catch (IllegalArgumentException e) {
            deliver(callback, false, new c.b.a.j.d_2<String>(null, -1));
            return;
        }
        c.b.a.a_2.j().client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) deliver(callback, false, new c.b.a.j.d_2<String>(null, -1));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    body = response.body() == null ? null : response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                if (!call.isCanceled())
                    deliver(callback, response.isSuccessful(), new c.b.a.j.d_2<>(body, response.code()));
            }
        });
    }

    private static void deliver(final c.b.a.d.d_2 callback, final boolean ok, final c.b.a.j.d_2<String> response) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (ok) callback.c(response);
                else callback.b(response);
            }
        });
    }
}
