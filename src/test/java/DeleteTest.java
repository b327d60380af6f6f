/*
 * Seeds a saved game under "Drifter", deletes that profile from the profile screen, then deletes
 * the next profile, which never saved.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Deleting a profile deletes its saved game and frees its slot. */
public class DeleteTest {
    @Test
    public void deletesSavedGameAndFreesSlot() throws Exception {
        Game.start();
        RecordStore saved = RecordStore.openRecordStore("Drifter", true);
        saved.addRecord(new byte[] {'5'}, 0, 1);
        saved.closeRecordStore();
        // Three presses of 8 move from record 2, the first slot, to record 5; -7 then deletes that
        // slot and its store.
        Game.key(56, 56, 56, -7);
        RecordStore rs = RecordStore.openRecordStore("Profiles", false);
        assertEquals("----------", new String(rs.getRecord(5)));
        // Only "Profiles" may remain, so the "Drifter" store is gone.
        assertArrayEquals(new String[] {"Profiles"}, RecordStore.listRecordStores());

        Game.key(56);
        Game.key(-7); // Rook never saved
        assertEquals("----------", new String(rs.getRecord(6)));
        assertEquals("getprofile", Game.screen());
    }
}
