/*
 * Groups composable lambdas for the product details header so callers can pass them as stored
 * values instead of declaring composables inline. The surface lambda shows a whole header inside a
 * Surface, built from preview data with no-op callbacks and loaders that return empty strings. The
 * offer and text lambdas take an AnimatedContentScope they ignore, so they fit content slots keyed
 * by an offer or a string. The icon lambda draws the 18+ age-limit icon.
 */
package menu.productdetails.header

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.basket.display.MenuListItem
import app.energylabel.EnergyLabelEvent
import com.renvalio.imageprovider.DishImageRequest
import drawables.PieIconIds
import theme.JetTheme

object ProductDetailsHeaderComposables {
    // Preview content: a header built from default data with no-op callbacks
    private val productDetailsLambda: @Composable () -> Unit = {
        val productDetails = ProductDetailsPreviewData.headerItem()
        val onStateChange = { _: MenuListItem -> }
        val onDismiss = { }
        val onCloseClick = { }
        val onHelpClick = { }
        val interactionEvents = ProductDetailsHeaderInteractionEvents(
            onStateChange,
            onDismiss,
            onCloseClick,
            onHelpClick
        )
        val loadDescription: suspend (DishImageRequest) -> String = { "" }
        val loadAltText: suspend (DishImageRequest) -> String = { "" }
        val onItemSelected = { _: EnergyLabelEvent -> }
        ProductDetailsHeader(
            productDetails,
            loadDescription,
            loadAltText,
            interactionEvents,
            true,
            false,
            onItemSelected
        )
    }

    /**
     * Wraps the private preview header in a Material Surface, which supplies the theme's
     * background and content colour that the bare header does not set itself.
     */
    val surfaceLambda: @Composable () -> Unit = {
        Surface(content = productDetailsLambda)
    }

    /**
     * Matches the (scope, target) shape of an animated content slot, so it can be passed directly;
     * each offer target is drawn by Offer.
     */
    val offerLambda: @Composable (AnimatedContentScope, MenuListItem.ProductDetailsItem.Header.Offer) -> Unit = { _: AnimatedContentScope, offer: MenuListItem.ProductDetailsItem.Header.Offer ->
        Offer(offer)
    }

    /**
     * fillMaxWidth makes the text span the row, so TextAlign.Start lines it up with the left edge;
     * the small top padding separates it from the content above.
     */
    val textLambda: @Composable (AnimatedContentScope, String) -> Unit = { _: AnimatedContentScope, text: String ->
        val style = JetTheme.typography.body
        Text(
            text = text,
            modifier = Modifier
                .padding(
                    top = JetTheme.spacings.small.value
                )
                .fillMaxWidth(),
            color = JetTheme.colors.contentDefault,
            textAlign = TextAlign.Start,
            style = style
        )
    }

    /**
     * A null content description means accessibility services skip the icon; UI tests find it by
     * the test tag.
     */
    val headerIconLambda: @Composable () -> Unit = {
        val modifier = Modifier
            .size(28.dp)
            .testTag("PRODUCT_DETAILS_HEADER_NAME_RESTRICTED_ITEM_ICON_TAG")
        Icon(
            painterResource(PieIconIds.ic_pie_agelimit_over_18_filled),
            null,
            modifier,
            tint = JetTheme.colors.contentDefault
        )
    }
}
