/*
 * Builds two OkHttp clients at startup and hands each one to a component outside this file.
 * initHttpClient first runs a tamper check that ends the process if it fails. It then configures a
 * logging interceptor, 60-second timeouts and TLS, builds the main client, and finally calls
 * initSecondaryClient. Both builders share configureSsl, which pairs the platform's default X509
 * trust manager with a two-layer socket factory.
 */
package app.util;

import com.garmerio.video.application.MyApplication;

import app.security.AppGuard;

import java.io.File;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class HttpClientSetup {

    /**
     * Slices 0-9, 9-13 and 13-24, each decoded with its own XOR key.
     */
    private static short[] encodedStrings = {1146, 1118, 1138, 1114, 1142, 1108, 1110, 1117, 1104, 1833, 1805, 1825,
            1801, 9344, 9380, 9354, 9399, 9376, 9375, 9379, 9390, 9398, 9386, 9405};

    private static String decodeString(int startIndex, int endIndex, int xorKey) {
        char[] parts = new char[endIndex - startIndex];
        for(int i = 0; i < endIndex - startIndex; i++) {
            parts[i] = (char)(encodedStrings[startIndex + i]^xorKey);
        }
        return new String(parts);
    }

    /**
     * Resolved when the class initialises, so MyApplication.getInstance() must already return the
     * application at that point.
     */
    static File cacheDir = new File(MyApplication.getInstance().getCacheDir().toString(), decodeString(0,9,1077));

    public static void initHttpClient() {
        AppGuard.initialize();
        // Kills the current process when tampering is reported; in that case nothing below runs.
        if(AppGuard.isTampered(MyApplication.getInstance())) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        c.b.a.a_2.j().m(MyApplication.getInstance());
        // 缓存对象只被创建，没有设置到客户端
        new Cache(cacheDir, 10 * 1024 * 1024);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        final c.b.a.i.a_2 logger = new c.b.a.i.a_2(decodeString(9,13,1894));
        // A log level above 5 selects the a_3.d setting with INFO; anything else selects a_3.a
        // with OFF.
        if (AppConfig.logLevel > 5) {
            logger.i(c.b.a.i.a_2.a_3.d);
            logger.h(Level.INFO);
        } else {
            logger.i(c.b.a.i.a_2.a_3.a);
            logger.h(Level.OFF);
        }

        OkHttpClient.Builder clientBuilder = builder
                .addInterceptor(logger)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        // An SSL setup failure is only printed: clientBuilder is not reassigned, so the client is
        // built with OkHttp's default TLS.
        try {
            clientBuilder = configureSsl(clientBuilder);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        c.b.a.j.a_2.m(AppUtils.getUserAgent());

        final OkHttpClient okHttpClient = clientBuilder.build();

        c.b.a.a_2.j().o(okHttpClient);

        initSecondaryClient();
    }

    /**
     * Unlike the main client, this one sets no timeouts but turns on retries and redirects. The
     * value configureSsl returns is ignored because OkHttp builder methods change the builder in
     * place.
     */
    static void initSecondaryClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        final c.b.a.i.a_2 logger = new c.b.a.i.a_2(decodeString(13,24,9423));
        if (AppConfig.logLevel > 5) {
            logger.i(c.b.a.i.a_2.a_3.d);
            logger.h(Level.INFO);
        } else {
            logger.i(c.b.a.i.a_2.a_3.a);
            logger.h(Level.OFF);
        }
        builder.addInterceptor(logger);
        builder.retryOnConnectionFailure(true);
        builder.followRedirects(true);
        builder.followSslRedirects(true);

        try {
            configureSsl(builder);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        OkHttpClient okHttpClient = builder.build();
        h.a.a.b.c_2.d(MyApplication.getInstance()).j(okHttpClient);
    }

    // 使用系统默认的证书校验，并套上协议兼容的 SocketFactory
    private static synchronized OkHttpClient.Builder configureSsl(OkHttpClient.Builder builder) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            factory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            // The first X509 manager found is passed both to the socket factory and to OkHttp, so
            // both check chains the same way.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                    break;
                }
            }
            if (trustManager == null) {
                throw new IllegalStateException("No X509TrustManager available");
            }
            // The outer factory acts last on each socket, so its fixed protocol pair replaces
            // whatever protocols CompatSslSocketFactory enabled.
            return builder.sslSocketFactory(new ProtocolEnablingSocketFactory(new CompatSslSocketFactory(trustManager)), trustManager)
                    .hostnameVerifier(c.b.a.h.a_2.b);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
