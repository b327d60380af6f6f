import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The options rebind a key; the first key leaves. */
public class OptionsTest {
    @Test
    public void rebindsAKey() throws Exception {
        Game.start();
        Game.key(53);
        Game.waitFor("gmenu");
        for (int i = 0; i < 4; i++) Game.key(56);
        Game.key(53);
        Game.waitFor("options");
        assertTrue(Game.shows(24, 6, 150, 14, 0xffdc00)); // the title in the colour of func.txtcol
        Game.key(56, 53, 35);
        assertEquals(35, M.key[1]);
        assertEquals("options", Game.screen());
        Game.key(-7);
        Game.waitFor("gmenu");
    }
}
