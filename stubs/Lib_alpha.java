import javax.microedition.lcdui.Image;

/*
 * Stand-in for the language's alpha library: colours of images as ARGB.
 */
public class Lib_alpha {
    public static int getcolor(Image img, int x, int y) {
        int[] p = new int[1];
        img.getRGB(p, 0, 1, x, y, 1, 1);
        return p[0];
    }

    /** A copy of the image in which every pixel of colour from has colour to. */
    public static Image replacecolor(Image img, int from, int to) {
        int[] p = pixels(img);
        for (int i = 0; i < p.length; i++) if (p[i] == from) p[i] = to;
        return Image.createRGBImage(p, img.getWidth(), img.getHeight(), true);
    }

    /** The ARGB colour of four parts, each taken as a byte. */
    public static int translatecolor(int a, int r, int g, int b) {
        return (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | (b & 255);
    }

    /** A copy of the image with the alpha of every pixel set. */
    public static Image setopaque(Image img, int alpha) {
        int[] p = pixels(img);
        for (int i = 0; i < p.length; i++) p[i] = (alpha & 255) << 24 | (p[i] & 0xffffff);
        return Image.createRGBImage(p, img.getWidth(), img.getHeight(), true);
    }

    private static int[] pixels(Image img) {
        int[] p = new int[img.getWidth() * img.getHeight()];
        img.getRGB(p, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
        return p;
    }
}
