package app.ipc;

public final class ReceiverCompat extends androidx.core.content.ContextCompat
{
    /**
     * Registers a receiver for the broadcasts matching <var>filter</var>,
     * passing the exported flag when receiver flags are supported.
     *
     * @param context The context to register the receiver.
     * @param receiver The BroadcastReceiver to handle the broadcast.
     * @param filter Selects the Intent broadcasts to be received.
     *
     * @return The first sticky intent found that matches <var>filter</var>,
     *         or null if there are none.
     */
    @com.google.errorprone.annotations.ResultIgnorabilityUnspecified
    @java.lang.Deprecated
    public static android.content.Intent registerReceiverCompat(android.content.Context context, android.content.BroadcastReceiver receiver, android.content.IntentFilter filter)
    {
        // The same check guards the branch and picks the flag, so inside it RECEIVER_EXPORTED is
        // always passed. Otherwise the two-argument overload, which takes no flags, is used.
        if (app.bible.SdkVersion.isApiLevelAtLeast(33))
            return context.registerReceiver(receiver, filter, app.bible.SdkVersion.isApiLevelAtLeast(33) ? android.content.Context.RECEIVER_EXPORTED : 0);

        return context.registerReceiver(receiver, filter);
    }
}
