import javax.microedition.lcdui.Image;

/**
 * The game's own unit: pieces of pictures, CP1251 text and the colour of Lib_font32 text.
 */
public class func {
    /**
     * A piece of /name.png (a name that starts with "/" is a path already). Mode 0 keeps it as
     * it is; modes 1 and 2 make its background, the colour of its top-left pixel, transparent.
     */
    public static Image from(String name, int mode, int x, int y, int w, int h) throws Exception {
        if (name.charAt(0) != '/') name = "/" + name;
        Image piece = S.ii(Image.createImage(name + ".png"), x, y, w, h);
        if (mode == 0) return piece;
        return Lib_alpha.replacecolor(piece, Lib_alpha.getcolor(piece, 0, 0), 0);
    }

    /** CP1251 bytes, one a char, to Unicode. */
    public static String tounicode(String s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= 0xC0 && c <= 0xFF) c = (char) (c - 0xC0 + 0x410);
            else if (c == 0xA8) c = '\u0401';
            else if (c == 0xB8) c = '\u0451';
            sb.append(c);
        }
        return sb.toString();
    }

    /** Unicode to CP1251 bytes, one a char. */
    public static String toansi(String s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= 0x410 && c <= 0x44F) c = (char) (c - 0x410 + 0xC0);
            else if (c == '\u0401') c = (char) 0xA8;
            else if (c == '\u0451') c = (char) 0xB8;
            sb.append(c);
        }
        return sb.toString();
    }

    /** The colour of Lib_font32 text; the device font has no alpha, so a is not used. */
    public static void txtcol(int a, int r, int g, int b) {
        Lib_font32.color = Lib_alpha.translatecolor(0, r, g, b);
    }
}
