// Stand-in for the HTTP request helper's string callback (shrunk name c.b.a.d.d_2). Called on the main
// thread: c on a 2xx answer, b on anything else (see k.c_2).
package c.b.a.d;

public abstract class d_2 {
    public d_2() {
    }

    /** Error: a non-2xx status, an IOException or a bad URL. */
    public void b(c.b.a.j.d_2<String> response) {
    }

    /** Success: a 2xx status; the body is response.a(). */
    public abstract void c(c.b.a.j.d_2<String> response);
}
