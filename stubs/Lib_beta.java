import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * Stand-in for the language's off-screen drawing library: M.G draws into one image between
 * two calls of replace().
 */
public class Lib_beta {
    private static Image img;
    private static Graphics screen;

    /** A new image to draw into; 0, 0 lets the old one go. */
    public static void createimage(int w, int h) {
        img = (w > 0 && h > 0) ? Image.createImage(w, h) : null;
    }

    /** Swaps M.G between the screen and the image. */
    public static void replace() {
        if (screen == null) {
            screen = M.G;
            M.G = img.getGraphics();
        } else {
            M.G = screen;
            screen = null;
        }
    }

    public static Image getimage() {
        return img;
    }
}
