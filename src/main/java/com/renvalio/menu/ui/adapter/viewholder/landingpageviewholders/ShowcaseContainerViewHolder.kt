/*
 * Shows a horizontal dish carousel row with a title and an optional see-all icon, acting as the
 * CarouselView for a ShowcaseCarouselPresenter. bind hands the carousel data and this holder to
 * the presenter, and the CarouselView methods set up and fill the views. showCarousel creates the
 * adapter and the tracking layout manager. showCarouselItems reads both of them back, so
 * showCarousel must run on this holder before it. The layout manager is also passed to the two
 * scroll-tracking callbacks and later receives the carousel's tracking parameters.
 */
package com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics5.IconRenderer
import app.basket.display.DisplayCarousel
import app.basket.display.DisplayType
import app.basket.display.MenuItem2
import app.basket.display.MenuShowcaseCategory
import app.logging3.CrashLogger
import app.media.ImageLoader2
import adapter.MenuShowcaseAdapter
import app.resources4.DrawableResources
import app.resources4.ViewIds
import app.linkify.UiText
import app.linkify.resolve
import app.tracking.menu.carouselParams
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.carousel.CarouselTracker
import com.renvalio.analytics.carousel.EventTracker
import com.renvalio.analytics.carousel.SnowplowCarouselTrackingData
import com.renvalio.analytics.carousel.TrackingLinearLayoutManager
import com.renvalio.analytics.carousel.setTrackingLayoutManagerForCarouselFirstVisible
import menu.header.actions.CarouselView
import menu.header.actions.MenuShowcaseItemBinder
import menu.header.actions.ShowcaseCarouselPresenter

internal data class ShowcaseContainerViewHolder(
    private val view: View,
    private val showcaseContainerBinder: ShowcaseCarouselPresenter,
) : LandingPageViewHolder(view), CarouselView {

    private val titleView: TextView = view.findViewById(ViewIds.highlightsContainerTitle)
    private val seeAllIcon: ImageView = view.findViewById(ViewIds.highlightsSeeAll)

    private val dishRecycler: RecyclerView = itemView.findViewById(ViewIds.dishRecyclerView)
    /**
     * This is assigned only in showCarousel. Reading it earlier, as showCarouselItems does, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var showcaseLayoutManager: TrackingLinearLayoutManager
    /**
     * A single instance is kept per holder, so the same object can be removed and added again on
     * every rebind.
     */
    private val dividerDecoration = DividerItemDecoration(view.context, LinearLayoutManager.HORIZONTAL).apply {
        setDrawable(ContextCompat.getDrawable(view.context, DrawableResources.dish_showcase_divider)!!)
    }

    override fun showCarousel(
        crashLogger: CrashLogger,
        showcaseItemBinder: MenuShowcaseItemBinder,
        imageLoader: ImageLoader2,
        eventTracker: EventTracker,
        clickListener: (String, MenuItem2.CatalogItem.MenuShowcaseItem, Int) -> Unit,
        addToBasketListener: (String, MenuItem2.CatalogItem, Int) -> Unit,
        trackDishShowcaseIsVisibleAfterAppBarScroll: (TrackingLinearLayoutManager) -> Unit,
        trackDishShowcaseIsVisibleAfterNestedScrollViewScroll: (TrackingLinearLayoutManager) -> Unit,
        iconographyFormatFactory: IconRenderer
    ) {
        dishRecycler.apply {
            // Removed first so a rebind does not stack a second divider
            removeItemDecoration(dividerDecoration)
            addItemDecoration(dividerDecoration)
            // Keeps the TrackingLinearLayoutManager returned here for the scroll callbacks below
            // and for setTrackingParams in showCarouselItems.
            showcaseLayoutManager = setTrackingLayoutManagerForCarouselFirstVisible(
                crashLogger,
                0
            )
            // A new adapter is made on every call, so items shown earlier are gone until
            // showCarouselItems fills it. The CarouselTracker is tied to this recycler and tagged
            // dishShowcase.
            adapter = MenuShowcaseAdapter(
                showcaseItemBinder,
                imageLoader,
                CarouselTracker(this, eventTracker, "dishShowcase"),
                clickListener = clickListener,
                addToBasketListener = addToBasketListener,
                iconographyFormatFactory = iconographyFormatFactory
            )
        }

        // These calls run after the layout manager is assigned above, so both callbacks receive
        // the one now in use.
        trackDishShowcaseIsVisibleAfterAppBarScroll(showcaseLayoutManager)
        trackDishShowcaseIsVisibleAfterNestedScrollViewScroll(showcaseLayoutManager)
    }

    override fun hideCarousel() {
        // Only the list is hidden here. The title and the see-all icon keep whatever visibility
        // they had.
        dishRecycler.visibility = View.GONE
    }

    override fun showCarouselItems(
        title: UiText,
        menuShowcaseItems: List<MenuItem2.CatalogItem.MenuShowcaseItem>,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean,
        eventLogger: EventLogger,
        trackSnowplowEvent: (SnowplowCarouselTrackingData) -> Unit,
        menuOriginTracking: DisplayType,
        carouselId: String,
    ) {
        titleView.apply {
            // The text is resolved against the resources once and used both as the visible text
            // and as the accessibility description.
            val text = title.resolve(view.context.resources)
            setText(text)
            contentDescription = text
        }

        dishRecycler.apply {
            // This undoes an earlier hideCarousel, because recycled holders can keep the GONE
            // state from a previous row.
            visibility = View.VISIBLE
            // The adapter must be the MenuShowcaseAdapter set in showCarousel. If it is null or of
            // another type, the cast throws.
            val showcaseAdapter = (adapter as MenuShowcaseAdapter)

            showcaseAdapter.showCarousel(carouselId, menuShowcaseItems, isImagesDynamicAspectRatioFeatureEnabled)

        }

        // The tracking parameters are built from the same item list and carousel id just shown, so
        // the layout manager tracks exactly what is displayed.
        val params = carouselParams(
            menuShowcaseItems,
            trackSnowplowEvent,
            carouselId
        )

        showcaseLayoutManager.setTrackingParams(
            params
        )
    }

    override fun showSeeAllButton(seeAllClickListener: () -> Unit) {
        seeAllIcon.apply {
            visibility = View.VISIBLE
            // Setting this replaces any listener from an earlier bind, so a recycled holder does
            // not call the previous row's see-all action.
            setOnClickListener { seeAllClickListener() }
        }
    }

    override fun hideSeeAllButton() {
        seeAllIcon.visibility = View.GONE
    }

    fun bind(
        carousel: DisplayCarousel,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean,
        trackSnowplowEvent: (SnowplowCarouselTrackingData) -> Unit,
        seeAllListener: (MenuShowcaseCategory, DisplayType, SnowplowCarouselTrackingData, String) -> Unit,
        menuOriginTracking: DisplayType,
    ) {
        // The presenter receives this holder as its CarouselView, together with the carousel data,
        // the feature flag and the tracking callbacks.
        showcaseContainerBinder.bindCarousel(
            carousel,
            this,
            isImagesDynamicAspectRatioFeatureEnabled,
            trackSnowplowEvent,
            seeAllListener,
            menuOriginTracking,
        )
    }
}
