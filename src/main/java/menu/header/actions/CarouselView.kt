/*
 * Defines the view contract that a carousel presenter drives. showCarousel wires in the
 * collaborators and the item and basket callbacks, and showCarouselItems supplies the title and
 * the dishes. The hide and see-all methods switch elements on or off. ShowcaseCarouselPresenter
 * calls showCarousel before showCarouselItems, and each of its binds ends with either
 * showSeeAllButton or hideSeeAllButton.
 */
package menu.header.actions

import app.analytics5.IconRenderer
import app.basket.display.DisplayType
import app.basket.display.MenuItem2 as MenuItem
import app.linkify.UiText
import app.logging3.CrashLogger
import app.media.ImageLoader2
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.carousel.EventTracker
import com.renvalio.analytics.carousel.SnowplowCarouselTrackingData
import com.renvalio.analytics.carousel.TrackingLinearLayoutManager

internal interface CarouselView {
    fun showCarouselItems(
        title: UiText,
        menuShowcaseItems: List<MenuItem.CatalogItem.MenuShowcaseItem>,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean,
        eventLogger: EventLogger,
        trackSnowplowEvent: (SnowplowCarouselTrackingData) -> Unit,
        menuOriginTracking: DisplayType,
        carouselId: String
    )

    /**
     * The listeners get the carousel id first, then the item and its position; the presenter adds
     * the display type before passing them on to its callers.
     */
    fun showCarousel(
        crashLogger: CrashLogger,
        showcaseItemBinder: MenuShowcaseItemBinder,
        imageLoader: ImageLoader2,
        eventTracker: EventTracker,
        clickListener: (String, MenuItem.CatalogItem.MenuShowcaseItem, Int) -> Unit,
        addToBasketListener: (String, MenuItem.CatalogItem, Int) -> Unit,
        trackDishShowcaseIsVisibleAfterAppBarScroll: (TrackingLinearLayoutManager) -> Unit,
        trackDishShowcaseIsVisibleAfterNestedScrollViewScroll: (TrackingLinearLayoutManager) -> Unit,
        iconographyFormatFactory: IconRenderer
    )

    fun hideCarousel()

    fun showSeeAllButton(seeAllClickListener: () -> Unit)

    fun hideSeeAllButton()
}
