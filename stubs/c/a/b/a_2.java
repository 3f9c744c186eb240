// Stand-in for zxing's BarcodeFormat under its shrunk name c.a.b.a_2, handing on to com.google.zxing.
package c.a.b;

import com.google.zxing.BarcodeFormat;

public class a_2 {
    public static final BarcodeFormat l = BarcodeFormat.QR_CODE;
}
