/*
 * A closed hierarchy of navigation events; the nested sealed class groups the product details
 * destinations so that a when expression can match them exhaustively.
 */
package app.basket.events

import app.energylabel.state.DisplayState
import menu.pdpdescription.state.ProductDetailsDescriptionDisplayState

sealed class NavigationEvent {
    sealed class ProductDetailsNavigationEvent : NavigationEvent() {
        data object GoToDepositScreenEvent : ProductDetailsNavigationEvent()
        data class GoToDescriptionScreenEvent(val productDetailsDescriptionDisplayState: ProductDetailsDescriptionDisplayState) : ProductDetailsNavigationEvent()
        data class GoToEnergyLabelDetailsScreenEvent(val productDetailsEnergyLabelDetailsState: DisplayState) : ProductDetailsNavigationEvent()
        /**
         * The only event here that carries a raw string, a PDF URL, instead of a display state.
         */
        data class GoToEnergyProductSheetEvent(val pdfUrl: String) : ProductDetailsNavigationEvent()
    }
}
