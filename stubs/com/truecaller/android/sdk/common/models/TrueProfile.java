// Stand-in for com.truecaller.android.sdk.common.models.TrueProfile (Truecaller SDK 3.x): the profile a
// successful Truecaller sign-in shares. The stand-in SDK never signs in, so none is ever made here.
package com.truecaller.android.sdk.common.models;

public class TrueProfile {

    public String firstName;
    public String lastName;
    public String phoneNumber;
}
