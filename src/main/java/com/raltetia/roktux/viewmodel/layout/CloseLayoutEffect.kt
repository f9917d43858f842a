package com.raltetia.roktux.viewmodel.layout

/**
 * An effect indicating that the layout should be closed.
 *
 * This effect is set when an offer index that is out of bounds is requested
 * (i.e., the last offer has been completed) and the layout settings require
 * it to be closed after completion.
 */
internal class CloseLayoutEffect(
    private val viewModel: LayoutViewModel
) : () -> LayoutContract.LayoutEffect {
    /**
     * Creates and returns a [LayoutContract.LayoutEffect.CloseLayout] effect.
     *
     * This effect is used to signal that the layout has completed all its offers
     * and should be closed.
     *
     * @return A [LayoutContract.LayoutEffect.CloseLayout] instance.
     */
    override fun invoke(): LayoutContract.LayoutEffect {
        // The completion event is wrapped, not sent; LayoutCompleted goes out only when whoever
        // handles CloseLayout invokes it.
        return LayoutContract.LayoutEffect.CloseLayout(
            OfferCompletedEvent(
                viewModel
            )
        )
    }
}
