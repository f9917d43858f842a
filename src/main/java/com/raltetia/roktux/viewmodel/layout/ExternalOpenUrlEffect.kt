/*
 * Builds an effect that opens a URL externally, carrying the url and its id plus closed and error
 * handlers that share this view model and progress flag.
 */
package com.raltetia.roktux.viewmodel.layout

internal class ExternalOpenUrlEffect(
    private val url: String,
    private val id: String,
    private val viewModel: LayoutViewModel,
    private val shouldProgress: Boolean
) : () -> LayoutContract.LayoutEffect {
    override fun invoke(): LayoutContract.LayoutEffect {
        // Each call creates a new effect with new handler instances.
        return LayoutContract.LayoutEffect.OpenUrlExternal(
            url,
            id,
            ExternalOpenUrlClosedHandler(
                viewModel,
                shouldProgress
            ),
            ExternalOpenUrlErrorHandler(
                viewModel,
                id,
                shouldProgress
            )
        )
    }
}
