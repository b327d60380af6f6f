/*
 * Stand-in for the language's memory library.
 */
public class Lib_memory {
    public static int total() {
        return (int) Runtime.getRuntime().totalMemory();
    }

    public static int free() {
        return (int) Runtime.getRuntime().freeMemory();
    }
}
