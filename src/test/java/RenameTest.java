import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Renaming a profile with the multi-tap entry. */
public class RenameTest {
    static void tap(int code) throws Exception {
        M.T.keyPressed(code);
        for (int i = 0; i < 200 && M.KC != 0; i++) Thread.sleep(5);
        M.T.keyReleased(code);
        Thread.sleep(40);
    }

    @Test
    public void typesCyrillicKeepsItAndReadsItBack() throws Exception {
        Game.start();
        Game.key(-6);
        Game.waitFor("input");
        tap(50);
        tap(50); // B
        tap(51); // D
        tap(52);
        tap(52);
        tap(52); // I
        tap(-8); // erased
        tap(42); // lower case
        tap(35); // Russian, lower case
        tap(50); // а
        Thread.sleep(600);
        tap(50);
        tap(50); // б
        tap(-6);
        Game.waitFor("getprofile");
        String name = "BDаб";
        RecordStore rs = RecordStore.openRecordStore("Profiles", false);
        assertEquals(func.toansi(name), new String(rs.getRecord(2), "ISO-8859-1"));
        assertEquals(name, func.tounicode(RS.getRecord(rs, 2)));
        Game.key(56);
        Game.waitFor("gmenu");
        assertEquals(name, M.profile);

        // picked again from the record, as after a restart
        Game.key(56, 56, 56, 53);
        Game.waitFor("getprofile");
        Game.key(53);
        Game.waitFor("gmenu");
        assertEquals(name, M.profile);

        // the right soft key cancels: the old name stays and can be picked
        Game.key(56, 56, 56, 53);
        Game.waitFor("getprofile");
        Game.key(-6);
        Game.waitFor("input");
        tap(50);
        tap(-7);
        Game.waitFor("getprofile");
        assertEquals(name, func.tounicode(RS.getRecord(rs, 2)));
        Game.key(53);
        Game.waitFor("gmenu");
        assertEquals(name, M.profile);
    }
}
