import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The right soft key leaves for the menu, where the music starts again; "Вернуться" resumes. */
public class ReturnTest {
    @Test
    public void leavesAndResumes() throws Exception {
        Game.newGame(true);
        Game.hold(-4, 300);
        int x = M.hx;
        Game.key(-7);
        Game.waitFor("gmenu");
        assertEquals(-1, M.continue_);
        assertTrue(Game.shows(60, 301, 60, 14, 0xf0f0f0)); // item 7 reads "Завершить игру"
        assertArrayEquals(SoundTest.bytes("/sounds/menu.mid"), P.data[0]);
        assertEquals("play", M.fmus);
        Game.key(53);
        Game.waitFor("game_cycle");
        assertEquals(x, M.hx);
        assertEquals(1500, M.hy);
    }
}
