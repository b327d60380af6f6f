import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Radiation raises the dose and drains health; the anomaly hits for 32; at zero the game is over. */
public class RadiationTest {
    @Test
    public void radiationAnomalyAndDeath() throws Exception {
        Game.newGame(true);
        M.hx = 640; // into the anomaly
        int played = 0;
        for (int i = 0; i < 1000 && M.health.toInteger() == 100; i++) Thread.sleep(1);
        assertEquals("68", M.health.toString());
        for (int i = 0; i < 100; i++, Thread.sleep(1)) played = Math.max(played, M.anm[3]);
        Game.stand(930, 1500); // into the radiation
        assertTrue(played > 1);
        for (int i = 0; i < 500 && M.rdct.toInteger() <= 5; i++) Thread.sleep(10);
        assertTrue(M.rdct.toInteger() > 5);
        assertTrue(M.health.toInteger() < 68);
        assertTrue(M.ltime[2] != 0); // the Geiger counter clicked

        Game.stand(640, 1500);
        for (int i = 0; i < 300 && M.health.toInteger() > 0; i++) Thread.sleep(10);
        assertTrue(Game.shows(60, 140, 120, 40, 0xff0000)); // "Игра окончена."
        Game.hold(-4, 300);
        assertEquals(640, M.hx);
    }
}
