package com.renvalio.serp.brazepromotions.ui.composable

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import coil3.ColorImage
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope
import app.display.BrandPalette

/**
 * Each sample is a composable lambda held as a value, so a preview host can take it without a new
 * function.
 */
internal object SerpPromoBannerPastelPreviews {

    val shortTitleSurface: @Composable () -> Unit = {
        Surface {
            // isDarkTheme follows the system setting, so each preview renders in whatever theme
            // the host uses instead of a fixed one.
            SerpPromoBannerPastel(
                brandName = "Short Title",
                brandColor = BrandPalette.Turmeric,
                title = "This is a two-line message that should wrap correctly and not be truncated.",
                body = "https://www.example.com/promotion1.png",
                hasCta = true,
                ctaText = "See details",
                isDarkTheme = isSystemInDarkTheme(),
                showHeader = true,
                isAnOfferPageUrl = true,
            )
        }
    }

    val longTitleSurface: @Composable () -> Unit = {
        Surface {
            // The brand name here is long enough to wrap, to check it doesn't squeeze the two-line
            // title.
            SerpPromoBannerPastel(
                brandName = "This is a very long title that will take up two lines",
                brandColor = BrandPalette.Berry,
                title = "This subtitle should still appear correctly on two lines without being shrunk.",
                body = "https://www.example.com/promotion1.png",
                hasCta = true,
                ctaText = "See details",
                isDarkTheme = isSystemInDarkTheme(),
                showHeader = true,
                isAnOfferPageUrl = true,
            )
        }
    }

    val ctaSurface: @Composable () -> Unit = {
        Surface {
            // Passing null for title covers the no-subtitle case, where the CTA and the wrapping
            // brand name must still fit.
            SerpPromoBannerPastel(
                brandName = "Title with a CTA but no subtitle, long enough to wrap two lines and still show the CTA",
                brandColor = BrandPalette.Latte,
                title = null,
                body = "https://www.example.com/promotion1.png",
                hasCta = true,
                ctaText = "This is a clickable text",
                isDarkTheme = isSystemInDarkTheme(),
                showHeader = false,
                isAnOfferPageUrl = true,
            )
        }
    }

    /**
     * Realistic lowercase copy with the header hidden, to check spacing without it.
     */
    val valentinesSurface: @Composable () -> Unit = {
        Surface {
            SerpPromoBannerPastel(
                brandName = "Say it with Bubbly",
                brandColor = BrandPalette.Orange,
                title = "buy one bottle of Prosecco get another bottle for free",
                body = "https://www.example.com/promotion1.png",
                hasCta = true,
                ctaText = "Valentines night sorted",
                isDarkTheme = isSystemInDarkTheme(),
                showHeader = false,
                isAnOfferPageUrl = true,
            )
        }
    }

    // Loading slot for SubcomposeAsyncImage; the colour image is built but not shown.
    val loadingPlaceholder: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
        { ColorImage(color = Color.LightGray.toArgb()) }
}
