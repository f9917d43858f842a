/*
 * Holds two fixed composable lambdas that draw CategoryItem for the same sample category, marked
 * selected by its own id, with a non-exclusive offer; the lambdas differ only in the length of the
 * offer text.
 */
package com.renvalio.menu.ui.adapter.composable

import androidx.compose.runtime.Composable
import app.linkify.UiText
import app.menu.display.CategoryOffer

internal object AllCategoriesScreenComposableSingletons {
    val categoryItemOfferLambda: @Composable () -> Unit = {
        CategoryItem(
            category = sampleCategory,
            selectedCategoryId = sampleCategory.categoryId,
            categoryOffer = CategoryOffer(
                offerText = UiText.fromString("10% off"),
                isExclusive = false
            ),
            isExclusive = false,
            clickListener = {}
        )
    }

    /**
     * Same setup as the lambda above, but CategoryOffer takes positional arguments and a much
     * longer text, so a long offer label can be viewed beside the short one.
     */
    val categoryItemLongOfferLambda: @Composable () -> Unit = {
        CategoryItem(
            category = sampleCategory,
            selectedCategoryId = sampleCategory.categoryId,
            categoryOffer = CategoryOffer(
                UiText.fromString("10% off and it is just very long offer"),
                false
            ),
            isExclusive = false,
            clickListener = {}
        )
    }
}
