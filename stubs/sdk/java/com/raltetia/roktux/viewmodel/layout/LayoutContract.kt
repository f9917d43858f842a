package com.raltetia.roktux.viewmodel.layout

import com.raltetia.modelmapper.uimodel.OpenLinks

/**
 * The ads SDK's layout contract: what a drawn layout reports, and what its view model asks the screen
 * to do. Only the events the components in the project send and the effects its view model's steps
 * set.
 */
object LayoutContract {
    sealed class LayoutEvent {
        /** A link of the layout was tapped; [openLinks] says where it opens. */
        data class UrlSelected(val url: String, val openLinks: OpenLinks?) : LayoutEvent()

        /** The customer closed the layout ([isDismissed]: by the backdrop or back, not by a button). */
        data class CloseSelected(val isDismissed: Boolean) : LayoutEvent()

        /**
         * The customer answered an offer; [closeOnComplete]: the layout closes after the last offer;
         * [autoAdvance]: a carousel moves on to the next offer.
         */
        data class ResponseOptionSelected(val closeOnComplete: Boolean = false, val autoAdvance: Boolean = false) : LayoutEvent()

        /** The customer swiped a carousel to the offer at [offerIndex]. */
        data class LayoutVariantSwiped(val offerIndex: Int) : LayoutEvent()

        /** A distribution now shows [viewableItems] offers at once. */
        data class ViewableItemsChanged(val viewableItems: Int) : LayoutEvent()

        /** A distribution moved on to the offer at [offerIndex]. */
        data class SetCurrentOffer(val offerIndex: Int) : LayoutEvent()

        /** A distribution showed its first offers. */
        data object FirstOfferLoaded : LayoutEvent()

        /** Drawing failed; a fatal failure ends the layout. */
        data class UiException(val exception: Throwable, val isFatal: Boolean) : LayoutEvent()
    }

    sealed class LayoutEffect {
        /** Hide the layout, then call [onClose] (which tells how it ended). */
        data class CloseLayout(val onClose: () -> Unit) : LayoutEffect()

        /** Open [url] in the browser; [onClose] with [id] when the customer is back, [onError] when it cannot open. */
        data class OpenUrlExternal(
            val url: String,
            val id: String,
            val onClose: (String) -> Unit,
            val onError: (String, Throwable) -> Unit,
        ) : LayoutEffect()

        /** Open [url] inside the app; as [OpenUrlExternal] otherwise. */
        data class OpenUrlInternal(
            val url: String,
            val id: String,
            val onClose: (String) -> Unit,
            val onError: (String, Throwable) -> Unit,
        ) : LayoutEffect()
    }
}
