package t7;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.params.HttpParams;

/**
 * Every member throws at runtime, so only its signatures are usable.
 */
@Deprecated
public abstract class a_2 {
    protected a_2(ClientConnectionManager iSendData, HttpParams iProtocol) { throw new RuntimeException("Stub!"); }
    public final HttpResponse a(HttpUriRequest child) { throw new RuntimeException("Stub!"); }
}
