package com.alvotia.internal

object CheckList : () -> List<NativeBootstrap> by {
    listOf(
        NoopTask,
        NoopState,
        StatelessSingleton,
        FailedState,
        NoOpState,
        UnknownSourceSignal
    )
}
