// Stand-in for zxing's BitMatrix under its shrunk name c.a.b.d.b_2, wrapping com.google.zxing's.
package c.a.b.d;

import com.google.zxing.common.BitMatrix;

public class b_2 {
    private final BitMatrix matrix;

    public b_2(BitMatrix matrix) {
        this.matrix = matrix;
    }

    /** Whether the module at (x, y) is set. */
    public boolean c(int x, int y) {
        return matrix.get(x, y);
    }
}
