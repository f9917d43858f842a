/*
 * Turns placement carousel sections into display carousel content, choosing a display variant for
 * each kind of section and wrapping each id, title and subtitle in its display type. Item
 * carousels depend on a feature check passed in as a function.
 */
package com.privomex.serp.api.display

import app.display2.CarouselId
import app.display2.CarouselSubtitle
import app.display2.DisplayCarouselContent
import app.display2.FocusedProperty
import app.display2.TrackingId
import fp.map
import app.placement.CarouselSection
import app.placement.CarouselSource
import app.placement.CarouselTitle
import app.placement.PartnerId2 as PartnerId
import app.placement.Subtitle

/**
 * mapNotNull removes the nulls left by gated item carousels and keeps the rest in input order. The
 * flag function is called once for each item carousel, not once per call.
 */
fun mapCarousels(
  carousels: List<CarouselSection>,
  isItemLevelCarouselEnabled: () -> Boolean,
): List<DisplayCarouselContent> =
  carousels.mapNotNull { carousel ->
    when (carousel) {
      is CarouselSection.PartnersCarousel ->
        DisplayCarouselContent.DisplayPartners(
          carouselId = CarouselId(carousel.id.value),
          trackingId = carousel.trackingId.map { mapTrackingId(it) },
          restaurantIds = carousel.contentIds.map { PartnerId(it.value) },
          title = carousel.title.map { mapTitle(it) },
          subtitle = carousel.subtitle.map { mapSubtitle(it) },
          focusedProperties = carousel.focusedProperties.map { FocusedProperty(it) },
        )

      // Item carousels are dropped while the item-level carousel feature is off.
      is CarouselSection.ItemsCarousel ->
        if (isItemLevelCarouselEnabled())
          // Unlike a partner carousel, this holds a single restaurant id and passes its items
          // through without conversion.
          DisplayCarouselContent.DisplayItems(
            carouselId = CarouselId(carousel.id.value),
            restaurantId = PartnerId(carousel.restaurantId.value),
            items = carousel.content,
            title = carousel.title.map { mapItemTitle(it) },
            focusedProperties = carousel.focusedProperties.map { FocusedProperty(it) },
          )
        else null
    }
  }

private fun mapTrackingId(trackingId: CarouselSource) = TrackingId(trackingId.value)

/**
 * The display CarouselTitle is named in full because the imported placement CarouselTitle already
 * takes the short name.
 */
private fun mapTitle(title: CarouselTitle) = app.display2.CarouselTitle(title.value)

private fun mapSubtitle(subtitle: Subtitle) = CarouselSubtitle(subtitle.value)

private fun mapItemTitle(title: CarouselTitle) = app.display2.CarouselTitle(title.value)
