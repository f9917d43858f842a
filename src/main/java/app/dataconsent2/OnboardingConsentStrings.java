/*
 * Maps ten onboarding consent names to int values in public static, non-final fields. Because the
 * fields are not final, callers read each value at run time rather than getting it inlined. Values
 * rise in the same order as the names sort.
 */
package app.dataconsent2;

public final class OnboardingConsentStrings {
    public static int onboarding_consent_accept_all = 2132020020;
    public static int onboarding_consent_accept_required = 2132020021;
    /**
     * The four desc fields are consecutive, so desc_n equals 2132020021 + n; for example, desc_3
     * is 2132020024, as long as no field is reassigned.
     */
    public static int onboarding_consent_desc_1 = 2132020022;
    public static int onboarding_consent_desc_2 = 2132020023;
    public static int onboarding_consent_desc_3 = 2132020024;
    public static int onboarding_consent_desc_4 = 2132020025;
    public static int onboarding_consent_privacy_desc = 2132020026;
    public static int onboarding_consent_subtitle = 2132020027;
    public static int onboarding_consent_title = 2132020028;
    public static int onboarding_cookie_statement = 2132020029;
}
