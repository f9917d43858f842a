package com.raltetia.roktux.viewmodel.layout

/**
 * Targeted offer state update logic in the layout.
 *
 * The `UpdateTargetOfferState` class is a function that takes the current `LayoutUiState` and returns
 * an updated `LayoutUiState`. It's used to jump to a specific target offer index.
 *
 * If the target offer index is out of bounds, the current state is returned unchanged and,
 * when the plugin settings require it, the layout is closed.
 */
internal class UpdateTargetOfferState(
    private val targetOfferIndex: Int,
    private val viewModel: LayoutViewModel
) : (LayoutUiState) -> LayoutUiState {
    override fun invoke(currentUiState: LayoutUiState): LayoutUiState {
        if (targetOfferIndex in 0..currentUiState.offerUiState.lastOfferIndex) {
            // Unlike UpdateOfferState, viewModel.currentOffer and the state's currentOffer stay
            // unchanged; only targetOfferIndex moves.
            viewModel.sendViewState(targetOfferIndex)

            return currentUiState.copy(
                offerUiState = currentUiState.offerUiState.copy(targetOfferIndex = targetOfferIndex)
            )
        } else {
            // Mirrors UpdateOfferState: with closeOnComplete off, the state comes back unchanged
            // and nothing is sent.
            if (viewModel.pluginModel.settings.closeOnComplete) {
                viewModel.sendViewState(shouldClose = true)
                viewModel.sendDismissEvent("NO_MORE_OFFERS_TO_SHOW")
                viewModel.setEffect(TargetCloseLayoutEffect(viewModel))
            }
            return currentUiState
        }
    }
}
