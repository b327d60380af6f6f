import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A new game loads with a progress bar, lays the weapons and starts the loop. */
public class NewGameTest {
    @Test
    public void loadsAndStarts() throws Exception {
        Game.newGame(false);
        assertTrue(M.cs > 20);
        assertEquals(9, M.wklv);
        assertEquals(800, M.hx);
        assertEquals(1500, M.hy);
        assertEquals("АПС", M.wname[(M.t_c - 1) * 10 + M.t_t - 1]);
        assertEquals(20, M.bullts);
        assertEquals(5, M.omax);
    }
}
