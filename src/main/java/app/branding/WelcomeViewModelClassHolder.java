package app.branding;

/**
 * Same value as WelcomeViewModelClassName. Change both together so they never point at different
 * classes.
 */
public final class WelcomeViewModelClassHolder {

    /**
     * Fully qualified name of the welcome view model class.
     */
    public static String welcomeViewModelClassName =
            "com.renvalio.onboarding.ui.welcome.WelcomeViewModel";
}
