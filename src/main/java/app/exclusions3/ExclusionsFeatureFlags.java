/*
 * Reports the exclusions feature as enabled by always returning true.
 */
package app.exclusions3;

public final class ExclusionsFeatureFlags {
    public static boolean isExclusionsEnabled() {
        return true;
    }
}
