/*
 * Holds composable lambdas that draw TallAndWideBanner from preview cards, each wrapped in a
 * material3 Surface. Only the internal surface lambdas are used from outside, and each calls one
 * private builder. Every builder passes false and 0 positionally, the shared rainbowPainter, and a
 * LazyGridState from rememberLazyGridState. That call must run during composition, so these
 * lambdas only work when invoked from composable code.
 */
package com.renvalio.serp.brazepromotions.ui.composable

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable

object TallAndWideBannerSingletons {

    /**
     * Builds the banner from CreatePreviewCard(true); the grid state is remembered at this call
     * site in the composition.
     */
    private val tallBannerTrue = @Composable {
        TallAndWideBanner(
            CreatePreviewCard(true),
            false,
            0,
            rememberLazyGridState(),
            painter = rainbowPainter,
        )
    }

    /**
     * The Surface provides the background and content colour that the banner draws over.
     */
    internal val surfaceTallBanner = @Composable {
        androidx.compose.material3.Surface() {
            tallBannerTrue()
        }
    }

    /**
     * This builder matches tallBannerTrue except that its card is created with false.
     */
    private val tallBannerFalse = @Composable {
        TallAndWideBanner(
            CreatePreviewCard(false),
            false,
            0,
            rememberLazyGridState(),
            painter = rainbowPainter,
        )
    }

    internal val surfaceTallBannerFalse = @Composable {
        androidx.compose.material3.Surface() {
            tallBannerFalse()
        }
    }

    private val tallBannerAlt = @Composable {
        TallAndWideBanner(
            CreatePreviewCard(true),
            false,
            0,
            rememberLazyGridState(),
            painter = rainbowPainter,
        )
    }

    internal val surfaceTallBannerAlt = @Composable {
        androidx.compose.material3.Surface() {
            tallBannerAlt()
        }
    }
}
