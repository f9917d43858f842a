/*
 * Holds fixed composable lambdas that render the slim promo banner in its three card types (CTA,
 * bold and info), plus a light gray loading placeholder for async images. Each private lambda
 * builds one banner from hard-coded text, a brand palette colour and a sample image URL. The
 * matching public lambda wraps it in a Material3 Surface. Because they are properties of an
 * object, each lambda is created once and the same instance is reused by every caller.
 */
package com.renvalio.serp.brazepromotions.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.display.BrandPalette
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope
import com.privomex.serp.api.api.model.restaurantsearch.BannerType

internal object SerpPromoBannerSlimSingletons {

    /**
     * The Loading state argument is ignored. The placeholder just fills whatever bounds the image
     * slot gives it with light gray. Its receiver and parameter types fit Coil's subcompose
     * loading slot.
     */
    val loadingPlaceholderLambda: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
        {
            Box(modifier = Modifier.fillMaxSize().background(Color.LightGray))
        }

    //  Title with CTA
    private val titleCtaBannerLambda: @Composable () -> Unit = {
        SerpPromoBannerSlim(
            title = "Title with CTA, this is a long title that should wrap to two lines",
            background = BrandPalette.Turmeric,
            subtitle = "This is an optional message.",
            imageUrl = "https://www.example.com/promotion1.png",
            cardType = BannerType.SLIM_CTA,
            showPlaceholder = true,
            highContrast = isSystemInDarkTheme(),
            cta = "See details"
        )
    }

    /**
     * The Surface supplies the theme's surface colour and content colour behind the banner.
     */
    val surfaceCtaBannerLambda: @Composable () -> Unit = {
        Surface {
            // isSystemInDarkTheme is read inside composition here, so switching the system theme
            // recomposes the banner with highContrast flipped.
            titleCtaBannerLambda()
        }
    }

    //  Title as bold
    private val titleBoldBannerLambda: @Composable () -> Unit = {
        SerpPromoBannerSlim(
            title = "This is a very long title that will take up two lines",
            background = BrandPalette.Berry,
            subtitle = "This is a message that also wants to take two lines.",
            imageUrl = "https://www.example.com/promotion1.png",
            cardType = BannerType.SLIM_BOLD,
            showPlaceholder = true,
            highContrast = isSystemInDarkTheme(),
            cta = "CTA text"
        )
    }

    /**
     * Same Surface wrapping as the CTA variant, applied to the bold card.
     */
    val surfaceBoldBannerLambda: @Composable () -> Unit = {
        Surface {
            titleBoldBannerLambda()
        }
    }

    // Info
    private val titleInfoBannerLambda: @Composable () -> Unit = {
        SerpPromoBannerSlim(
            title = "This is an info title that is quite long and wants to wrap",
            background = BrandPalette.Latte,
            subtitle = "This is an informational message that is even longer and definitely wants to take two lines.",
            imageUrl = "https://www.example.com/promotion1.png",
            cardType = BannerType.SLIM_INFO,
            showPlaceholder = true,
            highContrast = isSystemInDarkTheme(),
            cta = "Some CTA"
        )
    }

    /**
     * Same Surface wrapping, applied to the info card, whose subtitle is the longest sample text.
     */
    val surfaceInfoBannerLambda: @Composable () -> Unit = {
        Surface {
            titleInfoBannerLambda()
        }
    }
}
