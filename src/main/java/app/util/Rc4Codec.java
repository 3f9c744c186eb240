/*
 * Implements RC4 plus hex helpers. rc4Crypt builds a fresh 256-byte state from the password on
 * every call and XORs its keystream with the input, so encryption and decryption are the same
 * operation. decrypt takes hex text, while encryptBytes and encryptHex take plain text. Every path
 * runs the tamper check, which ends the process, before any cipher work.
 */
package app.util;

import com.garmerio.video.application.MyApplication;

import app.security.AppGuard;

public class Rc4Codec {

    private static short[] encodedStrings = {261, 333};

    private static String decodeString(int startIndex, int endIndex, int xorKey) {
        char[] parts = new char[endIndex - startIndex];
        for(int i = 0; i < endIndex - startIndex; i++) {
            parts[i] = (char)(encodedStrings[startIndex + i]^xorKey);
        }
        return new String(parts);
    }

    /**
     * Two hex characters make one byte, and an odd trailing character is dropped: for example,
     * "abc" gives one byte, from "ab".
     */
    private static byte[] hexToBytes(String src) {
        int len = src.length() / 2;
        byte[] buf = new byte[len];
        byte[] bs = src.getBytes();
        for (int i = 0; i < len; i++) {
            buf[i] = combineNibbles(bs[2 * i], bs[2 * i + 1]);
        }
        return buf;
    }

    /**
     * The state is changed while the keystream is produced, which is why it is rebuilt on every
     * call. Because i is incremented before use, the first output byte starts from S[1].
     */
    private static byte[] rc4Crypt(byte[] buffer, String mPwd) {
        byte[] S = createKeyState(mPwd);
        byte[] L = new byte[buffer.length];
        int i = 0;
        int j = 0;
        for (int m = 0; m < buffer.length; m++) {
            i++;
            i &= 255;
            j = j + (S[i] & 0xff) & 255;
            byte temp = S[i];
            S[i] = S[j];
            S[j] = temp;
            int k = (S[i] & 0xff) + (S[j] & 0xff) & 255;
            L[m] = (byte) (S[k] ^ buffer[m]);
        }
        return L;
    }

    /**
     * Each signed byte becomes a char, so byte -1 becomes 0xFFFF; toHexString masks with 0xFF to
     * get 0xff back.
     */
    private static String bytesToString(byte[] b) {
        StringBuffer buffer = new StringBuffer(b.length);
        for (int i = 0; i < b.length; i++) {
            buffer.append((char) b[i]);
        }
        return buffer.toString();
    }

    public static String decrypt(String str, String pwd) {
        if(AppGuard.isTampered(MyApplication.getInstance())) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (str != null && pwd != null) {
            // The decrypted bytes are turned into text with the platform's default charset.
            return new String(rc4Crypt(hexToBytes(str), pwd));
        }
        return null;
    }

    public static byte[] encryptBytes(String str, String pwd) {
        if(AppGuard.isTampered(MyApplication.getInstance())) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (str != null && pwd != null) {
            return rc4Crypt(str.getBytes(), pwd);
        }
        return null;
    }

    /**
     * Gives two lowercase hex digits per cipher byte; for example, byte 0x0A becomes "0a".
     */
    public static String encryptHex(String str, String pwd) {
        if (str != null && pwd != null) {
            return toHexString(bytesToString(encryptBytes(str, pwd)));
        }
        return null;
    }

    private static byte[] createKeyState(String aKey) {
        byte[] key = aKey.getBytes();
        byte[] sBox = new byte[256];
        for (int i = 0; i < sBox.length; i++) {//相当与给sBox赋初值
            sBox[i] = (byte) i;
        }
        if ((key == null) || (key.length == 0)) {
            return null;
        }
        int j = 0;
        for (int m = 0; m < 256; m++) {
            j = (j + (key[m % key.length] & 0xff) + (sBox[m] & 0xff)) & 255;//byte转换为int时如果是负数会小于零，所以需要 & 0xff 转为无符号值
            byte temp = sBox[m];
            sBox[m] = sBox[j];
            sBox[j] = temp;
        }
        return sBox;
    }

    private static String toHexString(String s) {
        String str = "";
        for (int i = 0; i < s.length(); i++) {
            int ch = s.charAt(i);
            String s4 = Integer.toHexString(ch & 0xFF);
            // Pads single digits so every byte takes exactly two characters and hexToBytes can
            // split the text back into pairs.
            if (s4.length() == 1) {
                s4 = "0" + s4;
            }
            str = str + s4;
        }
        return str;
    }

    private static byte combineNibbles(byte b1, byte b2) {
        char firstChar;
        char secondChar;
        String s = decodeString(0,2,309);
        // Each ASCII digit is parsed by Byte.decode with a decoded prefix added in front. The high
        // nibble is then shifted four bits left and XORed with the low nibble.
        firstChar = (char)(Byte.decode(s + new String(new byte[]{b1})).byteValue());
        secondChar = (char)(Byte.decode(s + new String(new byte[]{b2})).byteValue());
        return (byte) (firstChar << 4 ^ secondChar);
    }
}
