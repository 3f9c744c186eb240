// Stand-in for OkHttp's client under its shrunk name e.x: holds an okhttp3.OkHttpClient (client()).
package e;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class x {
    private final OkHttpClient client;

    public x(OkHttpClient client) {
        this.client = client;
    }

    public OkHttpClient client() {
        return client;
    }

    /** OkHttp's client builder (shrunk name e.x.b_2), handing on to okhttp3.OkHttpClient.Builder. */
    public static class b_2 {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public b_2 a(Interceptor interceptor) {
            builder.addInterceptor(interceptor);
            return this;
        }

        public b_2 c(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public b_2 g(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public b_2 j(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        public b_2 d(boolean follow) {
            builder.followRedirects(follow);
            return this;
        }

        public b_2 e(boolean follow) {
            builder.followSslRedirects(follow);
            return this;
        }

        public b_2 h(boolean retry) {
            builder.retryOnConnectionFailure(retry);
            return this;
        }

        public b_2 i(SSLSocketFactory factory, X509TrustManager trustManager) {
            builder.sslSocketFactory(factory, trustManager);
            return this;
        }

        public b_2 f(HostnameVerifier verifier) {
            builder.hostnameVerifier(verifier);
            return this;
        }

        public x b() {
            return new x(builder.build());
        }
    }
}
