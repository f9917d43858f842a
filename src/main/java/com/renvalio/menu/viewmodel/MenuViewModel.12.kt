package com.renvalio.menu.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import app.basket4.Basket
import basketstate.isOrderEditing
import com.renvalio.analytics.EventLogger
import com.renvalio.menu.domain.AddToBasket
import com.renvalio.menu.domain.AddToBasketUseCase
import com.renvalio.menu.domain.purchase.AddToPurchase
import com.renvalio.menu.domain.purchase.AddToPurchaseUseCase
import app.logging3.CrashLogger
import kotlinx.coroutines.launch
import app.domain.BasketItem
import app.domain.DomainItems
import app.domain.DomainMenu
import app.domain.OmnibusPricing
import app.basket.display.DisplayCategory
import menudisplay.DisplayMenu
import app.basket.display.MenuQuery
import app.features.MenuViewModelFeatures
import app.menu.MenuOverride
import menutracking.ItemActionOrigin
import menutracking.addToBasketErrorEvent
import menutracking.basketItemAddedEvent
import menutracking.itemAddedEvent
import menutracking.offlineBasketItemAddedEvent
import menutracking.offlineItemAddedEvent
import menutracking.orderEditingItemAddedEvent
import menuui.BasketSyncState
import app.basket.events.CustomizationAnalyticsInfo
import notetracking.ItemSelectorNoteTrackerDelegate
import outcome.Outcome
import app.context.CustomizationContextData
import upsell.hasUpsells

/**
 * Adds items through either the purchase flow or the basket flow, depending on a feature flag, and
 * logs analytics for the outcome.
 */
