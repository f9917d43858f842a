/*
 * Reports a CarouselClear action when a Compose disposable effect is torn down, passing an empty
 * location and the page name xSellPromoted to the supplied interaction handler.
 */
package com.renvalio.menu.ui.basketpage.basketcrosssell.composable

import androidx.compose.runtime.DisposableEffectResult
import com.renvalio.analytics.carousel.CarouselAction
import com.renvalio.analytics.carousel.CarouselClear

internal class CarouselClearDisposable(
    private val handleListInteraction: (
        action: CarouselAction,
        location: String,
        pageName: String
    ) -> Unit
) :
    DisposableEffectResult {
    override fun dispose() {
        handleListInteraction.invoke(
            CarouselClear,
            "",
            "xSellPromoted"
        )
    }
}
