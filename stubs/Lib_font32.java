import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/*
 * Stand-in for the language's bitmap font library: draws glyph by glyph with the device font,
 * in the colour that func.txtcol sets, with the spacing given.
 */
public class Lib_font32 {
    public static int color = 0xffffff;
    private static int space;
    private static final Font FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /** Bitmap font slots: the device font stands in for each. */
    public static void init(int n) {}
    public static void font(int i) {}
    public static void loadfont(String name) {}

    public static void spacing(int s) {
        space = s;
    }

    public static void drawstring(String s, int x, int y) {
        Graphics g = M.G;
        Font f = g.getFont();
        int c = g.getColor();
        g.setFont(FONT);
        g.setColor(color);
        for (int i = 0; i < s.length(); i++) {
            g.drawChar(s.charAt(i), x, y, Graphics.TOP | Graphics.LEFT);
            x += FONT.charWidth(s.charAt(i)) + space;
        }
        g.setFont(f);
        g.setColor(c);
    }

    public static int textwidth(String s) {
        int w = 0;
        for (int i = 0; i < s.length(); i++) w += FONT.charWidth(s.charAt(i)) + space;
        return w;
    }
}
