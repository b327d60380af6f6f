import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The hour sets the light, and its tint lies over the world but not over the HUD. */
public class DayNightTest {
    @Test
    public void tintFollowsTheHour() throws Exception {
        Game.newGame(false);
        assertTrue(Game.shows(60, 220, 0x203018)); // the ground by day
        M.hrs = 12;
        Thread.sleep(200);
        assertEquals(4, M.l);
        M.hrs = 2; // night
        Thread.sleep(200);
        assertEquals(200, M.l);
        assertEquals(12, M.b);
        M.ll = new Real(200); // as the tint stands after the hour's minutes
        Thread.sleep(200);
        int[] p = new int[1];
        Game.display().getRGB(p, 0, 1, 60, 220, 1, 1);
        assertTrue(Integer.toHexString(p[0]), (p[0] & 0xf0f0f0) == 0); // darkened
        assertTrue(Game.shows(190, 313, 0x808080)); // the health bar keeps its colour
    }
}
