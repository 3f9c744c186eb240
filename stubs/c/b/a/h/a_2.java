// Stand-in for the HTTP request helper's HTTPS utilities (shrunk name c.b.a.h.a_2). HttpClientSetup
// keeps the system's certificate checks, so b checks host names the standard way: okhttp3's verifier.
package c.b.a.h;

import javax.net.ssl.HostnameVerifier;

import okhttp3.internal.tls.OkHostnameVerifier;

public class a_2 {
    public static final HostnameVerifier b = OkHostnameVerifier.INSTANCE;
}
