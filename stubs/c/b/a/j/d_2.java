// Stand-in for the HTTP request helper's response (shrunk name c.b.a.j.d_2): the body read from the
// okhttp3 response and its HTTP status (-1 when no answer came: an IOException or a bad URL).
package c.b.a.j;

public class d_2<T> {
    private final T body;
    private final int code;

    public d_2(T body, int code) {
        this.body = body;
        this.code = code;
    }

    public T a() {
        return body;
    }

    public int b() {
        return code;
    }
}
