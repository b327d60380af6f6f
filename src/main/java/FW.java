import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the host starts: it makes the canvas M, the screen image M.I it draws into, shows
 * the canvas and starts its thread, which runs M.R().
 */
public class FW extends MIDlet {
    public static FW fw;

    public FW() {
        fw = this;
    }

    protected void startApp() {
        if (M.T == null) {
            M.T = new M();
            Display.getDisplay(this).setCurrent(M.T);
            M.I = Image.createImage(M.T.getWidth(), M.T.getHeight());
            M.G = M.I.getGraphics();
            new Thread(M.T).start();
        }
    }

    protected void pauseApp() {
    }

    /** Called by M and, once the MIDlet is ended, by the host: it ends the MIDlet once. */
    public void destroyApp(boolean unconditional) {
        if (fw != null) {
            fw = null;
            notifyDestroyed();
        }
    }
}
