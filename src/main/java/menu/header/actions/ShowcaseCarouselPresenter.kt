/*
 * Binds a showcase list entry to a CarouselView and sends carousel events back to callers, tagged
 * with a display type. bind first works out the display type, which is SHOWCASE only for container
 * entries; other entries cause no view calls at all. For a container, it configures the carousel
 * with collaborators and wrapped listeners, then bindCarousel shows or hides the items and the
 * see-all button. The private helpers only add the display type, carousel id or tracking data
 * before calling the caller's listener.
 */
package menu.header.actions

import android.app.Activity
import app.basket.display.DisplayCarousel
import app.basket.display.DisplayType
import app.basket.display.MenuItem2 as MenuItem
import app.basket.display.MenuShowcaseCategory
import app.basket.display.hasDishItems
import app.analytics5.IconRenderer
import app.linkify.resolve
import app.logging3.CrashLogger
import app.media.ImageLoader2
import app.menu.landing.ShowcaseListItem
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.carousel.CarouselContentInfo
import com.renvalio.analytics.carousel.EventTracker
import com.renvalio.analytics.carousel.SnowplowCarouselTrackingData
import com.renvalio.analytics.carousel.TrackingLinearLayoutManager

internal class ShowcaseCarouselPresenter(
    private val showcaseItemBinder: MenuShowcaseItemBinder,
    private val imageLoader: ImageLoader2,
    private val context: Activity,
    private val eventLogger: EventLogger,
    private val eventTracker: EventTracker,
    private val crashLogger: CrashLogger,
    private val iconographyFormatFactory: IconRenderer
) {
    /**
     * Appends the display type captured in bind, so the caller receives it as the fourth argument.
     */
    private fun onItemClicked(
        clickListener: (String, MenuItem.CatalogItem.MenuShowcaseItem, Int, DisplayType) -> Unit,
        menuOriginTracking: DisplayType,
        carouselId: String,
        item: MenuItem.CatalogItem.MenuShowcaseItem,
        position: Int
    ) = clickListener(carouselId, item, position, menuOriginTracking)

    private fun onQuickAddToBasket(
        addToBasketListener: (String, MenuItem.CatalogItem, Int, DisplayType) -> Unit,
        menuOriginTracking: DisplayType,
        carouselId: String,
        productItem: MenuItem.CatalogItem,
        position: Int
    ) = addToBasketListener(carouselId, productItem, position, menuOriginTracking)

    /**
     * Builds the category from the carousel title, resolved against the activity's resources, and
     * the carousel id, and also passes the id as the last argument. The tracking data is built on
     * the presenter that is passed in, which bindCarousel supplies as this same instance.
     */
    private fun onSeeAllClicked(
        seeAllClickListener: (MenuShowcaseCategory, DisplayType, SnowplowCarouselTrackingData, String) -> Unit,
        carousel: DisplayCarousel,
        presenter: ShowcaseCarouselPresenter,
        menuOriginTracking: DisplayType
    ) = seeAllClickListener(
        MenuShowcaseCategory(carousel.title.resolve(context.resources), carousel.id),
        menuOriginTracking,
        presenter.createTrackingData(carousel.id),
        carousel.id
    )

    /**
     * Tracking data with the action seemore, the component id, two empty string fields and no
     * content entries.
     */
    private fun createTrackingData(componentId: String): SnowplowCarouselTrackingData {
        return SnowplowCarouselTrackingData(
            "seemore", componentId, "", "", emptyList<CarouselContentInfo>()
        )
    }

    /**
     * Returns null for every entry that is not a container, and that makes bind skip the view
     * entirely.
     */
    private fun getMenuOriginTracking(viewType: ShowcaseListItem): DisplayType? {
        return if (viewType is ShowcaseListItem.ShowcaseContainerItem) {
            DisplayType.SHOWCASE
        } else {
            null
        }
    }

    fun bind(
        view: CarouselView,
        viewType: ShowcaseListItem,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean,
        clickListener: (String, MenuItem.CatalogItem.MenuShowcaseItem, Int, DisplayType) -> Unit,
        addToBasketListener: (String, MenuItem.CatalogItem, Int, DisplayType) -> Unit,
        trackDishShowcaseIsVisibleAfterAppBarScroll: (TrackingLinearLayoutManager) -> Unit,
        trackDishShowcaseIsVisibleAfterNestedScrollViewScroll: (TrackingLinearLayoutManager) -> Unit,
        trackSnowplowEvent: (SnowplowCarouselTrackingData) -> Unit,
        seeAllClickListener: (MenuShowcaseCategory, DisplayType, SnowplowCarouselTrackingData, String) -> Unit
    ) {
        val menuOriginTracking = getMenuOriginTracking(viewType)
        if (menuOriginTracking != null) {
            // The lambdas turn the view's three-argument callbacks into the caller's four-argument
            // ones, carrying the captured display type.
            view.showCarousel(
                crashLogger,
                showcaseItemBinder,
                imageLoader,
                eventTracker,
                { carouselId, item, position ->
                    onItemClicked(
                        clickListener,
                        menuOriginTracking,
                        carouselId,
                        item,
                        position
                    )
                },
                { carouselId, item, position ->
                    onQuickAddToBasket(
                        addToBasketListener,
                        menuOriginTracking,
                        carouselId,
                        item,
                        position
                    )
                },
                trackDishShowcaseIsVisibleAfterAppBarScroll,
                trackDishShowcaseIsVisibleAfterNestedScrollViewScroll,
                iconographyFormatFactory
            )
            // Repeats the type check so that viewType is smart-cast and its showcase can be read;
            // after the null check above, this check always holds.
            if (viewType is ShowcaseListItem.ShowcaseContainerItem) {
                bindCarousel(
                    viewType.showcase,
                    view,
                    isImagesDynamicAspectRatioFeatureEnabled,
                    trackSnowplowEvent,
                    seeAllClickListener,
                    menuOriginTracking
                )
            }
        }
    }

    fun bindCarousel(
        carousel: DisplayCarousel,
        view: CarouselView,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean,
        trackSnowplowEvent: (SnowplowCarouselTrackingData) -> Unit,
        seeAllClickListener: (MenuShowcaseCategory, DisplayType, SnowplowCarouselTrackingData, String) -> Unit,
        menuOriginTracking: DisplayType
    ) {
        // hasDishItems decides between showing the items and hiding the whole carousel.
        if (carousel.hasDishItems()) {
            view.showCarouselItems(
                carousel.title,
                carousel.dishItems,
                isImagesDynamicAspectRatioFeatureEnabled,
                eventLogger,
                trackSnowplowEvent,
                menuOriginTracking,
                carousel.id
            )
        } else {
            view.hideCarousel()
        }

        // "See all" is offered only when the carousel holds more than ten dishes
        if (carousel.dishItems.size > 10) {
            // This check does not depend on hasDishItems, so the button state is set even when the
            // carousel itself was hidden.
            view.showSeeAllButton {
                onSeeAllClicked(
                    seeAllClickListener,
                    carousel,
                    this@ShowcaseCarouselPresenter,
                    menuOriginTracking
                )
            }
        } else {
            view.hideSeeAllButton()
        }
    }
}
