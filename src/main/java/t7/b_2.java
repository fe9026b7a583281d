package t7;

@Deprecated
public class b_2 extends a_2 {
    /**
     * Passes null for both base arguments, then throws like the base.
     */
    public b_2() { super(null, null); throw new RuntimeException("Stub!"); }
}
