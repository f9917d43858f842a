/*
 * Renders a restaurant header row of the landing page by putting the LandingPageHeader composable,
 * inside JetBridgeTheme, into the holder's ComposeView each time bind is called.
 */
package com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders

import androidx.compose.ui.platform.ComposeView
import com.renvalio.imageprovider.RestaurantImageRequest
import com.renvalio.menu.ui.menupage.header.composable.LandingPageHeader
import app.theme.JetBridgeTheme
import restaurant.header.HeaderUiModel

class HeaderComposeViewHolder(
    private val view: ComposeView,
    private val getHeaderImageUri: (suspend (RestaurantImageRequest) -> String?),
) : LandingPageViewHolder(view) {

    fun bind(uiModel: HeaderUiModel) {
        view.setContent {
            JetBridgeTheme(true) {
                // The lookup can return null, and orEmpty turns that into a String before it
                // reaches the composable.
                LandingPageHeader(
                    uiModel = uiModel,
                    getHeaderImageUri = { getHeaderImageUri(it).orEmpty() }
                )
            }
        }
    }

}
