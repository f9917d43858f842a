/*
 * Builds the progress-bar state for the basket tray's minimum-order-value banner from a Basket.
 * mapTopUpBanner reads the basket's top-up minimum order value and the remaining spend from its
 * prompts. It formats amounts with the injected CurrencyFormatter in the basket's currency and
 * returns null, Completed or InProgress. The two click callbacks are only forwarded to the icons,
 * and nothing is stored between calls.
 */
package com.renvalio.menu.model.mapper

import app.basket.display.OfferIcon
import app.basket.display.ProgressBarState
import app.basket.display.ProgressBarType
import app.basket4.Basket
import app.linkify.FormatArg
import app.linkify.UiText
import app.resources4.StringResources2
import currency.ApiCurrency
import currency.CurrencyFormatter
import drawables.PieIconIds

/**
 * Mapper responsible for mapping top-up information from a [Basket] to a [ProgressBarState].
 *
 * The banner is used to display progress towards the minimum order value (MOV).
 */
class TopUpBannerMapper2(
    private val moneyFormatter: CurrencyFormatter,
) {
    /**
     * forBasketDisplay only chooses which string resource the Completed message uses; InProgress
     * uses the same text either way.
     */
    fun mapTopUpBanner(
        basket: Basket?,
        forBasketDisplay: Boolean,
        onStartIconClick: ((ProgressBarType) -> Unit)?,
        onEndIconClick: ((ProgressBarType) -> Unit)?,
    ): ProgressBarState? =
        basket
            ?.let { checkoutStateInstance ->
                val minimumOrderValue = checkoutStateInstance.topUp?.minimumOrderValue
                // This is the amount still to spend. Below it is held in currentProgress and
                // compared directly with minimumOrderValue.
                val remainingSpendForDeliveryBenefit =
                    checkoutStateInstance.norsaRix.prompts?.remainingSpendForDeliveryBenefit

                // Both values are required, so a missing top-up or prompts block yields no banner.
                if (minimumOrderValue != null && remainingSpendForDeliveryBenefit != null) {
                    val apiCurrency = ApiCurrency.fromCode(checkoutStateInstance.currency)
                    val currentProgress = remainingSpendForDeliveryBenefit
                    val targetProgress = minimumOrderValue
                    // The bar type carries the full target, formatted without truncation, and is
                    // shared by the Completed and InProgress states.
                    val progressBarState =
                        ProgressBarType.TopUpProgress(
                            moneyFormatter.formatCurrency(
                                value = targetProgress,
                                withTruncation = false,
                                originApiCurrency = apiCurrency,
                            ),
                        )

                    val startIcon =
                        OfferIcon.DrawableIcon(
                            PieIconIds.ic_pie_travel_transport_bike,
                            onClick = onStartIconClick,
                        )

                    // Branches are checked in order with exact Double equality. Remaining equal to
                    // the target means nothing has been spent, so no banner is shown. This also
                    // catches a target of 0.0 with 0.0 remaining before the Completed branch or
                    // the division below is reached.
                    when {
                        // Nothing spent towards the minimum order value yet
                        currentProgress == targetProgress -> null

                        // Mov met
                        currentProgress == 0.0 -> {
                            val message =
                                when (forBasketDisplay) {
                                    true -> UiText.fromStringRes(StringResources2.basket_basket_tray_top_up_mov_reached)
                                    false -> UiText.fromStringRes(StringResources2.menu_basket_tray_top_up_mov_reached)
                                }
                            ProgressBarState.Completed(
                                progressBarType = progressBarState,
                                description = message,
                                startIcon = startIcon,
                            )
                        }

                        // Remaining spend towards Min Order Value
                        else -> {
                            // Unlike the target in the bar type, the remaining amount is formatted
                            // with truncation.
                            val formattedRemaining =
                                moneyFormatter.formatCurrency(
                                    value = currentProgress, // remaining / shortfall
                                    withTruncation = true,
                                    originApiCurrency = apiCurrency,
                                )

                            // This is the fraction already spent: a target of 15.0 with 6.0
                            // remaining gives (15.0 - 6.0) / 15.0 = 0.6.
                            val progressValue =
                                ((targetProgress - currentProgress) / targetProgress).toFloat()

                            // Only the in-progress state gets an end info icon, wired to
                            // onEndIconClick.
                            ProgressBarState.InProgress(
                                progressBarType = progressBarState,
                                description =
                                    UiText.fromStringRes(
                                        resId = StringResources2.basket_tray_container_topup_overlay_title,
                                        FormatArg.StringArg(value = formattedRemaining),
                                    ),
                                progress = progressValue,
                                startIcon = startIcon,
                                endIcon =
                                    OfferIcon.DrawableIcon(
                                        PieIconIds.ic_pie_alert_info_info_circle,
                                        onClick = onEndIconClick,
                                    ),
                            )
                        }
                    }
                } else {
                    null
                }
            }
}
