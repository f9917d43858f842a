package com.renvalio.analytics.carousel

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports taps on the items of one carousel: the carousel's provider, the tapped item's position in
 * the carousel (from 1) and its product.
 */
class CarouselTracker(
    private val recyclerView: RecyclerView,
    private val eventTracker: EventTracker,
    private val carouselProvider: String,
) {
    fun trackClick(itemView: View, productId: String, conversationId: String?) {
        val position = recyclerView.getChildAdapterPosition(itemView)
        eventTracker.trackClickedItem(carouselProvider, "", "", (position + 1).toString(), productId, conversationId)
    }
}
