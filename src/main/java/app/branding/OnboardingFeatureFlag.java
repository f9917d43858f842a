package app.branding;

/**
 * Onboarding feature switch. Any branch on it can only take the enabled path.
 */
public final class OnboardingFeatureFlag {

    /**
     * @return always {@code true}
     */
    public static boolean isEnabled() {
        return true;
    }
}
