/*
 * A ScreenEvent holding a Result2<Unit, BasketFinderResult> and a nullable earlier ScreenEvent.
 */
package app.basket.event

import basket.BasketFinderResult
import result.Result as Result2

data class UpdateZalleFenFinderEvent(
    val basketResult: Result2<Unit, BasketFinderResult>,
    val previousEvent: ScreenEvent?
) : ScreenEvent()
