// Stand-in for Google Mobile Ads' InitializationStatus (not served): nothing of it is read.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
