/*
 * Chooses which progress bar to show. The top-up banner mapper is always asked first. Only when it
 * returns null does the offer progress bar mapper build the state from the basket, the offer
 * notifications, the store-front type and the free item rewards.
 */
package com.renvalio.menu.model.mapper

import app.basket4.Basket
import businesstype.BusinessType
import app.domain.CategoryItem
import app.basket.display.ProgressBarState
import app.basket.display.ProgressBarType
import javax.inject.Inject
import app.menu.OfferNotifications

internal class ProgressBarMapper @Inject constructor(
    private val topUpProgressBarMapper: TopUpBannerMapper2,
    private val offerProgressBarMapper: OfferProgressBarMapper,
) {

    suspend fun mapProgressBars(
        basket: Basket?,
        offerNotifications: OfferNotifications?,
        storeFrontType: BusinessType?,
        isBasketActive: Boolean?,
        forBasketDisplay: Boolean = false,
        onStartIconClick: ((ProgressBarType) -> Unit)? = null,
        onEndIconClick: ((ProgressBarType) -> Unit)? = null,
        freeItemRewards: List<CategoryItem> = emptyList(),
    ): ProgressBarState? {

        // The icon click callbacks and forBasketDisplay go only to the top-up bar.
        // offerNotifications, storeFrontType, isBasketActive and freeItemRewards go only to the
        // offer bar.
        val topUpProgressBar = topUpProgressBarMapper.mapTopUpBanner(
            basket = basket,
            forBasketDisplay = forBasketDisplay,
            onStartIconClick = onStartIconClick,
            onEndIconClick = onEndIconClick,
        )

        return topUpProgressBar ?: offerProgressBarMapper.mapOfferProgressBarState(
            basket = basket,
            offerNotifications = offerNotifications,
            storeFrontType = storeFrontType,
            isBasketActive = isBasketActive,
            freeItemRewards = freeItemRewards,
        )
    }
}
