/*
 * Holds preview content for the pastel promo banner. Each banner value is a composable lambda that
 * wraps one SerpPromoBannerPastel call in a Surface, using fixed copy, a brand colour and flags. A
 * separate lambda supplies a grey loading slot for an async image. All four banner previews pass
 * isPlaceholder = true and isDynamic = true, so they vary only in text, colour and text darkness.
 */
package com.renvalio.serp.brazepromotions.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope
import app.display.BrandPalette

/**
 * Being an internal object, each lambda is created once when the object is first used and is then
 * shared by every caller in the module.
 */
internal object SerpPromoBannerPastelPreviews {

    /**
     * This is the baseline case, a one-line title over a wrapping subtitle with light text on
     * Turmeric.
     */
    val shortTitleSurface: @Composable () -> Unit = {
        Surface {
            // Surface gives the banner a theme background and content colour, so it renders as it
            // would inside a themed screen.
            SerpPromoBannerPastel(
                title = "Short Title",
                background = BrandPalette.Turmeric,
                subtitle = "This is a two-line message that should wrap correctly and not be truncated.",
                imageUrl = "https://www.example.com/promotion1.png",
                isPlaceholder = true,
                isDarkText = false,
                isDynamic = true,
                callToAction = "See details",
            )
        }
    }

    /**
     * Apart from the title, this uses the same image, flags and call to action as
     * shortTitleSurface, with a different subtitle and a Berry background.
     */
    val longTitleSurface: @Composable () -> Unit = {
        Surface {
            // The title here is long enough to wrap, to check it does not squeeze the two-line
            // subtitle.
            SerpPromoBannerPastel(
                title = "This is a very long title that will take up two lines",
                background = BrandPalette.Berry,
                subtitle = "This subtitle should still appear correctly on two lines without being shrunk.",
                imageUrl = "https://www.example.com/promotion1.png",
                isPlaceholder = true,
                isDarkText = false,
                isDynamic = true,
                callToAction = "See details",
            )
        }
    }

    /**
     * This is the only preview with isDarkText = true, paired here with the Latte background.
     */
    val ctaSurface: @Composable () -> Unit = {
        Surface {
            // Passing null for subtitle covers the no-subtitle case, where the CTA and the wrapping
            // title must still fit.
            SerpPromoBannerPastel(
                title = "Title with a CTA but no subtitle, long enough to wrap two lines and still show the CTA",
                background = BrandPalette.Latte,
                subtitle = null,
                imageUrl = "https://www.example.com/promotion1.png",
                isPlaceholder = true,
                isDarkText = true,
                isDynamic = true,
                callToAction = "This is a clickable text",
            )
        }
    }

    /**
     * Realistic lowercase copy.
     */
    val valentinesSurface: @Composable () -> Unit = {
        Surface {
            // This fills title, subtitle and call to action with real campaign-style text on an
            // Orange background.
            SerpPromoBannerPastel(
                title = "Say it with Bubbly",
                background = BrandPalette.Orange,
                subtitle = "buy one bottle of Prosecco get another bottle for free",
                imageUrl = "https://www.example.com/promotion1.png",
                isPlaceholder = true,
                isDarkText = false,
                isDynamic = true,
                callToAction = "Valentines night sorted",
            )
        }
    }

    // Loading slot for SubcomposeAsyncImage: a light grey box filling the image area.
    val loadingPlaceholder: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
        { Box(modifier = Modifier.fillMaxSize().background(Color.LightGray)) }
}
