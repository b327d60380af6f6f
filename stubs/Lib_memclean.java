/*
 * Stand-in for the language's memory cleaning library.
 */
public class Lib_memclean {
    public static void clean() {
        System.gc();
    }
}