@StabilityInferred(parameters = 0)
class MenuViewModel(
    internal val eventLogger: EventLogger,
    internal val menuViewModelFeatures: MenuViewModelFeatures,
    private val addToBasketUseCase: AddToBasketUseCase,
    private val crashLogger: CrashLogger,
    private val itemSelectorNoteTrackerDelegate: ItemSelectorNoteTrackerDelegate,
    private val addToPurchaseUseCase: AddToPurchaseUseCase,
) : ViewModel() {

    internal var displayViewItemsUserPrompt by delegate(true)
    internal var hasMenuOpenedFromReferralCampaign by delegate(true)

    private val menuQueryData = MutableLiveData<MenuQuery>()
    private val basketData = MediatorLiveData<Basket>()
    private val _basketSync = MutableLiveData<BasketSyncState>()
    private val domainMenuData: LiveData<DomainMenu> = MutableLiveData()
    private val menuOverrideData = MutableLiveData<MenuOverride>()
    private val domainItemsData: LiveData<DomainItems> = MutableLiveData()
    private val displayMenuData: LiveData<DisplayMenu> = MutableLiveData()

    internal fun executeAddItemsToBasket(
        basketChanges: List<BasketItem>,
        offlineVariationIds: List<String>,
        offlineModifierIds: List<String>,
        basketActionOriginTracking: ItemActionOrigin,
        customizationAnalyticsInfo: CustomizationAnalyticsInfo?,
    ) {
        // If the menu has not loaded, the call does nothing at all: no breadcrumb, no request and
        // no tracking.
        val menu = domainMenuData.value ?: return
        basketChanges.forEach {
            crashLogger.logBreadcrumb("Crumbs", "Add item with product id: ${it.id}")
        }

        // The caller must have set the menu query before this point, or this throws.
        val menuQuery = menuQueryData.value!!
        val locationInfo = menuQuery.locationInfo
        // Captured before the add so that it holds the basket's state beforehand. The check
        // further down compares it with the returned basket to spot the add that switched the
        // basket into order editing.
        val isOrderEditing = basketData.value.isOrderEditing()
        viewModelScope.launch {
            // The purchase flow replaces the basket flow entirely. It sends no item, offline, note
            // or Snowplow events, and it is not given basketData, only the sync state.
            if (menuViewModelFeatures.isPurchaseFlowEnabled()) {
                val result = addToPurchaseUseCase(
                    AddToPurchase(
                        restaurantId = menu.restaurantReference,
                        serviceType = menu.serviceType,
                        areaId = locationInfo.areaId,
                        latitude = locationInfo.geoLocation?.latitude,
                        longitude = locationInfo.geoLocation?.longitude,
                        items = basketChanges,
                        dispensaryOnly = menu.isCertifiedPharmacy,
                    ),
                    basketSync = _basketSync,
                    skipBasket = basketActionOriginTracking is ItemActionOrigin.Skip,
                )
                // Both outcomes are ignored here, so success and failure look the same to this
                // method.
                when (result) {
                    is Outcome.Success -> Unit
                    is Outcome.Failure -> Unit
                }
                return@launch
            }

            val addToBasket = AddToBasket(
                restaurantSeoName = menu.restaurantSeoName,
                menuGroupId = menu.menuGroupId,
                serviceType = menu.serviceType,
                areaId = locationInfo.areaId,
                latitude = locationInfo.geoLocation?.latitude,
                longitude = locationInfo.geoLocation?.longitude,
                items = basketChanges,
                isDispensaryOnly = menu.isCertifiedPharmacy,
                selectedFulfilment = currentSelectedFulfilment(),
            )
            val addToBasketEither = addToBasketUseCase(
                addToBasket = addToBasket,
                variationIds = offlineVariationIds,
                modifierIds = offlineModifierIds,
                basketData = basketData,
                basketSync = _basketSync,
                skipBasket = basketActionOriginTracking is ItemActionOrigin.Skip,
            )
            when (addToBasketEither) {
                is Either.Right -> {
                    val basket: Basket = addToBasketEither.value
                    handleBasketPrompt(basket)

                    basketChanges.forEach {
                        // The online/offline choice is the same for every item. Any offline
                        // variation or modifier id switches every item to the offline events,
                        // which skip the upsell lookup and so do not need domainItemsData.
                        if (offlineModifierIds.isEmpty() && offlineVariationIds.isEmpty()) {
                            // The online path requires domainItemsData to be loaded, or this
                            // throws. Its items feed the upsell check.
                            domainItemsData.value!!.apply {
                                eventLogger.logEvent(
                                    event = basketItemAddedEvent(
                                        restaurantId = menu.restaurantId,
                                        basket = basket,
                                        itemId = it.id,
                                        itemName = it.name,
                                        quantity = it.quantity,
                                        hasCustomization = it.isComplex,
                                        isDeal = it is BasketItem.Deal2,
                                        hasUpsell = hasUpsells(it.id, items),
                                        itemActionOriginTracking = basketActionOriginTracking,
                                    ),
                                )

                                eventLogger.logEvent(
                                    event = itemAddedEvent(
                                        basket = basket,
                                        menu = domainMenuData.value!!,
                                        override = menuOverrideData.value,
                                        item = it,
                                        itemActionOrigin = basketActionOriginTracking,
                                    ),
                                )
                            }
                        } else {
                            eventLogger.logEvent(
                                event = offlineBasketItemAddedEvent(
                                    restaurantId = menu.restaurantId,
                                    basket = basket,
                                    itemId = it.id,
                                    itemName = it.name,
                                    quantity = it.quantity,
                                    hasCustomization = it.isComplex,
                                    isDeal = it is BasketItem.Deal2,
                                    itemActionOriginTracking = basketActionOriginTracking,
                                ),
                            )

                            eventLogger.logEvent(
                                event = offlineItemAddedEvent(
                                    basket = basket,
                                    menu = domainMenuData.value!!,
                                    override = menuOverrideData.value,
                                    item = it,
                                ),
                            )
                        }

                        // Fires only on the add that moves the basket from not editing to editing.
                        // An add to a basket that was already being edited logs nothing here.
                        if (!isOrderEditing && basket.isOrderEditing()) {
                            eventLogger.logEvent(
                                event = orderEditingItemAddedEvent(
                                    basket = basket,
                                    menu = domainMenuData.value!!,
                                    override = menuOverrideData.value,
                                    item = it,
                                    itemActionOrigin = basketActionOriginTracking,
                                ),
                            )
                        }

                        // Reads basketData.value at this moment rather than the returned basket,
                        // so the two may differ.
                        itemSelectorNoteTrackerDelegate.onItemAdded(
                            item = it,
                            menu = domainMenuData.value,
                            basket = basketData.value,
                            override = menuOverrideData.value,
                        )
                    }

                    // An empty change list sends no Snowplow event. The guard also keeps last()
                    // below from throwing.
                    if (basketChanges.isNotEmpty()) {
                        if (shouldTrackSnowplowUpdate(basketActionOriginTracking, basketChanges)) {
                            // The update event reports only the last changed item, while the add
                            // event below reports all of them.
                            val addedItems =
                                getProductContextDataList(listOf(basketChanges.last()), basketActionOriginTracking)
                            trackSnowplowBasketUpdate(
                                menuGroupId = menu.menuGroupId,
                                basket = basket,
                                basketActionOriginTracking = basketActionOriginTracking,
                                productContextDataList = addedItems,
                                customizationAnalyticsInfo = customizationAnalyticsInfo,
                            )
                        } else {
                            val productContextDataList = getProductContextDataList(basketChanges, basketActionOriginTracking)
                            trackSnowplowBasketAdd(
                                basket = basket,
                                basketActionOriginTracking = basketActionOriginTracking,
                                productContextDataList = productContextDataList,
                                customizationAnalyticsInfo = customizationAnalyticsInfo,
                            )
                        }
                    }
                }
                is Either.Left -> {
                    // The error handler runs before the per-item error events. There is no new
                    // basket, so the events use whatever basketData holds. The item id here is
                    // variationId, while the success path uses id.
                    basketErrorHandler(errorState = addToBasketEither.value)
                    basketChanges.forEach {
                        eventLogger.logEvent(
                            event = addToBasketErrorEvent(
                                basket = basketData.value,
                                menu = domainMenuData.value!!,
                                override = menuOverrideData.value,
                                itemId = it.variationId,
                                itemName = it.name,
                                itemUnitPrice = it.price,
                                itemQuantity = it.quantity,
                                error = addToBasketEither.value.toString(),
                                itemActionOrigin = basketActionOriginTracking,
                            ),
                        )
                    }
                }
            }
        }
    }

    private fun getCustomizationContextData(
        customizationAnalyticsInfo: CustomizationAnalyticsInfo?,
    ): CustomizationContextData? {
        // A null info gives null context, so callers get no customization data instead of an empty
        // one.
        return if (customizationAnalyticsInfo != null) {
            CustomizationContextData(
                itemId = customizationAnalyticsInfo.itemId,
                customizationStatus = customizationAnalyticsInfo.customizationStatus,
                numberOfGroupsSelected = customizationAnalyticsInfo.numberOfGroupsSelected,
            )
        } else {
            null
        }
    }

    private fun getDisplayCategory(
        categoryId: String,
    ): DisplayCategory? {
        // Throws if the display menu has not loaded. If no category matches it returns null, and
        // if ids repeat it returns the first match.
        return displayMenuData.value!!.categories.firstOrNull { it.categoryId == categoryId }
    }

    private val hasFiredSubstitutionSnowplowView by delegate(false)

    private var hasPlayedTimerEntranceAnimation by delegate(false)

    private fun getItemCardOmnibusPricing(): LiveData<OmnibusPricing> {
        // When the feature is off, the source is a LiveData that never gets a value, so observers
        // receive nothing rather than a null.
        return liveData {
            if (menuViewModelFeatures.isOmnibusPricingEnabled()) {
                emitSource(omnibusPricingData)
            } else {
                emitSource(MutableLiveData())
            }
        }
    }

    private suspend fun getItemSelectorOmnibusPricing(): OmnibusPricing? {
        // Returns whatever pricing is held right now. This can be null even with the feature on,
        // if no value has arrived yet.
        return if (menuViewModelFeatures.isItemSelectorOmnibusPricingEnabled()) {
            omnibusPricingData.value
        } else {
            null
        }
    }

}
