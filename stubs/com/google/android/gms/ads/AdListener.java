// Stand-in for the Google Mobile Ads listener: D() is called when an ad closes, N() when one loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void D() {
    }

    public void N() {
    }
}
