/*
 * Builds a new list of four SequencedTask singletons, in fixed order, on each invocation.
 */
package com.alvotia.internal

object SensorCheckList : () -> List<SequencedTask> by {
    listOf(
        LevelSixState.INSTANCE,
        StateFour.instance,
        ErrorState.INSTANCE,
        SevenCodeState.INSTANCE
    )
}
