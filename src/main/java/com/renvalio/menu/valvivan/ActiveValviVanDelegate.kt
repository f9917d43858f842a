/*
 * Decides whether a menu basket action may run now or must wait while a group order is active.
 * dispatch routes each action by type. AddItems and CreateGroupOrder either call their onSuccess
 * at once, or, when the cached basket does not match the menu, store the action in currentAction
 * and report BasketState.RetryState. A later StartNewOrder hands the stored action to its own
 * onSuccess and then clears it; when a group basket with a role exists, it leaves that basket
 * first. currentAction is state shared between calls, so the deferring call has to come before
 * StartNewOrder.
 */
package com.renvalio.menu.valvivan

import app.basket.events.CustomizationAnalyticsInfo
import app.basket4.getRole
import domain.ActiveGroupOrdering
import app.domain.BasketItem
import app.domain.DomainMenu
import app.menu.mediator.BasketCacheDelegate
import app.tracking.menu.ItemAction
import com.renvalio.basketapi.repository.BasketState
import com.renvalio.experiment.fullstack.ActiveBasketsFeature
import com.renvalio.menu.domain.LeaveValviVanBasketUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import result.Result as Result2

internal class ActiveValviVanDelegate(
    private val basketCacheDelegate: BasketCacheDelegate,
    private val leaveValviVanBasket: LeaveValviVanBasketUseCase,
    private val activeBasketsFeature: ActiveBasketsFeature
) {
    // Action held back after a basket mismatch; handed on by the next StartNewOrder.
    private var currentAction: Params.Action? = null

    /**
     * Bundles the action with the current group ordering and the handler that receives basket
     * errors. The group ordering is null when none is active, and the errors include RetryState
     * and failed leave results.
     */
    data class Params(
        val action: Action,
        val activeValviVan: ActiveGroupOrdering?,
        val basketErrorHandler: (BasketState) -> Unit
    ) {
        sealed interface Action {
            data class AddItems(
                val domainMenu: DomainMenu,
                val basketChanges: List<BasketItem>,
                val basketProductIdsToRemove: List<String>,
                val basketDealProductIdsToRemove: List<String>,
                val basketActionOriginTracking: ItemAction,
                val customizationAnalyticsInfo: CustomizationAnalyticsInfo?,
                val onSuccess: (
                    basketChanges: List<BasketItem>,
                    basketProductIdsToRemove: List<String>,
                    basketDealProductIdsToRemove: List<String>,
                    basketActionOriginTracking: ItemAction,
                    customizationAnalyticsInfo: CustomizationAnalyticsInfo?
                ) -> Unit
            ) : Action

            data class CreateGroupOrder(
                val domainMenu: DomainMenu,
                val onSuccess: () -> Unit
            ) : Action

            data class StartNewOrder(
                val coroutineScope: CoroutineScope,
                val onSuccess: (Action?) -> Unit
            ) : Action
        }
    }

    suspend fun dispatch(params: Params) {
        when (val action = params.action) {
            is Params.Action.AddItems -> dispatchAddItemsAction(params, action)
            is Params.Action.CreateGroupOrder -> dispatchCreateGroupOrderAction(params, action)
            is Params.Action.StartNewOrder -> dispatchStartNewOrderAction(params, action)
        }
    }

    private suspend fun dispatchAddItemsAction(params: Params, action: Params.Action.AddItems) {
        // With no active group ordering, the action never waits. Otherwise it waits only when the
        // cache misses and the feature is off. For example, a miss with the feature off gives
        // !(false || false) = true, so the action is deferred; with the feature on it proceeds
        // even on a miss.
        val shouldDelayBasketAction = when (params.activeValviVan) {
            null -> false
            else -> {
                val basketMatch = basketCacheDelegate.checkBasketCacheMatchForMenu(action.domainMenu)
                !(basketMatch || activeBasketsFeature.isFeatureEnabled())
            }
        }
        if (shouldDelayBasketAction) {
            // Kept so that the next StartNewOrder can hand it on; any action deferred earlier is
            // overwritten.
            currentAction = params.action
            params.basketErrorHandler(BasketState.RetryState)
        } else {
            action.onSuccess(
                action.basketChanges,
                action.basketProductIdsToRemove,
                action.basketDealProductIdsToRemove,
                action.basketActionOriginTracking,
                action.customizationAnalyticsInfo
            )
        }
    }

    private suspend fun dispatchCreateGroupOrderAction(params: Params, action: Params.Action.CreateGroupOrder) {
        // When the basket cannot be reused, the group order goes ahead at once without checking
        // the cache.
        if (!canReuseBasket(action.domainMenu, params)) {
            action.onSuccess()
        } else {
            val cachedResult = basketCacheDelegate.checkBasketCacheMatchForMenu(action.domainMenu)
            if (!cachedResult) {
                currentAction = params.action
                params.basketErrorHandler(BasketState.RetryState)
            } else {
                action.onSuccess()
            }
        }
    }

    private fun dispatchStartNewOrderAction(params: Params, action: Params.Action.StartNewOrder) {
        val ordering = params.activeValviVan
        val basket = ordering?.basket
        val summary = basket?.groupSummary
        val role = summary?.let { it.getRole() }
        // With no ordering, basket or role there is nothing to leave, so the stored action is
        // handed on at once.
        if (ordering == null || basket == null || role == null) {
            action.onSuccess(currentAction)
            currentAction = null
        } else {
            // The leave runs in the caller's scope, so onSuccess and the clearing of currentAction
            // happen later, once the leave call returns.
            action.coroutineScope.launch {
                when (val result = leaveValviVanBasket(basket)) {
                    is Result2.Error -> {
                        // On failure currentAction is kept, so a later StartNewOrder can still
                        // hand it on.
                        params.basketErrorHandler(result.value)
                    }
                    is Result2.Success -> {
                        action.onSuccess(currentAction)
                        currentAction = null
                    }
                }
            }
        }
    }

    private fun canReuseBasket(domainMenu: DomainMenu, params: Params): Boolean {
        // With the feature on, reuse depends on a matching cached basket; with it off, it depends
        // only on a group ordering being present.
        return if (activeBasketsFeature.isFeatureEnabled()) {
            basketCacheDelegate.hasMatchingCachedBasket(domainMenu)
        } else {
            params.activeValviVan != null
        }
    }
}
