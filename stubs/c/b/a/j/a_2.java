// Stand-in for the HTTP request helper's headers (shrunk name c.b.a.j.a_2): the global User-Agent that
// k.c_2 puts on every okhttp3 request.
package c.b.a.j;

public class a_2 {
    private static volatile String userAgent;

    public static void m(String ua) {
        userAgent = ua;
    }

    public static String userAgent() {
        return userAgent;
    }
}
