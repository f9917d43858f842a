package app.search.domain

import app.placement.CarouselId

/**
 * Records that the web view components of the layouts [layoutIds] are on screen.
 */
data class TrackWebviewView(val layoutIds: List<CarouselId>) : SerpAction
