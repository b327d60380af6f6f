/*
 * Tries to load with the first profile, which has no saved game, then picks "~Ghost~", whose store
 * this test writes, and checks health and position after loading, and again after walking off and
 * loading once more.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** "Загрузить" brings back health and position, also right after the start; it says when nothing is saved. */
public class LoadTest {
    @Test
    public void loadsTheSavedGame() throws Exception {
        Game.start();
        RecordStore saved = RecordStore.openRecordStore("~Ghost~", true); // left by an earlier run
        // Records in order: health, armour, then x and y as counts of 64 px and their remainders,
        // so x = 64·13+10 = 842 and y = 64·24+20 = 1556.
        for (String v : new String[] {"67.5", "100", "13", "24", "10", "20"}) saved.addRecord(v.getBytes(), 0, v.length());
        saved.closeRecordStore();
        Game.key(53);
        Game.waitFor("gmenu");
        Game.key(56);
        // Held down so the message can be sampled while it shows.
        M.T.keyPressed(53);
        assertTrue(Game.shows(20, 145, 200, 20, 0xf0f0f0)); // "Игра ещё не сохранялась"
        M.T.keyReleased(53);
        Thread.sleep(1200);
        assertEquals(0, M.continue_);

        Game.key(56, 56, 56, 53);
        Game.waitFor("getprofile");
        Game.key(56, 53);
        Game.waitFor("gmenu");
        Game.key(56, 53);
        Thread.sleep(1500);
        Game.key(53); // "Вернуться"
        Game.waitFor("game_cycle");
        // The stored 67.5 reads back as 67.
        assertEquals(67, M.health.toInteger());
        assertEquals(842, M.hx);
        assertEquals(1556, M.hy);

        // Walks off the loaded spot first, so only the second load can put the hero back at 842,
        // 1556.
        Game.hold(-4, 300);
        Game.key(-7);
        Game.waitFor("gmenu");
        Game.key(56, 53);
        Thread.sleep(1500);
        Game.key(53);
        Game.waitFor("game_cycle");
        assertEquals(842, M.hx);
        assertEquals(1556, M.hy);
    }
}
