/*
 * Binds a card row by forwarding the cards, click callback, dish image lookup and log callback to
 * the RenreNexCardWrapper found in its view.
 */
package com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders

import android.view.View
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.menu.ui.adapter.composable.RenreNexCardWrapper
import app.basket.display.DisplayImage
import app.renrenex.logging.LogRenreNexParameter
import app.resources4.ViewIds

data class RenreNexCardViewHolder(
    private val view: View,
) : LandingPageViewHolder(view) {

    /**
     * This is looked up once, when the holder is built. Every bind then reuses the same wrapper
     * instead of searching the view again.
     */
    private val licenseCardWrapper: RenreNexCardWrapper = itemView.findViewById(ViewIds.renreNexCardWrapper)

    fun bind(
        displayPharmacyCards: List<DisplayImage>,
        clickListener: (String) -> Unit,
        getDishImageUri: suspend (DishImageRequest) -> String?,
        log: (LogRenreNexParameter) -> Unit
    ) {
        licenseCardWrapper.update(displayPharmacyCards, clickListener, getDishImageUri, log)
    }
}
