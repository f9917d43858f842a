package com.renvalio.serp.restaurantslist.ui.composable.list

import app.display.Banner2.SduiBanner

// -------------------------------
// Supporting Classes
// -------------------------------
/**
 * Suspended action that passes the banner of a [CarouselType.TallAndWide]
 * together with the index 0 to a suspending callback.
 *
 * @property action Suspending lambda that receives the banner and its index.
 * @property carousel The [CarouselType] instance holding the banner.
 */
internal class SuspendItemAction(
    private val action: suspend (SduiBanner, Int) -> Unit,
    private val carousel: CarouselType,
) {
    /**
     * Invokes this suspend action
     *
     */
    suspend fun invokeSuspend() = action((carousel as CarouselType.TallAndWide).banner, 0)
}
