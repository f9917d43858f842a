/*
 * Describes an order slot as either NotFound or Available. The three Available variants carry
 * identical fields, so only their type tells future-day, same-day and current slots apart.
 */
package app.domain

import app.menu.Menu as Menu2

sealed class OrderSlotState {
    sealed class Available : OrderSlotState() {
        abstract val menu: Menu2
        /**
         * Typed as the Found case, so an Available state cannot hold any other AvailabilityResult
         * outcome.
         */
        abstract val schedule: AvailabilityResult.Found
        abstract val serviceType: FulfilmentMethod
        data class FutureDay(
            override val menu: Menu2,
            override val schedule: AvailabilityResult.Found,
            override val serviceType: FulfilmentMethod
        ): Available()

        data class SameDay(
            override val menu: Menu2,
            override val schedule: AvailabilityResult.Found,
            override val serviceType: FulfilmentMethod
        ): Available()

        data class Current(
            override val menu: Menu2,
            override val schedule: AvailabilityResult.Found,
            override val serviceType: FulfilmentMethod
        ): Available()
    }

    data object NotFound : OrderSlotState()
}
