// Stand-in for UMP's ConsentForm (not served): only its dismissed listener is named.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
