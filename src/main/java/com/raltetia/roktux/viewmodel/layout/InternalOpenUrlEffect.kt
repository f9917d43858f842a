/*
 * Builds an effect that opens a URL internally, carrying the url and its id plus closed and error
 * handlers that share this view model and progress flag.
 */
package com.raltetia.roktux.viewmodel.layout

internal class InternalOpenUrlEffect(
    private val url: String,
    private val id: String,
    private val viewModel: LayoutViewModel,
    private val shouldProgress: Boolean
) : () -> LayoutContract.LayoutEffect {
    override fun invoke(): LayoutContract.LayoutEffect {
        // Each call creates new handler instances.
        return LayoutContract.LayoutEffect.OpenUrlInternal(
            url,
            id,
            InternalOpenUrlClosedHandler(viewModel, shouldProgress),
            InternalOpenUrlErrorHandler(viewModel, id, shouldProgress)
        )
    }
}
