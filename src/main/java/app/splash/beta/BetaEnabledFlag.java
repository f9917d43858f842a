/*
 * isBetaEnabled returns true on every call, with no condition or state checked.
 */
package app.splash.beta;

public final class BetaEnabledFlag {
    public static boolean isBetaEnabled() {
        return true;
    }
}
