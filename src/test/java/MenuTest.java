import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Job 5: the main menu moves with wrap-around and acts on 5 or Fire; with sound off nothing plays. */
public class MenuTest {
    @Test
    public void movesWithWrapAndActs() throws Exception {
        Game.start();
        Game.key(53);
        Game.waitFor("gmenu");
        assertEquals(1, M.np);
        Game.key(-1);
        assertEquals(7, M.np);
        Game.key(56);
        assertEquals(1, M.np);
        Game.key(50);
        assertEquals(7, M.np);
        Game.key(-2);
        Game.key(-2);
        Game.key(-2);
        Game.key(-2);
        Game.key(-2);
        assertEquals(5, M.np);
        Game.key(-5);
        Game.waitFor("options");
        Game.key(-7);
        Game.waitFor("gmenu");
        assertNull(P.data[0]);
    }
}
