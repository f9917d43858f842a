package app.menu.landing

import android.content.Intent
import app.basket.display.DisplayCarousel
import app.basket.display.DisplayCategory
import app.basket.display.DisplayColophon
import app.basket.display.DisplayImage
import app.basket.display.DisplayMenu
import app.basket.display.DisplayType
import app.basket.display.MenuItem2 as DisplayMenuItem

/**
 * The rows of the menu landing list, built by buildDisplayItems and shown by MenuLandingAdapter.
 */
sealed class ShowcaseListItem {
    data class HeaderItem(val intent: Intent, val displayMenu: DisplayMenu) : ShowcaseListItem()
    object ShimmerItem : ShowcaseListItem()
    data class CategoryItem(val displayCategory: DisplayCategory) : ShowcaseListItem()
    data class ImageCategoryItem(val displayCategory: DisplayCategory) : ShowcaseListItem()
    data class ShowcaseContainerItem(val showcase: DisplayCarousel) : ShowcaseListItem()
    data class RestaurantItem(val restaurantItem: DisplayMenuItem.CatalogItem.RestaurantItem) : ShowcaseListItem()
    data class BasketItem(val basketItem: DisplayMenuItem.BasketItem) : ShowcaseListItem()

    /** The energy-intake message row, read from the menu's calories and servings. */
    data class MenuItem2(val displayMenu: DisplayMenu) : ShowcaseListItem()
    object Separator : ShowcaseListItem()
    data class ColophonItem(val displayColophon: DisplayColophon) : ShowcaseListItem()
    data class RenreNexItem(val displayPharmacyCards: List<DisplayImage>) : ShowcaseListItem()

    /** The same row: the same category, carousel or item, else the same kind of row. */
    fun isSameKind(other: ShowcaseListItem): Boolean = when (this) {
        is CategoryItem -> other is CategoryItem && other.displayCategory.id == displayCategory.id
        is ImageCategoryItem -> other is ImageCategoryItem && other.displayCategory.id == displayCategory.id
        is ShowcaseContainerItem -> other is ShowcaseContainerItem && other.showcase.id == showcase.id
        is RestaurantItem -> other is RestaurantItem && other.restaurantItem.id == restaurantItem.id
        is BasketItem -> other is BasketItem && other.basketItem.id == basketItem.id
        else -> this::class == other::class
    }

    fun isSameItem(other: ShowcaseListItem): Boolean = this == other

    /** A changed carousel is rebound in place; other rows are bound again in full. */
    fun getChangePayload(other: ShowcaseListItem): Any? =
        if (this is ShowcaseContainerItem && other is ShowcaseContainerItem && this != other) {
            BasketQuantityChange(other.showcase, DisplayType.SHOWCASE)
        } else {
            null
        }
}
