/*
 * Tells the menu what to do with one product variation when it opens; @Parcelize lets
 * MenuFromSerpDestination put it into an Intent.
 */
package menu.destination

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
sealed class ProductAction() : Parcelable {

    /**
     * None is the default and means no product action.
     */
    @Parcelize
    data object None : ProductAction()

    @Parcelize
    data class HighlightProduct(val variationId: String) : ProductAction()

    @Parcelize
    data class OpenItemSelector(val variationId: String) : ProductAction()

    @Parcelize
    data class OpenItemSelectorAndHighlightProduct(val variationId: String) : ProductAction()
}
