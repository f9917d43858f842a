/*
 * Combines several menu, basket and status LiveData streams into MediatorLiveData outputs: a
 * menu/basket/items triple, the carousel use case parameters, and one-shot basket-view and
 * menu-view analytics events. Each builder keeps the latest value of every source in captured
 * local variables. Every source observer stores its value and then calls a shared emit function,
 * which checks readiness before calling setValue. Readiness differs per builder: the triple waits
 * for a basket update, the carousel parameters only need menu and items, and the analytics
 * builders also wait on override, offers and basket statuses collected from extrasDataState into a
 * set that a NONE or null status clears. Because MediatorLiveData only forwards source values
 * while it is itself observed, nothing is emitted until something observes the returned LiveData.
 */
package com.renvalio.menu.viewmodel

import analytics.AnalyticsCoreMapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import api.ApiName
import app.basket4.Basket
import com.renvalio.menu.domain.ShowDishCarouselsUseCase
import com.renvalio.menu.model.mapper.MenuUiMapper
import com.renvalio.menu.model.mapper.OfflineServicesMapper
import app.context.ApiContextData
import app.context.FulfillmentContextData
import app.context.MenuContextData
import app.basket.display.DisplayMenu
import app.basket.display.MenuQuery
import app.domain.DomainItems
import app.domain.DomainMenu
import app.domain.ItemAndCategoryGarviMex
import app.domain.OmnibusPricing
import analyticsevents.ViewBasketEvent
import analyticsevents.ViewMenuEvent
import app.tracking.data.BasketViewData
import app.tracking.data.BasketViewV1Data
import app.tracking.mapper.deliveryFee
import app.tracking.mapper.minimumOrderValue
import app.tracking.mapper.total
import app.livedata.SingleEvent
import menu.domain.mapper.ServiceTypeParser
import app.menu.mapping.BasketContextDataMapper
import app.menu.mapping.MenuContextDataMapper
import app.menu.MenuOverride
import app.snowplow2.SnowplowBasketViewEventData
import app.snowplow2.SnowplowMenuViewEventData

/**
 * The override counts as present when an override value has arrived or the status set holds
 * MENU_OVERRIDE_ERROR, so a failed override load still lets basket analytics go out with a null
 * override.
 */
private fun isMenuOverrideSet(menuOverride: MenuOverride?, emittedStatuses: Set<MenuStatus>): Boolean {
    return menuOverride != null ||
        emittedStatuses.contains(MenuStatus.MENU_OVERRIDE_ERROR)
}

// Only a menu id that differs from the last emitted event counts as a new event
private fun isNewAnalyticsEvent(analyticsLiveData: MediatorLiveData<SingleEvent<ViewMenuEvent>>, event: ViewMenuEvent): Boolean {
    // Before any emission currentEvent is null, so the left side of the comparison is null and the
    // first event counts as new whenever its menu id is not null.
    val currentEvent = analyticsLiveData.value?.peekContent()
    return currentEvent?.locationData?.menuId != event.locationData.menuId
}

/**
 * Emits only after a basket emission, and only once both menu and items have values. Example: the
 * basket arrives first, which sets the flag but emits nothing; the menu arrives and it still
 * waits; the items arrive, the triple is emitted and the flag is cleared. A later menu change
 * alone emits nothing until the basket emits again. The basket in the triple is null if the basket
 * source emitted null.
 */
