/*
 * Reports a feature that is fixed on, since isEnabled() returns true on every call.
 */
package app.restaurantinfo;

public final class FeatureAlwaysEnabled {

    public static boolean isEnabled() {
        return true;
    }
}
