/*
 * Supplies fixed composable preview content for OverlayBannerCard: a gift icon and four card
 * setups, each inside a centered Box padded by 24dp. Three setups share overlaySampleBanner with a
 * named ConsumerData, and one passes null data with the compact banner. Each card's onVoucherClick
 * forwards the received string to its own private handler in this object.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torrevel.sdk.data.api.models.ConsumerData
import app.icons.AdditionalProducts
import holders.Defaults

/**
 * Each lambda is built once when this object initializes, so every caller gets the same instance
 * instead of a new lambda on each recomposition.
 */
// the compact sample the no-consumer preview names: the card's minimal sample
private val compactBanner = previewBanner

internal object OverlayBannerCardSingletons {

    /**
     * The tint is read from MaterialTheme when the icon composes, so it follows whichever theme
     * wraps the caller.
     */
    val giftIconLambda: @Composable () -> Unit = {
        Icon(
            painter = AdditionalProducts.getIcon(Defaults.holder),
            contentDescription = "Geschenk",
            modifier = Modifier.size(80.dp),
            tint = MaterialTheme.colorScheme.primary
        )
    }

    private fun onNullInput(input: String) {}

    private fun onMaxInput(input: String) {}

    private fun onMaxAltInput(input: String) {}

    private fun onAnnaInput(input: String) {}

    val maxBannerLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier.padding(24.dp),
            contentAlignment = Alignment.Center
        ) {
            OverlayBannerCard(
                banner = overlaySampleBanner,
                data = ConsumerData(firstName = "Max", lastName = "Mustermann"),
                onVoucherClick = { onMaxInput(it) }
            )
        }
    }

    /**
     * Same banner and consumer as maxBannerLambda; only the voucher handler differs, onMaxAltInput
     * instead of onMaxInput.
     */
    val maxBannerAltLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier.padding(24.dp),
            contentAlignment = Alignment.Center
        ) {
            OverlayBannerCard(
                banner = overlaySampleBanner,
                data = ConsumerData(firstName = "Max", lastName = "Mustermann"),
                onVoucherClick = { onMaxAltInput(it) }
            )
        }
    }

    val nullDataBannerLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier.padding(24.dp),
            contentAlignment = Alignment.Center
        ) {
            // Null data paired with compactBanner shows the card with no consumer details.
            OverlayBannerCard(banner = compactBanner, data = null, onVoucherClick = { onNullInput(it) })
        }
    }

    /**
     * Because fillMaxWidth comes before padding, the Box spans the full available width and the
     * card is centered 24dp in from each edge, while the other setups' Box only wraps the card.
     */
    val annaBannerLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            contentAlignment = Alignment.Center
        ) {
            OverlayBannerCard(
                banner = overlaySampleBanner,
                data = ConsumerData(firstName = "Anna", lastName = "Schmidt"),
                onVoucherClick = { onAnnaInput(it) }
            )
        }
    }
}
