import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Exit asks first; 3 goes back to the menu, 1 ends the MIDlet. */
public class ExitTest {
    @Test
    public void asksThenEnds() throws Exception {
        Game.start();
        Game.key(53);
        Game.waitFor("gmenu");
        Game.key(-1, 53);
        Game.waitFor("R");
        assertEquals(4, M.menu);
        Game.key(51);
        Game.waitFor("gmenu");
        Game.key(-1, 53);
        Game.waitFor("R");
        Game.key(49);
        Game.waitFor("");
        assertEquals(-1, M.exit);
    }
}
