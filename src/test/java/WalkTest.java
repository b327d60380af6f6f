import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The arrows move the hero 3 px a frame; masks and the map's edge stop him. */
public class WalkTest {
    @Test
    public void walksAndIsStopped() throws Exception {
        Game.newGame(false);
        Game.hold(-1, 3000); // up to the house
        assertEquals(1398, M.hy);
        assertEquals(800, M.hx);
        Game.hold(-4, 300);
        assertTrue(M.hx > 800);
        assertEquals(0, (M.hx - 800) % 3);
        assertEquals(M.hx - M.camx, M.cmx);
        Game.stand(7, 1398);
        Game.hold(-3, 500);
        assertEquals(0, M.hx);
    }
}
