/*
 * Stand-in for the language's base64 library: decodes to a string of one char a byte.
 */
public class Lib_base64v3 {
    private static final String ABC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    public static String decode_string(String s) {
        StringBuffer out = new StringBuffer();
        int bits = 0, n = 0;
        for (int i = 0; i < s.length(); i++) {
            int v = ABC.indexOf(s.charAt(i));
            if (v < 0) continue;
            bits = bits << 6 | v;
            n += 6;
            if (n >= 8) {
                n -= 8;
                out.append((char) (bits >> n & 255));
            }
        }
        return out.toString();
    }
}
