/*
 * Builds fixed, hard-coded lists of cuisine types and filters; each call returns a new list with
 * the same values, and nothing is shared between the two functions.
 */
package com.renvalio.serp.cuisinesfilters.ui.composable

import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import filter.DisplayFilter
import filter.FilterId
import filter.FilterSelection

/**
 * Returns ten cuisines with ids "0" to "9" and the same value 10 each; the first eight have true
 * in the fifth argument and indexes 0 to 7 in the last, while the last two have false and null
 * there.
 */
fun createCuisineTypes(): List<DisplayCuisineType> {
    return listOf(
        DisplayCuisineType("0", "Italian", "italian_image_name", 10, true, false, 0),
        DisplayCuisineType("1", "Spanish", "spanish_image_name", 10, true, false, 1),
        DisplayCuisineType("2", "Sushi", "sushi_image_name", 10, true, true, 2),
        DisplayCuisineType("3", "Burgers", "burgers_image_name", 10, true, false, 3),
        DisplayCuisineType("4", "Cakes", "cakes_image_name", 10, true, false, 4),
        DisplayCuisineType("5", "Jamaican", "jamaican_image_name", 10, true, true, 5),
        DisplayCuisineType("6", "Mediterranean", "mediterranean_image_name", 10, true, false, 6),
        DisplayCuisineType("7", "Smoothies", "smoothies_image_name", 10, true, false, 7),
        DisplayCuisineType("8", "Noodles", "noodles_image_name", 10, false, true, null),
        DisplayCuisineType("9", "French", "french_image_name", 10, false, false, null),
    )
}

/**
 * Returns four filters: only "4+ Stars" is Selected, and the other three are Unselected with 1234,
 * 0 and 321, covering a zero value.
 */
fun createFilterOptions(): List<DisplayFilter> {
    return listOf(
        DisplayFilter(
            FilterId("1"),
            "4+ Stars",
            "five_stars_image_name",
            FilterSelection.Selected,
        ),
        DisplayFilter(
            FilterId("2"),
            "Open Now",
            "open_now_image_name",
            FilterSelection.Unselected(1234),
        ),
        DisplayFilter(
            FilterId("3"),
            "Free Delivery",
            "free_delivery_image_name",
            FilterSelection.Unselected(0),
        ),
        DisplayFilter(
            FilterId("4"),
            "Special Offer",
            "deals_image_name",
            FilterSelection.Unselected(321),
        ),
    )
}
