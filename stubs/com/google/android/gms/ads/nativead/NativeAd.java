// Stand-in for com.google.android.gms.ads.nativead.NativeAd (Google Mobile Ads SDK): a loaded native ad.
// The stand-in AdLoader fills no ad, so no instance is ever made here.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    /**
     * Releases the ad.
     */
    public abstract void destroy();

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
