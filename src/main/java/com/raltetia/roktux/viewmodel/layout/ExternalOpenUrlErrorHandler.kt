/*
 * On an external URL error, this reports closure for the stored id, then hands the throwable to
 * the view model.
 */
package com.raltetia.roktux.viewmodel.layout

internal class ExternalOpenUrlErrorHandler(
    private val viewModel: LayoutViewModel,
    private val id: String,
    private val shouldProgress: Boolean
) : (String, Throwable) -> Unit {
    override fun invoke(urlId: String, throwable: Throwable) {
        viewModel.onUrlClosed(id, shouldProgress)
        viewModel.handleError(throwable)
    }
}
