import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;

/** Starts FW in MicroEmulator without a window, records in memory, and plays it by keys. */
public class Game {
    static final List<String> SCREENS = Arrays.asList("input", "getprofile", "gmenu", "options", "credits",
            "kpk", "game_cycle", "new_game", "R");

    public static void start() throws Exception {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--resizableDevice", "240", "320", "FW"});
        waitFor("getprofile");
    }

    /** Picks the first profile, sound on or off, and starts a new game. */
    public static void newGame(boolean sound) throws Exception {
        start();
        if (sound) key(42);
        key(53);
        waitFor("gmenu");
        key(53);
        waitFor("game_cycle");
        for (int i = 0; i < 500 && M.jspeed == 0; i++) Thread.sleep(10); // the loop's first frame
        Thread.sleep(100);
    }

    /** Puts the hero at x, y as if he had walked there. */
    public static void stand(int x, int y) throws Exception {
        M.hx = x;
        M.hy = y;
        Thread.sleep(200);
    }

    /** The innermost screen loop of M that the game's thread runs; "" when it has ended. */
    public static String screen() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement e : t.getStackTrace()) {
                if ("M".equals(e.getClassName()) && SCREENS.contains(e.getMethodName())) return e.getMethodName();
            }
        }
        return "";
    }

    public static void waitFor(String screen) throws Exception {
        for (int i = 0; i < 1000 && !screen().equals(screen); i++) Thread.sleep(20);
        if (!screen().equals(screen)) throw new AssertionError("not on " + screen + " but on '" + screen() + "'");
        Thread.sleep(100);
    }

    /** Presses that the game's loops take once each, every one followed by its release. */
    public static void key(int... codes) throws Exception {
        for (int code : codes) {
            M.T.keyPressed(code);
            for (int i = 0; i < 200 && M.KC != 0; i++) Thread.sleep(10);
            Thread.sleep(50);
            M.T.keyReleased(code);
            Thread.sleep(100);
        }
    }

    public static void hold(int code, int ms) throws Exception {
        M.T.keyPressed(code);
        Thread.sleep(ms);
        M.T.keyReleased(code);
        Thread.sleep(100);
    }

    static Image display() {
        return (Image) ((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).getDisplayImage();
    }

    public static boolean shows(int x, int y, int rgb) throws Exception {
        return shows(x, y, 1, 1, rgb);
    }

    /** Whether the emulator's screen shows the colour in the area within two seconds. */
    public static boolean shows(int x, int y, int w, int h, int rgb) throws Exception {
        int[] p = new int[w * h];
        for (int i = 0; i < 400; i++, Thread.sleep(5)) {
            display().getRGB(p, 0, w, x, y, w, h);
            for (int c : p) if ((c & 0xffffff) == rgb) return true;
        }
        return false;
    }
}
