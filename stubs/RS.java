import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/*
 * Stand-in for the language runtime's record-store library RS. Records hold strings, one byte
 * a character (the game writes CP1251 text through func.toansi).
 */
public class RS {
    public static RecordStore openStore(String name) throws Exception {
        return RecordStore.openRecordStore(name, true);
    }

    public static int nextRecordId(RecordStore rs) throws Exception {
        return rs.getNextRecordID();
    }

    public static String getRecord(RecordStore rs, int id) throws Exception {
        byte[] b = rs.getRecord(id);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; b != null && i < b.length; i++) sb.append((char) (b[i] & 0xff));
        return sb.toString();
    }

    public static void setRecord(RecordStore rs, String s, int id) throws Exception {
        byte[] b = bytes(s);
        rs.setRecord(id, b, 0, b.length);
    }

    public static int addRecord(RecordStore rs, String s) throws Exception {
        byte[] b = bytes(s);
        return rs.addRecord(b, 0, b.length);
    }

    public static void closeStore(RecordStore rs) throws Exception {
        rs.closeRecordStore();
    }

    /** Deletes a store by name; a store that was never made is left as it is. */
    public static void deleteStore(String name) throws Exception {
        try {
            RecordStore.deleteRecordStore(name);
        } catch (RecordStoreNotFoundException e) {
        }
    }

    private static byte[] bytes(String s) {
        byte[] b = new byte[s.length()];
        for (int i = 0; i < b.length; i++) b[i] = (byte) s.charAt(i);
        return b;
    }
}
