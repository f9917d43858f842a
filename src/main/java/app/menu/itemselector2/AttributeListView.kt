/*
 * Receives the recommendation models that AttributeListBinder passes on only when non-empty.
 */
package app.menu.itemselector2

import model.ItemRecommendationsUiModel

interface AttributeListView {
    fun showAttributes(uiModel: List<ItemRecommendationsUiModel>)
}
