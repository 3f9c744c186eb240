// Stand-in for the HTTP request helper's GET request (shrunk name c.b.a.k.a_2), handing on to okhttp3
// through c_2: the params go out in the query.
package c.b.a.k;

public class a_2 extends c_2 {
    public a_2(String url) {
        super(url, false);
    }
}
