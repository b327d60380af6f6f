import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;

import org.junit.Test;

/** The main menu, in bold, moves with wrap-around and acts on 5 or Fire; with sound off nothing plays. */
public class MenuTest {
    @Test
    public void movesWithWrapAndActs() throws Exception {
        Game.start();
        Game.key(53);
        Game.waitFor("gmenu");
        assertEquals(1, M.np);
        assertEquals(Font.STYLE_BOLD, M.G.getFont().getStyle());
        int fh = M.G.getFont().getHeight();
        assertTrue(Game.shows(5, 320 - 4 * fh - 11, 60, fh / 2, 0x787878)); // "Сохранить" dimmed: no game runs
        Game.key(-1);
        assertEquals(7, M.np);
        Game.key(56);
        assertEquals(1, M.np);
        Game.key(50);
        assertEquals(7, M.np);
        Game.key(-2, -2, -2, -2, -2);
        assertEquals(5, M.np);
        Game.key(-5);
        Game.waitFor("options");
        Game.key(-7);
        Game.waitFor("gmenu");
        assertNull(P.data[0]);
    }
}
