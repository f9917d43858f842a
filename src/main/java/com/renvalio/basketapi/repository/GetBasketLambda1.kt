/*
 * Fetches the active basket from the backend with a forced refresh, using the stored basket id, an
 * optional session id and a group flag, then builds the model and rejects an empty group.
 */
package com.renvalio.basketapi.repository

import app.error.SdkError
import app.basket4.Basket
import app.order.GroupingMode

private suspend fun BasketRepository.getBasketLambda1(groupingMode: GroupingMode): Basket {
    val basketMetaDataDto = basketMetaDataStore.getBasketMetaData()
    val basketId = basketMetaDataDto.basketId ?: throw SdkError.CheckoutBasketException()
    // the metadata is read a second time for the group id
    val groupId = basketMetaDataStore.getBasketMetaData().valviVanId
    val isFeatureEnabled = multiLanguageFeature.isFeatureEnabledSafe()
    // The session id stays null unless the multi-language feature check returns true.
    val sessionId = when {
        isFeatureEnabled -> multiLanguageConsentProvider.get()
        else -> null
    }

    // The group flag is sent as true or null, never false; for example, a non-GROUP mode with a
    // blank group id gives null.
    val group = when {
        groupingMode == GroupingMode.GROUP -> true
        !groupId.isNullOrBlank() -> true // a non-blank group id also requests the group basket
        else -> null
    }

    val basket = basketService.getBasket(
        basketId, sessionId, group,
        forceRefresh = true,
        showUnspecifiedMenuItems = experimentService.isFeatureEnabledSafe(),
        leanOrderBasketFeatureEnabled = fetchRestaurantId()
    ).run {
        buildBasket(this, groupingMode)
    }
    when {
        // Only GROUP mode can fail here, when participants is a non-null empty list; a null
        // summary passes.
        groupingMode == GroupingMode.GROUP && basket.groupSummary?.participants?.isEmpty() == true -> throw SdkError.EmptyGroupException()
    }
    return basket
}