fun combineMenuBasketItems(
    domainMenu: LiveData<DomainMenu>,
    basket: LiveData<Basket>,
    domainItems: LiveData<DomainItems>
): LiveData<Triple<DomainMenu, Basket?, DomainItems>> {
    val combinedData = MediatorLiveData<Triple<DomainMenu, Basket?, DomainItems>>()
    // Set by each basket update; the combined value is emitted once per basket update
    var updateFlag = false

    // Latest source values, shared by the observer closures for the life of the returned mediator.
    var lastDomainMenu: DomainMenu? = null
    var lastDomainItems: DomainItems? = null
    var lastBasket: Basket? = null

    // The flag is cleared only after a successful setValue, so a basket update that came before
    // menu or items stays pending until both are present.
    fun emitCombinedIfReady() {
        if (updateFlag) {
            val domainMenu = lastDomainMenu
            val domainItems = lastDomainItems
            if (domainMenu != null && domainItems != null) {
                combinedData.setValue(Triple(domainMenu, lastBasket, domainItems))
                updateFlag = false
            }
        }
    }

    combinedData.addSource(domainMenu, Observer {
        lastDomainMenu = it
        emitCombinedIfReady()
    })
    combinedData.addSource(domainItems, Observer {
        lastDomainItems = it
        emitCombinedIfReady()
    })
    combinedData.addSource(basket, Observer { basketViewData ->
        lastBasket = basketViewData
        updateFlag = true
        emitCombinedIfReady()
    })

    return combinedData
}

/**
 * Re-emits carousel parameters on any source change once menu and items are both non-null.
 * Override, basket, GarviMex data and omnibus pricing are passed as last seen, possibly null.
 * Categories, restaurant id, service type and hideOfflineItems all come from the domain menu.
 */
fun combineMenuState(
    domainMenu: LiveData<DomainMenu>,
    domainItems: LiveData<DomainItems>,
    menuOverride: LiveData<MenuOverride>,
    basket: LiveData<Basket>,
    itemAndCategoryGarviMexData: LiveData<ItemAndCategoryGarviMex>,
    omnibusPricing: LiveData<OmnibusPricing>
): LiveData<ShowDishCarouselsUseCase.Params> {
    val combinedData = MediatorLiveData<ShowDishCarouselsUseCase.Params>()

    var lastDomainMenu: DomainMenu? = null
    var lastDomainItems: DomainItems? = null
    var lastMenuOverride: MenuOverride? = null
    var lastBasket: Basket? = null
    var lastGarviMex: ItemAndCategoryGarviMex? = null
    var lastOmnibusPricing: OmnibusPricing? = null

    // There is no deduplication: each source emission that passes the null check produces a new
    // Params value, even when nothing differs from the previous one.
    fun emitMenuState() {
        val domainMenu = lastDomainMenu
        val domainItems = lastDomainItems
        if (domainMenu != null && domainItems != null) {
            combinedData.setValue(
                ShowDishCarouselsUseCase.Params(
                    domainCategories = domainMenu.categories,
                    domainItems = domainItems,
                    menuOverride = lastMenuOverride,
                    restaurantId = domainMenu.restaurantId,
                    serviceType = domainMenu.serviceType,
                    basket = lastBasket,
                    itemAndCategoryGarviMex = lastGarviMex,
                    hideOfflineItems = domainMenu.hideOfflineItems,
                    omnibusPricing = lastOmnibusPricing
                )
            )
        }
    }

    combinedData.addSource(domainMenu, Observer {
        lastDomainMenu = it
        emitMenuState()
    })
    combinedData.addSource(domainItems, Observer {
        lastDomainItems = it
        emitMenuState()
    })
    combinedData.addSource(menuOverride, Observer {
        lastMenuOverride = it
        emitMenuState()
    })
    combinedData.addSource(basket, Observer {
        lastBasket = it
        emitMenuState()
    })
    combinedData.addSource(itemAndCategoryGarviMexData, Observer {
        lastGarviMex = it
        emitMenuState()
    })
    combinedData.addSource(omnibusPricing, Observer {
        lastOmnibusPricing = it
        emitMenuState()
    })

    return combinedData
}

/**
 * Only products and deals are compared, so a change to totals, ids or conversation id alone does
 * not count; both baskets null counts as unchanged.
 */
private fun hasBasketChanged(basket: Basket?, lastBasket: Basket?): Boolean {
    return basket?.norsaRix?.products != lastBasket?.norsaRix?.products ||
        basket?.norsaRix?.deals != lastBasket?.norsaRix?.deals
}

