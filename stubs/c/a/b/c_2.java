// Stand-in for zxing's WriterException under its shrunk name c.a.b.c_2, wrapping com.google.zxing's.
package c.a.b;

public class c_2 extends Exception {
    public c_2(Throwable cause) {
        super(cause);
    }
}
