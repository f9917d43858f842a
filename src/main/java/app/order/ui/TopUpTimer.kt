/*
 * Gives the seconds left until the top-up expires, or null if the date cannot be parsed or the
 * remaining time is zero or negative.
 */
package app.order.ui

import app.basket5.TopUpState
import java.util.Calendar

class TopUpTimer {

    fun remainingSeconds(
        topUpInformation: TopUpState.TopUpInformation,
    ): Long? =
        Calendar.getInstance()
            .secondsUntil(topUpInformation.expiresAt)
            ?.takeIf { it > 0 }
}
