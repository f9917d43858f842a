/*
 * Holds composable lambdas that render VoucherBannerCard in four states: detailedBanner with a
 * consumer named Max Mustermann, or simpleBanner with null data. Each lambda passes a single no-op
 * String callback as onVoucherClick, so clicking does nothing. The two consumer lambdas use the
 * Alt callbacks, and the two plain lambdas use the others.
 */
package app.ui.preview

import androidx.compose.runtime.Composable
import com.torrevel.sdk.data.api.models.Banner
import com.torrevel.sdk.data.api.models.ConsumerData

internal object VoucherBannerPreviews {

    /**
     * Each of the four handlers discards its String, and each lambda passes exactly one of them.
     */
    private val onVoucherDismiss: (String) -> Unit = {}

    private val onVoucherDismissAlt: (String) -> Unit = {}

    private val onVoucherRedeem: (String) -> Unit = {}

    private val onVoucherRedeemAlt: (String) -> Unit = {}

    internal val voucherBannerPreviewWithConsumer: @Composable () -> Unit = {
        VoucherBannerCard(
            banner = detailedBanner,
            data = ConsumerData(firstName = "Max", lastName = "Mustermann"),
            onVoucherClick = onVoucherRedeemAlt
        )
    }

    internal val voucherBannerPreviewWithConsumerAlt: @Composable () -> Unit = {
        VoucherBannerCard(
            banner = detailedBanner,
            data = ConsumerData(firstName = "Max", lastName = "Mustermann"),
            onVoucherClick = onVoucherDismissAlt
        )
    }

    internal val voucherBannerPreview: @Composable () -> Unit = {
        VoucherBannerCard(
            banner = simpleBanner,
            data = null,
            onVoucherClick = onVoucherDismiss
        )
    }

    internal val voucherBannerPreviewAlt: @Composable () -> Unit = {
        VoucherBannerCard(
            banner = simpleBanner,
            data = null,
            onVoucherClick = onVoucherRedeem
        )
    }
}
