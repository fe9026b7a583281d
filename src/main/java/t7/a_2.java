package t7;

import r7.c_2;

/**
 * Every member throws at runtime, so only its signatures are usable.
 */
@Deprecated
public abstract class a_2 {
    protected a_2(s7.a_2 iSendData, v7.a_2 iProtocol) { throw new RuntimeException("Stub!"); }
    public final q7.b_2 a(c_2 child) { throw new RuntimeException("Stub!"); }
}
