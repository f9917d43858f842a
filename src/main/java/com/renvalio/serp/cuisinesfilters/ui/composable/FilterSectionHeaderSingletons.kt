/*
 * Holds one composable lambda that draws the Popular categories section header, built once and
 * reused on every call.
 */
package com.renvalio.serp.cuisinesfilters.ui.composable

import androidx.compose.runtime.Composable

object FilterSectionHeaderSingletons {
    val popularCategoriesHeaderLambda =
        @Composable { FilterSectionHeader(headerTitle = "Popular categories") }
}