/**
 * Emits a ViewBasketEvent when the basket's products or deals changed and a menu, a basket and an
 * override (or a recorded override error) are all present. The pending flag survives until those
 * hold, so a change seen before the menu loads is reported once the menu arrives. Of the statuses,
 * only MENU_OVERRIDE_ERROR is recorded here.
 */
fun buildBasketAnalytics(
    domainMenu: LiveData<DomainMenu>,
    menuOverride: LiveData<MenuOverride>,
    basket: LiveData<Basket>,
    extrasDataState: LiveData<MenuStatus>,
    partnerContextDataMapper: MenuContextDataMapper,
    basketContextDataMapper: BasketContextDataMapper
): LiveData<SingleEvent<ViewBasketEvent>> {
    val analyticsLiveData = MediatorLiveData<SingleEvent<ViewBasketEvent>>()
    var lastBasket: Basket? = null
    var currentDomainMenu: DomainMenu? = null
    var currentMenuOverride: MenuOverride? = null
    var updateFlag = false
    val emittedStatuses = mutableSetOf<MenuStatus>()

    fun emitBasketAnalytics() {
        val domainMenu = currentDomainMenu
        val menuOverrideData = currentMenuOverride
        val basketData = lastBasket
        // Local copies let the captured vars be smart-cast to non-null inside the check.
        val shouldEmitUpdate = updateFlag

        if (domainMenu != null &&
            basketData != null &&
            isMenuOverrideSet(menuOverrideData, emittedStatuses) &&
            shouldEmitUpdate
        ) {
            // The override may still be null here when only the error status was recorded;
            // minimumOrderValue and the partner context mapper then receive null.
            analyticsLiveData.setValue(
                SingleEvent(
                    ViewBasketEvent(
                        basketViewV1Data = BasketViewV1Data(
                            basketId = basketData.basketId,
                            basketTotal = basketData.norsaRix.basketTotals.total,
                            conversationId = basketData.conversationId
                        ),
                        basketViewData = BasketViewData(
                            basketId = basketData.basketId,
                            menuId = domainMenu.menuGroupId,
                            menuVersion = domainMenu.menuVersion,
                            menuType = domainMenu.serviceType.rawValue,
                            restaurantId = domainMenu.restaurantId,
                            restaurantName = domainMenu.restaurantName,
                            deliveryFee = deliveryFee(basketData),
                            total = total(basketData),
                            minimumOrderValue = minimumOrderValue(menuOverrideData),
                            conversationId = basketData.conversationId
                        ),
                        basketAnalyticsData = SnowplowBasketViewEventData(
                            partnerContextData = partnerContextDataMapper.toPartnerContextData(
                                domainMenu,
                                menuOverrideData
                            ),
                            menuContextData = MenuContextData(menuGroupId = domainMenu.menuGroupId),
                            fulfillmentContextData = FulfillmentContextData(domainMenu.serviceType),
                            apiContextData = ApiContextData(
                                conversationId = basketData.conversationId,
                                apiName = ApiName.GLOBAL_BASKET_CONSUMER_API
                            ),
                            basketContextData = basketContextDataMapper.toBasketContextData(basketData)
                        )
                    )
                )
            )

            // Cleared after emitting, so menu or override updates alone do not repeat the event;
            // the next event needs another basket change.
            updateFlag = false
        }
    }

    analyticsLiveData.addSource(basket, Observer {
        // For the first basket, lastBasket is null, so the basket counts as changed whenever its
        // products or deals are not null.
        val hasChanged = hasBasketChanged(it, lastBasket)
        // An unchanged basket keeps a change still waiting for the menu or override.
        updateFlag = updateFlag || hasChanged
        lastBasket = it
        if (updateFlag) {
            emitBasketAnalytics()
        }
    })
    analyticsLiveData.addSource(domainMenu, Observer {
        currentDomainMenu = it
        emitBasketAnalytics()
    })
    analyticsLiveData.addSource(menuOverride, Observer {
        currentMenuOverride = it
        emitBasketAnalytics()
    })
    analyticsLiveData.addSource(extrasDataState, Observer {
        // Reads the source's current value rather than the observer argument. NONE or null resets
        // the recorded statuses, so after a reset an event without an override needs a fresh
        // MENU_OVERRIDE_ERROR; other statuses are ignored.
        when (extrasDataState.value) {
            MenuStatus.OFFERS_SUCCESS -> Unit
            MenuStatus.OFFERS_ERROR -> Unit
            MenuStatus.NONE, null -> emittedStatuses.clear()
            MenuStatus.NO_BASKET -> Unit
            MenuStatus.BASKET_ERROR -> Unit
            MenuStatus.MENU_OVERRIDE_ERROR -> {
                emittedStatuses.add(MenuStatus.MENU_OVERRIDE_ERROR)
                emitBasketAnalytics()
            }
        }
    })

    return analyticsLiveData
}

