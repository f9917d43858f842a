/*
 * Holds ready-made composable lambdas that draw BannerModalBottomSheet with fixed sample title,
 * body, image URL and button labels. Only the two internal Surface wrappers are reachable from
 * outside; each one calls its private content lambda. The two variants differ only in their button
 * labels: one pairs a long primary label with "Show T&C", the other pairs "OK" with "Show more".
 */
package com.renvalio.serp.brazepromotions.ui.composable

import androidx.compose.runtime.Composable

object BrazeModalBottomSheetSingletons {
    private val bannerModalTermsContent = @Composable {
        BannerModalBottomSheet(
            title = "New deals for Hayu!",
            body = "We launch new deals based on tasty occasions with Hayu! \nKeep your eye on us.",
            imageUrl = "https://cdn.example/images/banner.gif",
            primaryButtonText = "This is really long label for title",
            secondaryButtonText = "Show T&C",
        )
    }

    /**
     * The material Surface gives the sheet a background and content colour. The content lambda
     * runs inside it, so it composes only when this lambda is invoked.
     */
    internal val surfaceBannerModalTerms = @Composable {
        androidx.compose.material.Surface() {
            bannerModalTermsContent()
        }
    }

    private val bannerModalOkContent = @Composable {
        BannerModalBottomSheet(
            title = "New deals for Hayu!",
            body = "We launch new deals based on tasty occasions with Hayu! \nKeep your eye on us.",
            imageUrl = "https://cdn.example/images/banner.gif",
            primaryButtonText = "OK",
            secondaryButtonText = "Show more",
        )
    }

    /**
     * This is the same wrapper as surfaceBannerModalTerms, but around the short "OK" variant.
     */
    internal val surfaceBannerModalOk = @Composable {
        androidx.compose.material.Surface() {
            bannerModalOkContent()
        }
    }
}
