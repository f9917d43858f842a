/*
 * Assembles the top-up carousel model from top-up state: a header from TopUpOrderHeaderFactory and
 * one card per partner from TopUpPartnerCardFactory. It returns null when the information is
 * absent, the timer provider reports no remaining time, the partner list is empty or the feature
 * variant is DISABLED.
 */
package topup

import androidx.compose.runtime.internal.StabilityInferred
import app.basket5.TopUpState
import app.order.model.OrderTopUpOrderUiModel
import app.order.ui.TopUpTimer
import com.renvalio.experiment.fullstack.OrdersTopUpFeature
import currency.CurrencyFormatter

@StabilityInferred(parameters = 0)
class TopUpPartnerCarouselFactory(
    private val ordersTopUpFeature: OrdersTopUpFeature,
    private val topUpOrderHeaderFactory: TopUpOrderHeaderFactory,
    private val topUpPartnerCardFactory: TopUpPartnerCardFactory,
    private val moneyFormatter: CurrencyFormatter,
    private val topUpRemainingTimeProvider: TopUpTimer,
) {
    suspend fun make(
        carouselInformation: TopUpState.TopUpInformation?,
        moreInfoAction: () -> Unit,
        topUpOrderEventViewAction: (() -> Unit)? = null,
        isMenuLoading: Boolean = false,
    ): OrderTopUpOrderUiModel? {
        val information = carouselInformation ?: return null
        // Remaining time is read before the variant check, so a null from the provider stops the
        // build even for enabled variants.
        val remainingTime = topUpRemainingTimeProvider.remainingSeconds(information) ?: return null
        if (information.partners.isEmpty()) return null
        val variant = ordersTopUpFeature.getTopUpOrderVariant()
        if (variant == OrdersTopUpFeature.OrdersTopUpVariant.DISABLED) return null
        // Only the UI_TIMER variant shows the countdown; any other enabled variant still builds
        // the carousel without it.
        val shouldShowTimer = variant == OrdersTopUpFeature.OrdersTopUpVariant.UI_TIMER

        // The minimum order value is formatted here, so the header receives display text rather
        // than a number.
        val headerModel = topUpOrderHeaderFactory.create(
            information.expiresAt,
            moneyFormatter.formatWithTruncation(information.topUpMinimumOrderValue, withTruncation = true),
            shouldShowTimer,
            remainingTime,
            moreInfoAction,
        )
        val topUpPartners = information.partners.map { topUpPartnerCardFactory.create(it) }
        return OrderTopUpOrderUiModel(headerModel, topUpPartners, isMenuLoading, topUpOrderEventViewAction)
    }
}
