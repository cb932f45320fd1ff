// Stand-in for com.truecaller.android.sdk.legacy.ITrueCallback (Truecaller SDK 3.x, legacy API): the
// result callback of a Truecaller sign-in.
package com.truecaller.android.sdk.legacy;

import com.truecaller.android.sdk.common.models.TrueProfile;

public interface ITrueCallback {

    void onSuccessProfileShared(TrueProfile trueProfile);

    void onFailureProfileShared(TrueError trueError);

    void onVerificationRequired(TrueError trueError);
}
