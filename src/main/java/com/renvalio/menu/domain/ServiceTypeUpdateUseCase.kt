/*
 * Watches the menu-override and basket flows in one coroutine and reports service-type switches
 * and temporarily offline service types through the callbacks in Params. invoke cancels any
 * earlier job, so only the latest Params drive callbacks. For each distinct offline-state result,
 * handleActions forwards the mapper's switch and offline type. Only when the mapper gave no switch
 * does it compare the basket's service type with the menu's. currentServiceType keeps the last
 * offline type across emissions, so the offline callback fires only when that type changes.
 */
package com.renvalio.menu.domain

import app.basket4.Basket
import app.domain.DomainMenu
import app.domain.FulfilmentMethod
import app.domain.ServiceType2 as ServiceType
import app.domain.ServiceTypeOfflineInfo
import app.features.PreorderPresentDialogFeature
import menu.domain.mapper.ServiceTypeParser
import app.menu.MenuOverride
import app.order.GroupingMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Verifies whether the service type should be automatically
 * switched to another available service type or not
 *
 * Conditions:
 * - basket mode: Group
 * - basket service type differs from the menu's [DomainMenu.serviceType]
 */
class ServiceTypeUpdateUseCase(
    private val getAvailableServiceTypeUseCase: MenuOfflineStateMapper,
    private val serviceTypeMapper: ServiceTypeParser,
    private val menuPreorderPresentDialogFeature: PreorderPresentDialogFeature,
) {
    /**
     * Keeps the running collection so that the next invoke can cancel it.
     */
    private var updateJob: Job? = null

    /**
     * Starts at NO_SERVICES, so a first DELIVERY or COLLECTION offline result counts as a change.
     */
    private var currentServiceType = ServiceType.NO_SERVICES

    operator fun invoke(params: Params) {
        // Cancelling first stops an older collector from still firing callbacks alongside the new
        // one.
        updateJob?.cancel()

        updateJob = params.coroutineScope.launch {

            // Starts with an empty basket unless the basket is still loading
            val basketFlow = params.basketData.onStart {
                // While the basket is loading no null is emitted, so combine waits for the first
                // real basket before mapping.
                if (!params.isLoadingBasket) {
                    emit(null)
                }
            }

            // The basket value is ignored; it only retriggers mapping, and each run re-reads the
            // menu with first(). distinctUntilChanged drops repeated equal results.
            params.menuOverrideData.combine(basketFlow) { menuOverride, _ ->
                getAvailableServiceTypeUseCase.mapOfflineState(
                    domainMenu = params.domainMenu.first(),
                    menuOverride = menuOverride
                )
            }.distinctUntilChanged()
                .collect {
                    handleActions(params, it)
                }
        }
    }

    private suspend fun handleActions(params: Params, serviceTypeOfflineInfo: ServiceTypeOfflineInfo) {
        notifySwitchServiceType(params, serviceTypeOfflineInfo.switchToServiceType)
        handleServiceTypeTempOffline(params, serviceTypeOfflineInfo.serviceTypeOffline)

        // A switch from the offline mapper takes precedence, so the basket-to-menu comparison is
        // skipped.
        if (serviceTypeOfflineInfo.switchToServiceType != null) return

        // If the basket flow completes without a value this is null, which
        // resolveSwitchServiceType treats as no switch.
        val basket = params.basketData.firstOrNull()
        val menu = params.domainMenu.first()

        val switchToServiceType = resolveSwitchServiceType(
            basket = basket,
            domainMenu = menu,
        )
        if (switchToServiceType != null) {
            notifySwitchMenuServiceType(params, switchToServiceType)
        }
    }

    private suspend fun handleServiceTypeTempOffline(params: Params, serviceTypeOffline: ServiceType) {
        // Example: DELIVERY after COLLECTION qualifies, but COLLECTION twice in a row does not.
        // Any other offline type never qualifies.
        val tempOfflineDialogWillBeShown = currentServiceType != serviceTypeOffline &&
            (serviceTypeOffline == ServiceType.DELIVERY || serviceTypeOffline == ServiceType.COLLECTION)

        if (tempOfflineDialogWillBeShown) {
            // With the feature enabled the callback is suppressed, but currentServiceType is still
            // updated below.
            val isFeatureEnabled = menuPreorderPresentDialogFeature.isFeatureEnabledSafe()
            if (!isFeatureEnabled) {
                params.onServiceTypeTempOffline(serviceTypeOffline)
            }
        }

        // Updated on every call, including non-dialog values, so going from NO_SERVICES back to
        // DELIVERY fires again.
        currentServiceType = serviceTypeOffline
    }

    private fun notifySwitchMenuServiceType(params: Params, switchToServiceType: FulfilmentMethod?) {
        if (switchToServiceType != null) {
            params.onSwitchMenuServiceType.invoke(switchToServiceType)
        }
    }

    private fun notifySwitchServiceType(params: Params, switchToServiceType: FulfilmentMethod?) {
        if (switchToServiceType != null) {
            params.onSwitchServiceType(switchToServiceType)
        }
    }

    private fun resolveSwitchServiceType(
        basket: Basket?,
        domainMenu: DomainMenu,
    ): FulfilmentMethod? {
        // Without a basket there is nothing to compare against the menu.
        basket ?: return null

        val switchToServiceType = serviceTypeMapper.fromRawValue(basket.serviceType)

        val isGroupedBasket = basket.basketMode == GroupingMode.GROUP
        val isSwitchServiceTypeAvailable = switchToServiceType != domainMenu.serviceType

        // Only a GROUP-mode basket whose parsed type differs from the menu's yields a switch; any
        // other mode or a matching type returns null.
        return if (isGroupedBasket && isSwitchServiceTypeAvailable) {
            switchToServiceType
        } else {
            null
        }
    }

    /**
     * Callbacks run inside the collecting coroutine launched in coroutineScope.
     */
    data class Params(
        val domainMenu: Flow<DomainMenu>,
        val basketData: Flow<Basket?>,
        val menuOverrideData: Flow<MenuOverride?>,
        val isLoadingBasket: Boolean,
        val coroutineScope: CoroutineScope,
        val onSwitchServiceType: (FulfilmentMethod) -> Unit,
        val onSwitchMenuServiceType: (FulfilmentMethod) -> Unit,
        val onServiceTypeTempOffline: (ServiceType) -> Unit,
    )
}
