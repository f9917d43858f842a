/*
 * Wraps each kind of menu entry in a search row type and defines how DiffUtil compares those rows.
 * Identity checks only the subtype, so DiffUtil can pair any old restaurant row with any new one
 * and report a content change instead of an insert, remove or move. Content compares the wrapped
 * models with their equals.
 */
package app.menu.search

import app.basket.display.MenuItem2

internal sealed class SearchItem : SearchItemComparison {
    data class RestaurantItem(val restaurantItem: MenuItem2.CatalogItem.RestaurantItem) : SearchItem() {
        override fun isSameItem(item: SearchItem) = item is RestaurantItem

        override fun isSameContent(item: SearchItem) =
            item is RestaurantItem && restaurantItem == item.restaurantItem
    }
    data class ShopGridItem(val gridItem: MenuItem2.CatalogItem.GridOrListItem.GridItem) : SearchItem() {
        override fun isSameItem(item: SearchItem) = item is ShopGridItem

        override fun isSameContent(item: SearchItem) =
            item is ShopGridItem && gridItem == item.gridItem
    }
    data class ShopListItem(val listItem: MenuItem2.CatalogItem.GridOrListItem.ListItem) : SearchItem() {
        override fun isSameItem(item: SearchItem) = item is ShopListItem

        override fun isSameContent(item: SearchItem) =
            item is ShopListItem && listItem == item.listItem
    }
    data class BasketItem(val basketItem: MenuItem2.BasketItem) : SearchItem() {
        override fun isSameItem(item: SearchItem) = item is BasketItem

        override fun isSameContent(item: SearchItem) =
            item is BasketItem && basketItem == item.basketItem
    }

    /**
     * A single shared object, so every placeholder row counts as the same item with the same
     * content.
     */
    data object Shimmer : SearchItem() {
        override fun isSameItem(item: SearchItem) = item is Shimmer
        override fun isSameContent(item: SearchItem) = item is Shimmer
    }
}
