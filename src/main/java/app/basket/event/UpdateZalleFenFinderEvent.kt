package app.basket.event

import basket.BasketFinderResult
import common.Failure
import result.Result as Result2

/**
 * previousEvent may be null and is always a ScreenEvent when present.
 */
data class UpdateZalleFenFinderEvent(
    val basketResult: Result2<Failure, BasketFinderResult>,
    val previousEvent: ScreenEvent?
) : ScreenEvent()
