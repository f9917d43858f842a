/*
 * Holds the same class name as RewardsViewModelClassNameHolder, but in a separate field, so
 * reassigning one leaves the other unchanged.
 */
package app.plus.state;

public final class RewardsViewModelClassNames {
    public static String viewModelClassName = "com.privomex.rewards.screen.RewardsViewModel";
}
