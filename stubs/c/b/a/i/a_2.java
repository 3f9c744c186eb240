// Stand-in for the HTTP request helper's logging interceptor (shrunk name c.b.a.i.a_2): an
// okhttp3.Interceptor writing requests and responses to java.util.logging.
package c.b.a.i;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class a_2 implements Interceptor {
    /** What to log: a nothing, d everything (lines, headers and bodies). */
    public enum a_3 { a, d }

    private final Logger logger;
    private volatile a_3 level = a_3.a;
    private volatile Level logLevel = Level.INFO;

    public a_2(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void i(a_3 level) {
        this.level = level;
    }

    public void h(Level level) {
        logLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == a_3.a || !logger.isLoggable(logLevel)) return chain.proceed(request);
        StringBuilder out = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url())
                .append('\n').append(request.headers());
        // Any request body is read and logged as UTF-8 text, binary or not, unlike the helper's
        // own interceptor, which logs only plain-text bodies.
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            out.append(buffer.readUtf8());
        }
        logger.log(logLevel, out.toString());
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log(logLevel, "<-- HTTP FAILED: " + e);
            throw e;
        }
        logger.log(logLevel, "<-- " + response.code() + ' ' + response.message() + ' ' + request.url() + '\n'
                + response.headers() + response.peekBody(1 << 20).string());
        return response;
    }
}
