package app.ipc;

/**
 * A class which wraps a Binder and defines a general protocol
 * for listening to a caller's interactions.
 */
public class InterfaceStub extends android.os.Binder implements android.os.IInterface
{
    /**
     * attachInterface registers this object for the descriptor, so lookups in the same process by
     * that descriptor get it back directly.
     */
    protected InterfaceStub(java.lang.String descriptor)
    {
        attachInterface(this, descriptor);
    }

    @Override
    public final android.os.IBinder asBinder()
    {
        return this;
    }

    /**
     * Without an override, every dispatched call throws NullPointerException.
     */
    protected boolean dispatchTransaction(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
    {
        // Subclasses handle their own transaction codes
        throw null;
    }

    @Override
    public final boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
            throws android.os.RemoteException
    {
        // Codes above LAST_CALL_TRANSACTION go to Binder's own handling first, and only unhandled
        // ones reach dispatchTransaction. Call-range codes must start with the matching interface
        // token, or enforceInterface throws SecurityException.
        if (code > android.os.IBinder.LAST_CALL_TRANSACTION)
        {
            if (super.onTransact(code, data, reply, flags))
            {
                return true;
            }
        }
        else
        {
            data.enforceInterface(getInterfaceDescriptor());
        }

        return dispatchTransaction(code, data, reply, flags);
    }
}
