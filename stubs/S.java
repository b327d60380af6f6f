import java.io.InputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/*
 * Stand-in for the language runtime's helper class S: strings, resources and images.
 */
public class S {
    /** The code of the character at i, or 0 past either end of the string. */
    public static int gc(String s, int i) {
        if (i < 0 || i >= s.length()) return 0;
        return s.charAt(i);
    }

    /** The integer part of a number written in text: "67.5" gives 67. */
    public static int parseInt(String s) {
        s = s.trim();
        int dot = s.indexOf('.');
        if (dot >= 0) s = s.substring(0, dot);
        return Integer.parseInt(s);
    }

    /** Opens a resource of the application; null when there is none. */
    public static InputStream r(String path) {
        return S.class.getResourceAsStream(path);
    }

    /** Closes a stream opened by r(String). */
    public static void r(InputStream in) throws Exception {
        if (in != null) in.close();
    }

    /** The next line without its CR and LF; each byte is one char. */
    public static String nl(InputStream in) throws Exception {
        StringBuffer sb = new StringBuffer();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') sb.append((char) c);
        }
        return sb.toString();
    }

    /** The next byte of the stream, signed. */
    public static int rb(InputStream in) throws Exception {
        return (byte) in.read();
    }

    /** A piece of an image. */
    public static Image ii(Image img, int x, int y, int w, int h) {
        return Image.createImage(img, x, y, w, h, Sprite.TRANS_NONE);
    }
}
