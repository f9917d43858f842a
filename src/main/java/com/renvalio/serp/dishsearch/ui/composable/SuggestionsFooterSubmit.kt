/*
 * Binds a fixed text to a suspending submit callback, run when invoked.
 */
package com.renvalio.serp.dishsearch.ui.composable

class SuggestionsFooterSubmit(
    private val submit: suspend (title: String) -> Unit,
    private val text: String
) {
    suspend operator fun invoke() {
        submit(text)
    }
}
