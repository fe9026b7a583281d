// Stand-in for Google Mobile Ads' banner AdView (not served): a plain empty view; loading shows nothing.
// As it shows nothing, it measures as an empty view of height 0 (the width it is offered), so a
// wrap_content container beside a weighted list takes no room from it.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
