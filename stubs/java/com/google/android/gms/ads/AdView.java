// Stand-in for Google Mobile Ads, which is not served here: a plain view that counts its loads,
// each answered at once, as there is no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public int loads;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Needs no ad size or unit id to be set first, where the library throws without them.
     */
    public void loadAd(AdRequest request) {
        loads++;
    }
}
