/*
 * Cycles the fire mode with *, fires toward the house and follows the bullet until it is gone, and
 * empties the magazine to see the reload refill it to 20. It then swaps to the 12x70 gun and
 * checks that one shot sends five pellets.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Firing, bullets ending at masks, the magazine, fire modes and the 12x70 pellets. */
public class ShootTest {
    @Test
    public void firesReloadsAndSwitchesModes() throws Exception {
        Game.newGame(true);
        assertEquals(0, M.rgm);
        Game.key(42);
        assertEquals(1, M.rgm);
        Game.key(42);
        assertEquals(3, M.rgm);
        Game.key(42);
        assertEquals(0, M.rgm);

        Game.hold(-1, 40); // face the house
        Game.key(53);
        assertEquals(19, M.bullts);
        float top = 2000;
        // Tracks the first bullet's smallest y; staying above 1360 shows the house stopped it.
        for (int i = 0; i < 1000 && M.nbul > 0; i++, Thread.sleep(1)) top = Math.min(top, M.ybul[0].toInteger());
        assertEquals(0, M.nbul);
        assertTrue("bullet passed the house: " + top, top > 1360);

        M.bullts = 2;
        Game.key(-5);
        Thread.sleep(300);
        int low = 1;
        // After the last round bullts goes below zero for a while; low catches that before the
        // refill.
        M.T.keyPressed(-5); // the last round starts the reload
        for (int i = 0; i < 1000 && low >= 0; i++, Thread.sleep(1)) low = Math.min(low, M.bullts);
        M.T.keyReleased(-5);
        assertTrue(low < 0);
        Thread.sleep(1000);
        assertEquals(20, M.bullts);

        Game.stand(960, 938); // on the 12x70 gun
        Game.key(48);
        assertEquals("12x70", M.kalibr[(M.t_c - 1) * 10 + M.t_t - 1]);
        Game.key(-5);
        assertEquals(1, M.bullts);
        for (int i = 0; i < 5; i++) assertEquals("12x70", M.klbr[i]);
    }
}
