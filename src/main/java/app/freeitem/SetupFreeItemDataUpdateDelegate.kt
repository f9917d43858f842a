/*
 * Decides, each time the menu, basket and items triple changes, whether to present a free item.
 * The work waits for the next completed basket sync and then runs on the supplied scope. A
 * qualifying basket with an id that was not declined before is mapped, published as a one-shot UI
 * state, sent as a navigation event, and tracked and logged as an impression. Otherwise the
 * decline is only logged. Both LiveData sources are attached to the shared
 * menuFreeItemUiStateData.
 */
package app.freeitem

import app.basket.events.GoToFreeItemScreenEvent
import app.basket.events.SyncState
import app.basket4.Basket
import app.domain.DomainItems
import app.domain.DomainMenu
import app.livedata.SingleEvent
import app.menu.OfferNotifications
import app.menu.freeitem.FreeDomainItemResolverOutput
import app.menu.freeitem.FreeItemDeclineChecker
import app.menu.freeitem.FreeItemResolver
import app.menu.mediator.MenuEventSource
import app.tracking.menu.FreeItemTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import freeitems.FreeItemResultMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SetupFreeItemDataUpdateDelegate(
    private val domainItemToFreeItemMapper: FreeItemResultMapper,
    private val resolveFreeDomainItem: FreeItemResolver,
    private val wasFreeItemDeclinedForLastBasket: FreeItemDeclineChecker,
    private val freeItemTracker: FreeItemTracker,
    private val logFreeItem: FreeItemLogger,
    private val resolveFreeItemOfferType: NotificationTextResolver,
    private val navigationMediator: MenuEventSource,
) {
    data class DataFromMenuViewModel(
        val coroutineScope: CoroutineScope,
        val displayBasketMediator: LiveData<Triple<DomainMenu, Basket, DomainItems>?>,
        val menuFreeItemUiStateData: MediatorLiveData<SingleEvent<FreeItemUiState>>,
        val offerNotifications: LiveData<OfferNotifications>,
        val basketSync: LiveData<SyncState?>,
    )

    /**
     * Each new triple re-arms the sync wait, and observeBasketSync drops any pending one. Only the
     * latest triple is applied, once, after the next sync completes.
     */
    operator fun invoke(viewModelData: DataFromMenuViewModel) {
        viewModelData.menuFreeItemUiStateData.addSource(viewModelData.displayBasketMediator) { menuAndBasket ->
            observeBasketSync(viewModelData) {
                // applyMenuAndBasket assigns LiveData.value, which has to happen on the main
                // thread, so the scope must dispatch there.
                viewModelData.coroutineScope.launch {
                    applyMenuAndBasket(viewModelData, menuAndBasket)
                }
            }
        }
    }

    private fun applyMenuAndBasket(
        viewModelData: DataFromMenuViewModel,
        menuAndBasket: Triple<DomainMenu, Basket, DomainItems>?,
    ) {
        // A null triple skips resolution but still reaches the Idle default below.
        if (menuAndBasket != null) {
            val (menu, basket, domainItems) = menuAndBasket
            val basketId = basket?.basketId
            // A null resolver result or an empty discount list means there is no offer, and
            // nothing is shown or logged.
            resolveFreeDomainItem.resolve(domainItems.items, basket)?.let { freeItemItems ->
                if (freeItemItems.domainItemAndItemDiscountsList.isNotEmpty()) {
                    // A missing basket id is handled like an earlier decline and logged with the
                    // same message, with a null id.
                    if (basketId == null || wasFreeItemDeclinedForLastBasket.isDeclined(basketId)) {
                        logFreeItem.logMessage(
                            "receivedFreeItemButDeclinedPreviously",
                            basket?.basketId,
                        )
                    } else {
                        showFreeItem(freeItemItems, menu, viewModelData, basket)
                    }
                }
            }
        }

        // Idle is written only when nothing has been posted yet, so a Success set by showFreeItem
        // in this same call is kept.
        if (viewModelData.menuFreeItemUiStateData.value == null) {
            viewModelData.menuFreeItemUiStateData.value =
                SingleEvent(content = FreeItemUiState.Idle)
        }
    }

    private fun showFreeItem(
        freeItemItems: FreeDomainItemResolverOutput,
        menu: DomainMenu,
        viewModelData: DataFromMenuViewModel,
        basket: Basket,
    ) {
        // The mapped result serves both as the UI state and as the payload of the navigation
        // event.
        val freeItem = domainItemToFreeItemMapper.mapResolverOutput(
            freeDomainItemResolverOutput = freeItemItems,
            restaurantId = menu.restaurantId
        )

        viewModelData.menuFreeItemUiStateData.value =
            SingleEvent(freeItem)

        navigationMediator.sendEvent(GoToFreeItemScreenEvent(freeItem))

        // Tracking and logging both report the IMPRESSION response for the same offer and items.
        freeItemTracker.trackFreeItemAdded(
            freeItems = freeItem.domainFreeItem.freeItems,
            menuVersion = menu.menuVersion,
            offerId = freeItem.domainFreeItem.offerId,
            basket = basket,
            response = IMPRESSION,
        )
        logFreeItem.logFreeItem(
            FreeItemLogger.Parameter(
                freeItems = freeItem.domainFreeItem.freeItems,
                offerId = freeItem.domainFreeItem.offerId,
                response = IMPRESSION,
                basketId = basket.basketId,
                offerType = resolveFreeItemOfferType.resolveNotificationText(
                    viewModelData.offerNotifications.value,
                    freeItem.domainFreeItem.offerId
                )
            )
        )
    }

    // Runs block once, after the basket has finished syncing.
    private fun observeBasketSync(
        viewModelData: DataFromMenuViewModel,
        block: () -> Unit
    ) {
        val mediator = viewModelData.menuFreeItemUiStateData
        // Removing the source first keeps a single pending observer, and re-adding the same source
        // with a new lambda would otherwise be rejected by MediatorLiveData.
        mediator.removeSource(viewModelData.basketSync)
        mediator.addSource(viewModelData.basketSync) {
            // Other sync states are ignored. If the sync is already complete and the mediator is
            // observed, the current value arrives at once and the block runs immediately.
            if (it == SyncState.SyncComplete) {
                // The source is detached before the block runs, so later sync completions do not
                // repeat it.
                mediator.removeSource(viewModelData.basketSync)
                block()
            }
        }
    }

    companion object {
        /**
         * Response value sent to both the tracker and the logger when an offer is shown.
         */
        private const val IMPRESSION = "impression"
    }
}
