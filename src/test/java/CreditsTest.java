/*
 * Opens the credits from the main menu, checks that their text rises on the screen image within
 * 1.5 seconds, then leaves them for the menu.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The credits scroll up; 5 or Fire returns to the menu. */
public class CreditsTest {
    /**
     * Returns the first row from 53 down with any pixel whose RGB is not black, ignoring alpha;
     * 240 when every row is black.
     */
    static int top() {
        int[] p = new int[240];
        for (int y = 53; y < 240; y++) {
            M.I.getRGB(p, 0, 240, 0, y, 240, 1);
            for (int c : p) if ((c & 0xffffff) != 0) return y;
        }
        return 240;
    }

    @Test
    public void creditsScrollAndReturn() throws Exception {
        Game.start();
        Game.key(53);
        Game.waitFor("gmenu");
        Game.key(-1, -1, -5);
        Game.waitFor("credits");
        int first = top();
        Thread.sleep(1500);
        assertTrue(top() < first - 10);
        Game.key(-5);
        Game.waitFor("gmenu");
    }
}
