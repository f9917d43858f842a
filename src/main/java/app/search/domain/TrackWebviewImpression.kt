package app.search.domain

import app.placement.CarouselId

/**
 * Records that the web view component of layout [layoutId] was shown.
 */
data class TrackWebviewImpression(val layoutId: CarouselId) : SerpAction
