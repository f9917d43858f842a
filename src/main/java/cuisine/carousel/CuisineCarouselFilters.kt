package cuisine.carousel

import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType

fun buildCuisineCarousel(
  carouselFilterTypes: List<DisplayCuisineType>,
  tabletMode: Boolean,
  popularCategoriesHeaderTitle: String,
  otherCategoriesHeaderTitle: String,
): List<DisplayCuisineType> {

  // With eight or fewer filters, every filter lands here and the other section stays empty.
  val popularCategories = carouselFilterTypes.take(POPULAR_ITEMS_LIMIT)
  // List minus drops every element equal to a popular one, so later duplicates of popular filters
  // vanish too.
  val otherCategories =
    (carouselFilterTypes - popularCategories)
      .map { it.copy(imageUrl = null) }
      .sortedBy { it.cuisineType }

  // In tablet mode the popular section is dropped, but its filters still stay out of the other
  // section.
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

  // Example: ten filters on a phone give header, eight popular, header, two others, twelve rows.
  return popularCategoriesWithHeader + otherCategoriesWithHeader
}

private const val POPULAR_ITEMS_LIMIT = 8

private fun popularCuisinesHeader(popularCuisinesHeaderTitle: String) = listOf(
  DisplayCuisineType(
    cuisineTypeId = "-2",
    cuisineType = popularCuisinesHeaderTitle,
    textStringName = popularCuisinesHeaderTitle,
    numberOfRestaurants = 0,
    isInfoCuisine = false
  )
)

private fun otherCuisinesHeader(otherCuisinesHeaderTitle: String) = listOf(
  DisplayCuisineType(
    cuisineTypeId = "-3",
    cuisineType = otherCuisinesHeaderTitle,
    textStringName = otherCuisinesHeaderTitle,
    numberOfRestaurants = 0,
    isInfoCuisine = false
  )
)