/**
 * Emits a ViewMenuEvent once menu query, domain menu and display menu are present and override,
 * offers and basket are each resolved, either by a value or by a recorded status. Example: menu,
 * display menu, query and override arrive, then OFFERS_SUCCESS, then NO_BASKET; the event goes out
 * on the NO_BASKET status. Later passes with the same menu id are dropped. The two analytics
 * mappers default to new instances when not supplied.
 */
internal fun buildMenuAnalytics(
    domainMenu: LiveData<DomainMenu>,
    displayMenu: LiveData<DisplayMenu>,
    menuOverride: LiveData<MenuOverride>,
    menuQuery: LiveData<MenuQuery>,
    basket: LiveData<Basket>,
    extrasDataState: LiveData<MenuStatus>,
    analyticsMapper: MenuUiMapper = MenuUiMapper(OfflineServicesMapper(ServiceTypeParser())),
    analyticsCoreMapper: AnalyticsCoreMapper = AnalyticsCoreMapper(),
    partnerContextDataMapper: MenuContextDataMapper
): LiveData<SingleEvent<ViewMenuEvent>> {
    val analyticsLiveData = MediatorLiveData<SingleEvent<ViewMenuEvent>>()
    var lastDomainMenuData: DomainMenu? = null
    var lastDisplayMenu: DisplayMenu? = null
    var lastMenuOverride: MenuOverride? = null
    var lastMenuQuery: MenuQuery? = null
    val emittedStatuses = mutableSetOf<MenuStatus>()

    fun emitAnalyticsIfReady() {
        val domainMenu = lastDomainMenuData
        val displayMenuState = lastDisplayMenu
        val menuOverrideState = lastMenuOverride
        val menuQueryState = lastMenuQuery
        // The basket is not a source of this mediator, so it is read through basket.value. A
        // basket value that arrives later is only looked at when another source emits.
        if (menuQueryState == null ||
            domainMenu == null ||
            displayMenuState == null ||
            !isMenuOverrideResolved(menuOverrideState, emittedStatuses) ||
            !isOffersResolved(emittedStatuses) ||
            !isBasketResolved(basket, emittedStatuses)
        ) {
            return
        }

        val displayMenuAnalytics = analyticsMapper.toDisplayMenu(
            domainMenu,
            menuOverrideState,
            displayMenuState.offers
        )
        // Null when the basket was resolved through the NO_BASKET or BASKET_ERROR status rather
        // than a value.
        val basketData = basket.value
        val menuData = analyticsCoreMapper.toMenuData(
            domainMenu,
            menuOverrideState,
            displayMenuState,
            offersState = displayMenuState.offers,
            location = menuQueryState.locationInfo,
            basketData
        )
        val partnerContextData = partnerContextDataMapper.toPartnerContextData(
            domainMenu,
            menuOverrideState
        )

        val menuContextData = MenuContextData(
            domainMenu.menuGroupId
        )
        val fulfillmentContextData = FulfillmentContextData(
            domainMenu.serviceType
        )
        // The conversation id comes from the override, so it is null when only the override error
        // was recorded.
        val apiContextData = ApiContextData(
            conversationId = menuOverrideState?.conversationId,
            apiName = ApiName.MENU_CONSUMER_ORCHESTRATOR_API
        )

        // Snowplow menu view event built from the menu, partner, fulfilment and API contexts
        val snowplowMenuviewEventData = SnowplowMenuViewEventData(
            menuContextData,
            partnerContextData,
            fulfillmentContextData,
            apiContextData,
        )
        val analyticsEventData = ViewMenuEvent(
            displayMenuAnalytics, menuData, snowplowMenuviewEventData
        )

        // Deduplicates by menu id: re-emissions of the display menu or statuses for the same menu
        // produce no second event.
        if (isNewAnalyticsEvent(analyticsLiveData, analyticsEventData)) {
            analyticsLiveData.setValue(SingleEvent(analyticsEventData))
        }
    }

    analyticsLiveData.addSource(domainMenu, Observer {
        lastDomainMenuData = it
        emitAnalyticsIfReady()
    })
    analyticsLiveData.addSource(displayMenu, Observer {
        lastDisplayMenu = it
        emitAnalyticsIfReady()
    })
    analyticsLiveData.addSource(menuOverride, Observer {
        lastMenuOverride = it
        emitAnalyticsIfReady()
    })
    analyticsLiveData.addSource(menuQuery, Observer {
        lastMenuQuery = it
        emitAnalyticsIfReady()
    })
    analyticsLiveData.addSource(extrasDataState, Observer {
        // Unlike the basket builder, every status is recorded here. Statuses accumulate until a
        // NONE or null clears them all, so OFFERS_SUCCESS followed by BASKET_ERROR leaves both in
        // the set.
        when (extrasDataState.value) {
            MenuStatus.OFFERS_SUCCESS -> emittedStatuses.add(MenuStatus.OFFERS_SUCCESS)
            MenuStatus.OFFERS_ERROR -> emittedStatuses.add(MenuStatus.OFFERS_ERROR)
            MenuStatus.NONE, null -> emittedStatuses.clear()
            MenuStatus.NO_BASKET -> emittedStatuses.add(MenuStatus.NO_BASKET)
            MenuStatus.BASKET_ERROR -> emittedStatuses.add(MenuStatus.BASKET_ERROR)
            MenuStatus.MENU_OVERRIDE_ERROR -> emittedStatuses.add(MenuStatus.MENU_OVERRIDE_ERROR)
        }
        // Rechecks after every status change; after a clear the check cannot pass until the
        // statuses are recorded again or values resolve them.
        emitAnalyticsIfReady()
    })

    return analyticsLiveData
}

/**
 * Offers count as resolved on success or error alike; only the status set is consulted, never the
 * display menu's offers.
 */
private fun isOffersResolved(emittedStatuses: Set<MenuStatus>): Boolean {
    return emittedStatuses.contains(MenuStatus.OFFERS_SUCCESS) ||
        emittedStatuses.contains(MenuStatus.OFFERS_ERROR)
}

/**
 * The basket is resolved by a current value or by either basket status, so a failed or absent
 * basket does not block the menu event.
 */
private fun isBasketResolved(basket: LiveData<Basket>, emittedStatuses: Set<MenuStatus>): Boolean {
    return basket.value != null ||
        emittedStatuses.contains(MenuStatus.BASKET_ERROR) ||
        emittedStatuses.contains(MenuStatus.NO_BASKET)
}

/**
 * Same rule as isMenuOverrideSet: an override value or a recorded override error.
 */
private fun isMenuOverrideResolved(menuOverride: MenuOverride?, emittedStatuses: Set<MenuStatus>): Boolean {
    return menuOverride != null ||
        emittedStatuses.contains(MenuStatus.MENU_OVERRIDE_ERROR)
}
