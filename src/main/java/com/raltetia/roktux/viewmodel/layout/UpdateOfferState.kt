package com.raltetia.roktux.viewmodel.layout

/**
 * Offer state update logic in the layout.
 *
 * The `UpdateOfferState` class is a function that takes the current `LayoutUiState` and returns
 * an updated `LayoutUiState`. It's used to move to another offer within the same layout.
 *
 * If the new offer index is out of bounds, the current state is returned unchanged and,
 * when the plugin settings require it, the layout is closed.
 */
internal class UpdateOfferState(
    private val newOfferIndex: Int,
    private val viewModel: LayoutViewModel
) : (LayoutUiState) -> LayoutUiState {
    override fun invoke(currentUiState: LayoutUiState): LayoutUiState {
        // Valid indexes run 0 through lastOfferIndex: with lastOfferIndex 2, index 3 or -1 takes
        // the else branch.
        if (newOfferIndex in 0..currentUiState.offerUiState.lastOfferIndex) {
            // Assigned first because handleNextOfferLoaded and the copy below read
            // viewModel.currentOffer back.
            viewModel.currentOffer = newOfferIndex
            viewModel.sendViewState(newOfferIndex)
            viewModel.handleNextOfferLoaded(viewModel.currentOffer)

            return currentUiState.copy(
                offerUiState = currentUiState.offerUiState.copy(
                    currentOfferIndex = viewModel.currentOffer,
                    targetOfferIndex = viewModel.currentOffer
                )
            )
        } else {
            // With closeOnComplete off, an out-of-range index changes nothing and sends nothing.
            if (viewModel.pluginModel.settings.closeOnComplete) {
                viewModel.sendViewState(shouldClose = true)
                viewModel.sendDismissEvent("NO_MORE_OFFERS_TO_SHOW")
                viewModel.setEffect(CloseLayoutEffect(viewModel))
            }
            return currentUiState
        }
    }
}
