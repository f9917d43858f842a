package app.basket.events

import androidx.activity.result.ActivityResult
import app.basket.event.BasketEvent

/**
 * The address picker returned result.
 */
data class UpdateLocationEvent(
    val result: ActivityResult,
    val isGroupOrderOrigin: Boolean = false,
) : BasketEvent()
