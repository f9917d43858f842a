package com.raltetia.roktux.viewmodel.layout

/**
 * A suspending operation, executed in the context of the [LayoutViewModel].
 * This action transforms the response through the [modelMapper] and, on success,
 * creates the layout state for the current offer; on failure the error is handled.
 */
internal suspend fun LayoutViewModel.executeEventBlock() {
    modelMapper.transformResponse()
        .onSuccess {
            // Runs only after a successful transform; a failure skips layout creation and goes to
            // handleError.
            createLayoutState(currentOffer)
        }
        .onFailure { exception ->
            handleError(exception)
        }
}
