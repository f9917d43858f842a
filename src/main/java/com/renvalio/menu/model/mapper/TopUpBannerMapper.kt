/*
 * Builds the top-up overlay with the formatted, truncated minimum order value. It does so only in
 * a top-up order flow whose tray holds no items; in every other case it returns null.
 */
package com.renvalio.menu.model.mapper

import app.domain.DomainBasketTray
import app.domain.OrderFlow
import app.domain.isTopUpFlow
import currency.CurrencyFormatter
import app.basket.display.DisplayTopUpOverlay
import javax.inject.Inject

internal class TopUpBannerMapper @Inject constructor(
    private val moneyFormatter: CurrencyFormatter,
) {

    fun toTopUpBanner(
        domainOrderFlow: OrderFlow?,
        domainBasketTray: DomainBasketTray,
    ): DisplayTopUpOverlay? =
        if (domainOrderFlow.isTopUpFlow() && domainBasketTray.numberOfItems <= 0) {
            DisplayTopUpOverlay(
                minimumForDeliveryText = moneyFormatter.formatWithTruncation(
                    value = (domainOrderFlow as OrderFlow.TopUpOrderFlow).minimumOrderValue,
                    withTruncation = true,
                ),
            )
        } else {
            null
        }

}
