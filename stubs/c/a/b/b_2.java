// Stand-in for zxing's EncodeHintType under its shrunk name c.a.b.b_2, handing on to com.google.zxing.
// zxing's QR writer takes these hints' values as Strings (it reads them through toString()).
package c.a.b;

import com.google.zxing.EncodeHintType;

public class b_2 {
    public static final EncodeHintType a = EncodeHintType.ERROR_CORRECTION;
    public static final EncodeHintType b = EncodeHintType.CHARACTER_SET;
    public static final EncodeHintType f = EncodeHintType.MARGIN;
}
