// Stand-in for com.google.android.gms.ads.initialization.OnInitializationCompleteListener (Google Mobile
// Ads SDK): the callback of MobileAds.initialize.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
