package app.branding;

/**
 * Holds the same string as WelcomeViewModelClassHolder, so renaming the view model means updating
 * both fields.
 */
public final class WelcomeViewModelClassName {

    /**
     * Fully qualified name of the welcome view model class.
     */
    public static String welcomeViewModelClassName =
            "com.renvalio.onboarding.ui.welcome.WelcomeViewModel";
}
