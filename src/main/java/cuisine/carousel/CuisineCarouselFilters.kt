/*
 * Turns a cuisine list into carousel rows. The first eight entries form a popular section. The
 * rest lose their images, are sorted by name and form an "other" section. Each non-empty section
 * starts with a synthetic header entry named after the given title. In tablet mode the whole
 * popular section, header included, is left out, and those cuisines do not reappear under "other".
 */
package cuisine.carousel

import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType

fun buildCuisineCarousel(
  carouselFilterTypes: List<DisplayCuisineType>,
  tabletMode: Boolean,
  popularCategoriesHeaderTitle: String,
  otherCategoriesHeaderTitle: String,
): List<DisplayCuisineType> {

  val popularCategories = carouselFilterTypes.take(POPULAR_ITEMS_LIMIT)
  // List minus removes every element equal to any popular entry, so a later duplicate of one is
  // dropped too. For example, 10 distinct inputs give 8 popular and 2 other entries.
  val otherCategories =
    (carouselFilterTypes - popularCategories)
      .map { it.copy(imageName = null) }
      .sortedBy { it.name }

  val popularCategoriesWithHeader = if (popularCategories.isNotEmpty() && !tabletMode) {
    popularCuisinesHeader(popularCategoriesHeaderTitle) + popularCategories
  } else {
    listOf()
  }

  val otherCategoriesWithHeader = if (otherCategories.isNotEmpty()) {
    otherCuisinesHeader(otherCategoriesHeaderTitle) + otherCategories
  } else {
    listOf()
  }

  return popularCategoriesWithHeader + otherCategoriesWithHeader
}

private const val POPULAR_ITEMS_LIMIT = 8

/**
 * Each header reuses DisplayCuisineType with a fixed id, no image and a restaurant count of zero.
 */
private fun popularCuisinesHeader(popularCuisinesHeaderTitle: String) = listOf(
  DisplayCuisineType(
    id = "-2",
    name = popularCuisinesHeaderTitle,
    imageName = null,
    restaurantsCount = 0,
    isTopCuisine = false
  )
)

private fun otherCuisinesHeader(otherCuisinesHeaderTitle: String) = listOf(
  DisplayCuisineType(
    id = "-3",
    name = otherCuisinesHeaderTitle,
    imageName = null,
    restaurantsCount = 0,
    isTopCuisine = false
  )
)
