/*
 * Holds two composable lambdas, each rendering MenuLandingPageShimmer, as single shared instances
 * that callers can reuse.
 */
package menu.ui.composable

import androidx.compose.runtime.Composable

public object ComposableSingletonsMenuLandingPageShimmerKt {
    // Cached lambdas for landing page shimmer.
    public val firstShimmerContent: @Composable () -> Unit = { MenuLandingPageShimmer() }

    public val secondShimmerContent: @Composable () -> Unit = { MenuLandingPageShimmer() }
}
