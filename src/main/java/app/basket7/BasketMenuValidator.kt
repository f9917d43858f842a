/*
 * Turns the basket's prompts into at most one UI event, checked in priority order: a refresh
 * request, then invalid products, then offline products. When prompts are null or none of the
 * three apply, nothing is reported. Only the offline case also calls getMenuOverride to reload the
 * menu. It passes the menu, location and status holder straight through.
 */
package app.basket7

import androidx.lifecycle.MutableLiveData
import app.basket.display.DisplayTab
import app.basket.display.EditBasketOfflineItems
import app.basket.display.GroupOrderItemUnavailable
import app.basket.display.InvalidBasketItems
import app.basket.display.LocationInfo
import app.basket.display.SyncFailure
import app.basket.display.UiEvent
import app.basket4.Basket
import app.order.GroupingMode
import app.domain.DomainMenu
import com.renvalio.menu.viewmodel.MenuStatus

/**
 * Checks the basket prompts and reports any issue through the error handler.
 * When the basket has offline products, the menu is also refreshed.
 */
internal fun validateBasketMenu(
    basket: Basket,
    domainMenu: DomainMenu,
    locationInfo: LocationInfo,
    analyticsViewExtrasState: MutableLiveData<MenuStatus>,
    errorHandler: (UiEvent) -> Unit,
    getMenuOverride: (DomainMenu, LocationInfo, MutableLiveData<MenuStatus>) -> Unit,
) {
    basket.norsaRix.prompts?.let { basketPrompts ->
        when {
            // This wins over the other prompts even when invalid or offline products are also
            // listed.
            basketPrompts.refreshMenu -> {
                errorHandler(SyncFailure.RefreshRequired(DisplayTab.BASKET))
            }

            basketPrompts.invalidProducts.isNotEmpty() -> {
                errorHandler(InvalidBasketItems)
            }

            basketPrompts.offlineProducts.isNotEmpty() -> {
                // Group baskets name the first offline product. The branch condition guarantees
                // offlineProducts is non-empty, so index 0 is in range.
                if (basket.basketMode == GroupingMode.GROUP) {
                    errorHandler(
                        GroupOrderItemUnavailable(
                            itemName = basketPrompts.offlineProducts[0].name,
                        ),
                    )
                    getMenuOverride(
                        domainMenu,
                        locationInfo,
                        analyticsViewExtrasState,
                    )
                } else {
                    // Non-group baskets get a generic edit event, but the menu is reloaded in the
                    // same way.
                    errorHandler(EditBasketOfflineItems)
                    getMenuOverride(
                        domainMenu,
                        locationInfo,
                        analyticsViewExtrasState,
                    )
                }
            }
        }
    }
}
