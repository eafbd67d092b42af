// Stand-in for Google Mobile Ads (not served here): hears an ad load and close.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
