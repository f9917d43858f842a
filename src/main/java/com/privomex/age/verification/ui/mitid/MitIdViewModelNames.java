/*
 * Stores the same MitIdAgeVerificationViewModel class name string as MitIdViewModelKeys.
 */
package com.privomex.age.verification.ui.mitid;

public final class MitIdViewModelNames {
    public static String viewModelClassName = "com.privomex.age.verification.ui.mitid.MitIdAgeVerificationViewModel";
}
