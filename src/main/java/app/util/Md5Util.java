/*
 * Hashes a string with MessageDigest and returns the digest as lowercase hex, two characters per
 * byte. The algorithm name, one special input with its replacement, and a one-character prefix are
 * kept as XOR-encoded shorts in one table and decoded on each call.
 */
package app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    private static short[] encodedStrings = {7794, 7785, 7792, 7792, 2659, 2673, 2660, 2684, 2672, 2635, 2680, 2685,
            2658, 2673, 2635, 2682, 2673, 2659, 3748, 3757, 3804, 653};

    /**
     * Decodes table entries from startIndex up to, but not including, endIndex by XOR with xorKey,
     * one char each.
     */
    private static String decodeString(int startIndex, int endIndex, int xorKey) {
        char[] parts = new char[endIndex - startIndex];
        for(int i = 0; i < endIndex - startIndex; i++) {
            parts[i] = (char)(encodedStrings[startIndex + i]^xorKey);
        }
        return new String(parts);
    }

    /**
     * 不可逆摘要，结果为十六进制字符串
     * @param str 原文，为 null 或特定值时使用替代值
     * @return 摘要的十六进制字符串，算法不可用时返回空串
     */
    public static String md5(String str) {
        String tmp = str;
        // A null input, or one equal to the first decoded value, is hashed as the second decoded
        // value instead, so null never reaches getBytes.
        if (str == null || decodeString(0,4,7708).equals(str)) {
            tmp = decodeString(4,18,2580);
        }
        try
        {  // 创建具有指定算法名称的信息摘要
            MessageDigest md = MessageDigest.getInstance(decodeString(18,21,3817));  // 使用指定的字节数组对摘要进行最后的更新，然后完成摘要计算
            byte[] results = md.digest(tmp.getBytes());  // 将得到的字节数组变成字符串返回
            StringBuilder sb = new StringBuilder();
            for (int aResult : results) {
                int x = aResult & 0xff;
                // Integer.toHexString gives a single digit below 16, so the decoded one-character
                // prefix is added first; byte 0x0a, for example, becomes the prefix plus "a".
                if (x < 16) {
                    sb.append(decodeString(21,22,701));
                }
                sb.append(Integer.toHexString(x));
            }  
            return sb.toString();
        }
        catch(NoSuchAlgorithmException ex)
        {
            ex.printStackTrace();
        }
        return "";
    }
}
