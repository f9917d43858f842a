package navigationdelegate

import app.basket.display.MenuListItem
import app.basket.events.NavigationEvent
import app.livedata.SingleEvent
import menu.pdpdescription.state.ProductDetailsDescriptionDisplayState

/**
 * opens the product description screen from the item selector's rows: the product
 * details header's name and description. Null while there is no header or it has no description.
 */
class ProductDetailsNavigationDelegate {

    operator fun invoke(items: List<MenuListItem>?): SingleEvent<NavigationEvent>? {
        val header = items?.filterIsInstance<MenuListItem.ProductDetailsItem.Header>()?.firstOrNull() ?: return null
        val description = header.description ?: return null
        return SingleEvent(
            NavigationEvent.ProductDetailsNavigationEvent.GoToDescriptionScreenEvent(
                ProductDetailsDescriptionDisplayState.Loaded(header.name, description)
            )
        )
    }
}
