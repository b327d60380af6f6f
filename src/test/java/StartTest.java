import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The MIDlet starts, reads config.txt and opens the profile screen. */
public class StartTest {
    @Test
    public void startReadsConfigAndOpensProfiles() throws Exception {
        Game.start();
        assertEquals("Назад", M.nam[0]);
        assertEquals(-7, M.key[0]);
        assertEquals(-6, M.key[1]);
        assertEquals(240, M.sw);
        assertEquals("getprofile", Game.screen());
    }
}
