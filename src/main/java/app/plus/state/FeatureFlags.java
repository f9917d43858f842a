/*
 * isEnabled takes no input and always returns true, so any code guarded by it always runs.
 */
package app.plus.state;

public final class FeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
