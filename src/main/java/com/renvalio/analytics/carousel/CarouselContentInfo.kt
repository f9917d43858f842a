package com.renvalio.analytics.carousel

/**
 * One carousel entry as the carousel trackers report it: the content's id (null when the entry has
 * none) and its position in the carousel.
 */
data class CarouselContentInfo(
    val contentId: String?,
    val contentPosition: Int,
)
