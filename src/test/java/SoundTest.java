/*
 * Turns sound on with * on the profile screen, then checks player slot 0: menu.mid playing in the
 * menu, credits.mid started in the credits, and menu.mid started again after going back.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.InputStream;

import org.junit.Test;

/** With sound on, the menu and the credits start their music, and the menu's starts again. */
public class SoundTest {
    /**
     * Reads available() bytes in one read, for comparison with what P loaded.
     */
    static byte[] bytes(String path) throws Exception {
        InputStream in = SoundTest.class.getResourceAsStream(path);
        byte[] b = new byte[in.available()];
        in.read(b);
        return b;
    }

    @Test
    public void menuAndCreditsMusic() throws Exception {
        Game.start();
        Game.key(42, 53);
        Game.waitFor("gmenu");
        assertArrayEquals(bytes("/sounds/menu.mid"), P.data[0]);
        assertEquals("play", M.fmus);
        Game.key(-1, -1, 53);
        Game.waitFor("credits");
        assertArrayEquals(bytes("/sounds/credits.mid"), P.data[0]);
        assertEquals("started", P.state[0]);
        Game.key(53);
        Game.waitFor("gmenu");
        assertArrayEquals(bytes("/sounds/menu.mid"), P.data[0]);
        assertEquals("started", P.state[0]);
        assertEquals("play", M.fmus);
    }
}
