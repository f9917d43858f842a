package com.renvalio.serp.restaurantslist.ui.composable.list

import com.renvalio.serp.screen.model.models.displaydata.WebViewComponent

/**
 * Callback that passes the ID of the associated [WebViewComponent]
 * to the [onRestaurantName] callback.
 */
internal class RestaurantNameCallback(
    private val onRestaurantName: (String) -> Unit,
    private val webViewComponent: WebViewComponent,
): () -> Unit {

    /**
     * Passes the WebView ID to the caller via the provided callback.
     */
    fun sendRestaurantName() {
        onRestaurantName(webViewComponent.id)
    }

    /**
     * Invokes the action
     */

    override fun invoke() {
        // Lets this object be passed wherever a () -> Unit is expected; every call sends the same
        // webViewId again.
        sendRestaurantName()
    }

}
