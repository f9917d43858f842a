/*
 * Tells the view model that an internally opened URL closed, passing the stored progress flag.
 */
package com.raltetia.roktux.viewmodel.layout

internal class InternalOpenUrlClosedHandler(
    private val viewModel: LayoutViewModel,
    private val shouldProgress: Boolean
) : (String) -> Unit {
    override fun invoke(urlId: String) {
        viewModel.onUrlClosed(urlId, shouldProgress)
    }
}
