/*
 * Declares accessors by which an implementer exposes a BillingManager alongside five integer
 * values.
 */
package app.callback;

public interface BillingHost {
    int getCode();

    int getIndex();

    BillingManager getManager();

    int getMode();

    int getStatus();

    int getFlags();
}
