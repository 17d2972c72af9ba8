// Stand-in for the Google Mobile Ads listener, called when an ad closes or loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
