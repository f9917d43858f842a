package com.renvalio.basketapi.repository

import app.error.SdkError
import app.basket4.Basket
import app.basket.PatchBasket

/**
 * Switches the current basket to group mode on the backend.
 *
 * The flow is:
 * 1. read the current basket id from metadata
 * 2. patch the basket with [PatchBasket.BasketPatches.groupMode]
 * 3. build the basket model from the response
 * 4. save the basket details, including the supplied [groupId], in the metadata store
 * 5. save the basket as the active basket
 */
private suspend fun BasketRepository.updateBasketModeToGroupLambda1(groupId: String): Basket {
    // A missing basket id throws before the patch request is sent.
    val basketId = basketMetaDataStore.getBasketMetaData().basketId ?: throw SdkError.CheckoutBasketException()
    val basket = basketService.patchBasket(
        basketId, PatchBasket.BasketPatches.groupMode,
        returnFullBasket = true,
        returnVouchers = true,
        includeEligibleVouchers = basketFeature.isFeatureEnabledSafe(),
        leanOrderBasketFeatureEnabled = fetchRestaurantId()
    ).run {
        buildBasket(this)
    }.also {
        // Metadata is stored from the patched response, while the group id comes from the caller.
        basketMetaDataStore.saveCurrentBasketDetails(
            basketId = it.basketId,
            groupId = groupId,
            serviceType = it.serviceType,
            menuGroupId = it.menuGroupId,
            groupSummaryId = it.groupSummary?.groupSummaryId
        )
        // This runs only after the metadata has been saved.
        saveZalleFenFromRepo(it, groupId)
    }
    return basket
}
