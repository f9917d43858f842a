/*
 * Converts menu markers to search rows one for one, keeping their order. The when has no else
 * branch, so it compiles only while these four cases cover every MenuMarker subtype, and a new
 * subtype needs its own row type.
 */
package app.menu.search

import app.basket.display.MenuItem2
import app.basket.display.MenuMarker

internal fun List<MenuMarker>.toSearchItems(): List<SearchItem> = map { menuMarker ->
    when (menuMarker) {
        is MenuItem2.CatalogItem.RestaurantItem -> SearchItem.RestaurantItem(
            restaurantItem = menuMarker
        )
        is MenuItem2.CatalogItem.GridOrListItem.GridItem -> SearchItem.ShopGridItem(
            gridItem = menuMarker
        )
        is MenuItem2.CatalogItem.GridOrListItem.ListItem -> SearchItem.ShopListItem(
            listItem = menuMarker
        )
        is MenuItem2.BasketItem -> SearchItem.BasketItem(
            basketItem = menuMarker
        )
    }
}
