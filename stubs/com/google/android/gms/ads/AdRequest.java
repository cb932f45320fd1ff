// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK): the request passed to
// AdLoader.loadAds. The app sets no targeting, so it carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
