/*
 * Pairs a carousel title with a list of showcase items for display. Equality compares the title
 * and the whole list, so two carousels are equal only when their lists hold equal items in the
 * same order, and the hash follows the same two fields.
 */
package app.basket.display

class DisplayItemRecommendationCarousel(
    val carouselTitle: String,
    val menuShowcaseItemList: List<MenuItem2.CatalogItem.MenuShowcaseItem>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayItemRecommendationCarousel) return false

        if (carouselTitle != other.carouselTitle) return false
        if (menuShowcaseItemList != other.menuShowcaseItemList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = carouselTitle.hashCode()
        result = 31 * result + menuShowcaseItemList.hashCode()
        return result
    }

    override fun toString(): String =
        "DisplayItemRecommendationCarousel(carouselTitle=$carouselTitle, menuShowcaseItemList=$menuShowcaseItemList)"
}
