// Stand-in for com.truecaller.android.sdk.legacy.TrueError (Truecaller SDK 3.x, legacy API): the failure
// a sign-in reports. The only failure of the stand-in is that Truecaller is not usable here; the app
// reads nothing from it.
package com.truecaller.android.sdk.legacy;

public class TrueError {
}
