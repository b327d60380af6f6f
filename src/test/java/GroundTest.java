import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** 0 swaps with the weapon underfoot, drops the one in hand, and takes with empty hands. */
public class GroundTest {
    @Test
    public void swapsDropsAndTakes() throws Exception {
        Game.newGame(false);
        Game.stand(960, 938);
        Game.key(48);
        assertEquals(3, M.t_c);
        assertEquals(9, M.wklv);
        assertEquals("АПС", M.item[4]);

        Game.stand(1200, 1500);
        Game.key(48);
        assertEquals(1, M.t_c);
        assertEquals(10, M.wklv);
        assertEquals("ТОЗ-34", M.item[9]);

        Game.key(48);
        assertEquals(3, M.t_c);
        assertEquals(1, M.t_t);
        assertEquals(9, M.wklv);
    }
}
