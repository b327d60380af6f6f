/*
 * Stand-in for the language's player library: slots for P, the stand-in sound player.
 */
public class Lib_player {
    public static void init(int n) {
        P.data = new byte[n][];
        P.state = new String[n];
        P.listen = new boolean[n];
    }

    public static void select(int i) {
        P.cur = i;
    }

    /** The selected slot's events go to M.player_event from now on. */
    public static void set_listener() {
        P.listen[P.cur] = true;
    }
}
