// Stand-in for com.google.android.gms.ads.AdLoader (Google Mobile Ads SDK). There is no ad service here:
// a load fills no ad, so the native-ad listener is never called and the screens show their content
// without ads. The app registers no AdListener, so there is no failure to report.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {

    private AdLoader() {
    }

    /**
     * Requests up to maxNumberOfAds native ads. No ad is ever filled, so nothing is delivered.
     */
    public void loadAds(AdRequest adRequest, int maxNumberOfAds) {
    }

    /**
     * A load finishes at once (with no fill), so the loader is never busy.
     */
    public boolean isLoading() {
        return false;
    }

    public static class Builder {

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}
