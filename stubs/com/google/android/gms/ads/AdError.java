// Stand-in for Google Mobile Ads' AdError (not served): the stand-in never fails, so none is made.
package com.google.android.gms.ads;

public class AdError {
}
