import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/*
 * Stand-in for the phone's sound player P (this machine has no sound device). Each slot keeps
 * the whole resource it loaded and its state, and reports its events to M.player_event once
 * Lib_player.set_listener() was called for it; no audio goes out.
 */
public class P {
    static byte[][] data = new byte[0][];
    static String[] state = new String[0];
    static boolean[] listen = new boolean[0];
    static int cur;

    /** Loads a resource into the selected slot: -1 when it is there, 0 when not. */
    public static int a(String path, String type) throws Exception {
        InputStream in = S.r(path);
        if (in == null) return 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) out.write(c);
        S.r(in);
        data[cur] = out.toByteArray();
        listen[cur] = false;
        state[cur] = "realized";
        return -1;
    }

    /** Starts the selected slot: -1 when it holds a sound, 0 when not. */
    public static int a() {
        if (data[cur] == null) return 0;
        event("started");
        return -1;
    }

    /** Stops the selected slot. */
    public static void b() {
        if ("started".equals(state[cur])) event("stopped");
    }

    static void event(String what) {
        state[cur] = what;
        if (listen[cur]) {
            try {
                M.player_event(cur, what);
            } catch (Exception e) {
            }
        }
    }
}
