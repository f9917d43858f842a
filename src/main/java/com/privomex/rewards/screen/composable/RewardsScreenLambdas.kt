/*
 * Provides a composable lambda with an AnimatedVisibilityScope receiver, for animated content,
 * whose only call is SetTranslucentStatusBar.
 */
package com.privomex.rewards.screen.composable

import androidx.compose.runtime.Composable
import com.renvalio.utilities.compose.SetTranslucentStatusBar
import androidx.compose.animation.AnimatedVisibilityScope

internal object RewardsScreenLambdas {

    val rewardsScreenLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        // Make the status bar translucent.
        SetTranslucentStatusBar()
    }
}
