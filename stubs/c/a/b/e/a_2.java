// Stand-in for zxing's QRCodeWriter under its shrunk name c.a.b.e.a_2, handing on to com.google.zxing.
package c.a.b.e;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Map;

public class a_2 {
    public c.a.b.d.b_2 a(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints)
            throws c.a.b.c_2 {
        try {
            return new c.a.b.d.b_2(new QRCodeWriter().encode(contents, format, width, height, hints));
        } catch (WriterException e) {
            throw new c.a.b.c_2(e);
        }
    }
}
