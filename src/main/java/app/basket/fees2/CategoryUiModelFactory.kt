/*
 * Builds the list-row model for one menu category. Title, preview and quantity are copied from
 * displayCategory, and the display flags are derived from it. The offer flags come from passing
 * the category's three offer fields through CategoryOfferMessageMapper. As a result, showOffer and
 * showExclusiveOffer are never both true, and both are false when there is no offer label.
 */
package app.basket.fees2

import androidx.compose.runtime.internal.StabilityInferred
import app.basket.display.DisplayCategory
import app.basket9.ItemCategoryUiModel
import app.linkify.UiText
import app.menu.display.CategoryOfferMessageMapper

@StabilityInferred(parameters = 0)
class CategoryUiModelFactory(
    private val resolveCategoryOffer: CategoryOfferMessageMapper,
) {
    /**
     * Uses equality, so a null firsCategory always gives false.
     */
    private fun isFirstCategory(category: DisplayCategory, firsCategory: DisplayCategory?) =
        category == firsCategory

    /**
     * An offer counts as labelled when the mapped offerText differs from UiText.plain("").
     */
    private fun hasOfferLabel(displayCategory: DisplayCategory) =
        resolveCategoryOffer.toOfferItem(
            displayCategory.offerMessage,
            displayCategory.offerBogof,
            displayCategory.offerBogohp).offerText != UiText.plain("")

    /**
     * Maps the offer fields again instead of reusing the result of hasOfferLabel, so
     * isOfferNotHighlighted maps the same fields up to three times.
     */
    private fun isOfferHighlighted(displayCategory: DisplayCategory) =
        hasOfferLabel(displayCategory) &&
            resolveCategoryOffer.toOfferItem(
                displayCategory.offerMessage,
                displayCategory.offerBogof,
                displayCategory.offerBogohp).isExclusive

    private fun isOfferNotHighlighted(displayCategory: DisplayCategory) =
        hasOfferLabel(displayCategory) && !isOfferHighlighted(displayCategory)

    /**
     * A quantity of 0 hides the count; any other value, negative included, shows it.
     */
    private fun hasItemCount(displayCategory: DisplayCategory) =
        displayCategory.quantity != 0

    /**
     * Only category and firsCategory decide isFirstCategory. Every other field comes from
     * displayCategory, so the two category arguments need not be the same object.
     */
    fun create(
        category: DisplayCategory,
        firsCategory: DisplayCategory?,
        displayCategory: DisplayCategory,
        clickListener: (DisplayCategory) -> Unit,
    ): ItemCategoryUiModel {
        return ItemCategoryUiModel(
            category = displayCategory,
            title = displayCategory.title,
            preview = displayCategory.preview,
            quantity = displayCategory.quantity,
            showQuantity = hasItemCount(displayCategory),
            showOffer = isOfferNotHighlighted(displayCategory),
            showExclusiveOffer = isOfferHighlighted(displayCategory),
            isFirstCategory = isFirstCategory(category, firsCategory),
            clickListener = clickListener,
        )
    }
}
