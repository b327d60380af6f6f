/*
 * Tries "Сохранить" with "~Ghost~" before any game runs and checks that no store appears. It then
 * starts a game, walks, leaves for the menu and saves, reading health, armour and position back
 * from the store.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** "Сохранить" writes health, armour and position, and says so; with no game nothing is written. */
public class SaveTest {
    /**
     * listRecordStores returns null when no store exists, which counts here as not stored.
     */
    static boolean stored() {
        String[] names = RecordStore.listRecordStores();
        return names != null && Arrays.asList(names).contains("~Ghost~");
    }

    @Test
    public void savesARunningGameOnly() throws Exception {
        Game.start();
        Game.key(56, 53);
        Game.waitFor("gmenu");
        Game.key(56, 56, 53);
        assertFalse(stored());

        Game.key(53);
        Game.waitFor("game_cycle");
        Game.hold(-4, 300);
        Game.key(-7);
        Game.waitFor("gmenu");
        Game.key(56, 56);
        // Held down so the confirmation can be sampled while it is on screen.
        M.T.keyPressed(53);
        assertTrue(Game.shows(40, 145, 160, 20, 0xf0f0f0)); // "Игра сохранена"
        M.T.keyReleased(53);
        Thread.sleep(1200);
        RecordStore rs = RecordStore.openRecordStore("~Ghost~", false);
        assertEquals("100", RS.getRecord(rs, 1));
        assertEquals("100", RS.getRecord(rs, 2));
        // Each coordinate is kept as a count of 64 px plus a remainder; for x = 842 those are 13
        // and 10.
        assertEquals(M.hx, 64 * Integer.parseInt(RS.getRecord(rs, 3)) + Integer.parseInt(RS.getRecord(rs, 5)));
        assertEquals(M.hy, 64 * Integer.parseInt(RS.getRecord(rs, 4)) + Integer.parseInt(RS.getRecord(rs, 6)));
    }
}
