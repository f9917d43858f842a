/*
 * Holds a fully qualified class name in a mutable public static String.
 */
package app.plus.state;

public final class RewardsViewModelClassNameHolder {
    public static String viewModelClassName = "com.privomex.rewards.screen.RewardsViewModel";
}
