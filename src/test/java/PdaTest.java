import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The PDA opens, pans its map around the hero's mark, shows the statistics and closes. */
public class PdaTest {
    @Test
    public void mapAndStatistics() throws Exception {
        Game.newGame(false);
        Game.key(-6);
        Game.waitFor("kpk");
        assertTrue(Game.shows(91, 171, 8, 8, 0x008080)); // the hero's mark on the map
        Game.hold(54, 300);
        assertTrue(Game.shows(27, 171, 60, 8, 0x008080));
        Game.key(51, 51, 51);
        assertTrue(Game.shows(32, 48, 150, 24, 0x00ff00)); // "Your health: 100"
        Game.key(-6);
        Game.waitFor("game_cycle");
        assertEquals(0, M.pda);
    }
}
