/*
 * Builds a new list of six NativeBootstrap singletons, in fixed order, on each invocation.
 */
package com.alvotia.internal

object CheckList : () -> List<NativeBootstrap> by {
    listOf(
        NoopTask.INSTANCE,
        NoopState.INSTANCE,
        StatelessSingleton.instance,
        FailedState.INSTANCE,
        NoOpState.instance,
        UnknownSourceSignal.INSTANCE
    )
}
