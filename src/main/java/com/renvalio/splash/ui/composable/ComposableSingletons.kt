package com.renvalio.splash.ui.composable

import androidx.compose.runtime.Composable

/**
 * Caches the splash screen composable lambdas in static fields.
 */
internal object ComposableSingletons {
    /**
     * Each lambda is created once here and the same instance is returned on every access.
     */
    val splashScreenItemLambda =
        @Composable {
            GlobalTkwySplashScreen()
        }
    val splashScreenAltLambda =
        @Composable {
            ShortHeightSplashScreen()
        }
}
