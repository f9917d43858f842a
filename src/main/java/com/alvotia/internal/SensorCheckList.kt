package com.alvotia.internal

object SensorCheckList : () -> List<SequencedTask> by {
    listOf(
        LevelSixState,
        StateFour,
        ErrorState,
        SevenCodeState
    )
}
