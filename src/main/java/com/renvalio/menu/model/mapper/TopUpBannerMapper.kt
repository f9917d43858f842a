package com.renvalio.menu.model.mapper

import app.domain.DomainBasketTray
import com.renvalio.menu.domain.model.DomainOrderFlow
import app.domain.isTopUpFlow
import currency.CurrencyFormatter
import app.basket.display.DisplayTopUpOverlay
import javax.inject.Inject

internal class TopUpBannerMapper @Inject constructor(
    private val moneyFormatter: CurrencyFormatter,
) {

    /**
     * Returns a banner only in the top-up flow with an empty basket, and null otherwise.
     */
    fun toTopUpBanner(
        domainOrderFlow: DomainOrderFlow?,
        domainBasketTray: DomainBasketTray,
    ): DisplayTopUpOverlay? =
        if (domainOrderFlow.isTopUpFlow() && domainBasketTray.numberOfItems <= 0) {
            // The cast assumes isTopUpFlow() implies TopUpOrderFlow, or it throws. The minimum is
            // in minor units, with trailing zeros dropped.
            DisplayTopUpOverlay(
                minimumForDeliveryText = moneyFormatter.formatWithTruncation(
                    minorAmount = (domainOrderFlow as DomainOrderFlow.TopUpOrderFlow).minimumOrderValue,
                    truncateTrailingZeros = true,
                ),
            )
        } else {
            null
        }

}
