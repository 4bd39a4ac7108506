// Stand-in for Google Mobile Ads, which is not served here: a load is answered at once, as there
// is no network; show uses the loaded ad up and closes it at once, telling the listener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public int loads;
    public int shows;
    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loads++;
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            shows++;
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
