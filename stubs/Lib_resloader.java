import java.io.InputStream;

/*
 * Stand-in for the language's resource reader library: one text resource open at a time.
 */
public class Lib_resloader {
    private static InputStream in;

    public static void openres(String name) {
        in = S.r("/" + name);
    }

    public static String readline() throws Exception {
        return S.nl(in);
    }

    public static void closeres() throws Exception {
        S.r(in);
        in = null;
    }
}
