/*
 * Feature switch that is fixed on: isEnabled always returns true.
 */
package reorder;

public final class ReorderFeature {
    public static boolean isEnabled() {
        return true;
    }
}
