package app.ipc;

/**
 * A class which wraps an IBinder and defines a general protocol
 * for interacting with it.
 */
public class RemoteProxy implements android.os.IInterface
{
    private final android.os.IBinder binder;
    private final java.lang.String descriptor;

    protected RemoteProxy(android.os.IBinder binder, java.lang.String descriptor)
    {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final android.os.IBinder asBinder()
    {
        return binder;
    }

    /**
     * Every request parcel starts with the descriptor token. A receiver that calls
     * enforceInterface, as InterfaceStub does for call-range codes, checks this token before
     * reading the arguments.
     */
    protected final android.os.Parcel obtainRequestParcel()
    {
        var parcel = android.os.Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * Sends a request to the binder interface represented by the proxy
     * object, performing an exception check on the response parcel.
     *
     * @param code The transaction code to query against the binder.
     * @param data The parcel containing the information to
     * send in the request to the binder.
     * @throws android.os.RemoteException An
     * exception duplicated from the service.
     */
    protected final void transactChecked(int code, android.os.Parcel data)
            throws android.os.RemoteException
    {
        // Both parcels are recycled in the finally block, so this method owns data once called.
        // Callers must not reuse or recycle it afterwards.
        var reply = android.os.Parcel.obtain();

        try
        {
            binder.transact(code, data, reply, 0);
            // readException rethrows an exception the service wrote into the reply. An empty
            // success reply returns normally.
            reply.readException();
        }
        finally
        {
            data.recycle();
            reply.recycle();
        }
    }

    /**
     * Sends a one-way command to the binder interface represented by the proxy
     * object.
     *
     * @param command The transaction code to send to the binder.
     * @param data The parcel containing the information to
     * send in the command to the binder.
     */
    protected final void transactOneway(int command, android.os.Parcel data)
    {
        int flags = android.os.IBinder.FLAG_ONEWAY;

        try
        {
            // A one-way transaction has no reply parcel and does not wait for the service to
            // finish.
            binder
                    .transact(command, data, null, flags);
        }
        catch (android.os.RemoteException e)
        {
            // Rethrown unchecked, so the method declares no throws clause
            throw sneakyThrow(e);
        }
        finally
        {
            data.recycle();
        }
    }

    /**
     * At the call site T is inferred as RuntimeException, so a checked RemoteException escapes
     * without a throws clause. The return type only lets callers write "throw"; the method never
     * returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends java.lang.Throwable> java.lang.RuntimeException sneakyThrow(java.lang.Throwable thrown)
            throws T
    {
        throw (T) thrown;
    }
}
