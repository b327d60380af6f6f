import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The profile screen, its ten seeded slots, moving, picking and the sound switch. */
public class ProfileTest {
    @Test
    public void movesWithWrapPicksAndSwitchesSound() throws Exception {
        Game.start();
        RecordStore rs = RecordStore.openRecordStore("Profiles", false);
        assertEquals(11, rs.getNumRecords());
        assertEquals("10", new String(rs.getRecord(1)));
        assertEquals("----------", new String(rs.getRecord(11)));

        assertTrue(Game.shows(5, 5, 0x404040));
        Game.key(42);
        assertEquals(1, M.turn_snd);
        assertTrue(Game.shows(5, 5, 0xffffff));
        Game.key(42);
        assertEquals(0, M.turn_snd);
        assertTrue(Game.shows(5, 5, 0x404040));

        Game.key(-1); // Up on the first row goes to the last, a free slot
        Game.key(53);
        assertEquals("getprofile", Game.screen());
        Game.key(-2); // back to the first
        Game.key(56, -5);
        Game.waitFor("gmenu");
        assertEquals("~Ghost~", M.profile);
    }
}
