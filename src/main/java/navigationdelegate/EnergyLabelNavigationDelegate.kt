package navigationdelegate

import app.basket.display.MenuListItem
import app.basket.events.NavigationEvent
import app.energylabel.state.DisplayState
import app.livedata.SingleEvent

/**
 * opens the energy label details screen from the item selector's rows: the product
 * details header's id and large energy label. Null while there is no header or no large label.
 */
class EnergyLabelNavigationDelegate {

    operator fun invoke(items: List<MenuListItem>?): SingleEvent<NavigationEvent>? {
        val header = items?.filterIsInstance<MenuListItem.ProductDetailsItem.Header>()?.firstOrNull() ?: return null
        val url = header.energyLabel?.largeEnergyLabelUrl ?: return null
        return SingleEvent(
            NavigationEvent.ProductDetailsNavigationEvent.GoToEnergyLabelDetailsScreenEvent(DisplayState.SuccessState(header.id, url))
        )
    }
}
