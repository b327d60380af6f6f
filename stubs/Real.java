/*
 * Stand-in for the language runtime's Real: a real number that its methods change in place.
 * Java's double does the work.
 */
public class Real {
    public static final Real PI = new Real(Math.PI);

    private double v;

    private Real(double d) { v = d; }
    public Real() { v = 0; }
    public Real(int i) { v = i; }
    public Real(Real r) { v = r.v; }
    public Real(String s) { v = Double.parseDouble(s.trim()); }
    /** Decimal text; the game passes radix 10 alone. */
    public Real(String s, int radix) { this(s); }

    public void add(Real r) { v += r.v; }
    public void sub(Real r) { v -= r.v; }
    public void mul(Real r) { v *= r.v; }
    public void div(Real r) { v /= r.v; }
    public void div(int i) { v /= i; }
    public void trunc() { v = (long) v; }
    public void abs() { v = Math.abs(v); }
    public void sin() { v = Math.sin(v); }
    public void cos() { v = Math.cos(v); }

    public int toInteger() { return (int) v; }

    public boolean greaterThan(Real r) { return v > r.v; }
    public boolean lessThan(Real r) { return v < r.v; }
    public boolean lessEqual(Real r) { return v <= r.v; }

    /** Whole numbers without a fraction ("100"), others as Java writes a double ("67.5"). */
    public String toString() {
        if (v == (long) v) return String.valueOf((long) v);
        return String.valueOf(v);
    }
}
