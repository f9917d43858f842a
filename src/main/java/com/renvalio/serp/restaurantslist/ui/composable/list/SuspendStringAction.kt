package com.renvalio.serp.restaurantslist.ui.composable.list

import com.renvalio.serp.screen.model.models.displaydata.WebViewComponent

/**
 * Suspended action that passes the ID of the [WebViewComponent]
 * to the provided suspend callback.
 */
internal class SuspendStringAction(
    private val action: suspend (String) -> Unit,
    private val webViewComponent: WebViewComponent,
) {
    /**
     * Invokes this suspend action
     *
     */
    suspend fun invokeSuspend() = action(webViewComponent.id)
}
