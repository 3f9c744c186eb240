// Stand-in for the HTTP request helper's POST request (shrunk name c.b.a.k.b_2), handing on to okhttp3
// through c_2: the params go out as a form body.
package c.b.a.k;

public class b_2 extends c_2 {
    public b_2(String url) {
        super(url, true);
    }
}
