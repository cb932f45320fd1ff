// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads SDK):
// the value MobileAds.initialize hands to its listener. The app reads nothing from it.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
