package com.raltetia.roktux.viewmodel.layout

/**
 * An effect triggered to close the layout when a navigation index is out of bounds
 * and the corresponding plugin model is configured to close on completion.
 *
 * This effect signals the UI layer to dismiss the layout and invokes a completion event
 * to notify any listeners that the offer sequence has concluded.
 */
internal class TargetCloseLayoutEffect(
    private val viewModel: LayoutViewModel
) : () -> LayoutContract.LayoutEffect {
    /**
     * Invokes the layout effect.
     *
     * @return A [LayoutContract.LayoutEffect.CloseLayout] instance, signaling that the layout should be closed.
     */
    override fun invoke(): LayoutContract.LayoutEffect {
        // The completion event is wrapped, not sent; it fires only when whoever handles
        // CloseLayout invokes it.
        return LayoutContract.LayoutEffect.CloseLayout(
            TargetOfferCompletedEvent(
                viewModel
            )
        )
    }
}
