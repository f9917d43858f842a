/*
 * Holds the MitIdAgeVerificationViewModel's fully qualified class name in a public, non-final
 * static string.
 */
package com.privomex.age.verification.ui.mitid;

public final class MitIdViewModelKeys {
    public static String viewModelClassName = "com.privomex.age.verification.ui.mitid.MitIdAgeVerificationViewModel";
}
