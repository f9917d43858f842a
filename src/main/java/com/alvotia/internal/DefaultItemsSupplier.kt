/*
 * Supplies the default list of 28 NamedType values, running from terminated through suspended, as
 * a function object usable wherever a () -> List<NamedType> is expected.
 */
package com.alvotia.internal

object DefaultItemsSupplier : () -> List<NamedType> {
    /**
     * Each call builds a new read-only list in exactly the order written here; most entries come
     * from a type's INSTANCE, two from a lowercase instance, and WaitingForDebugger is referenced
     * directly.
     */
    override fun invoke(): List<NamedType> = listOf(
        TerminatedState.INSTANCE,
        RunnableType.INSTANCE,
        TimedWaitingState.INSTANCE,
        SleepingState.INSTANCE,
        BlockedState.INSTANCE,
        WaitingState.INSTANCE,
        LockInflationWaitState.INSTANCE,
        WaitForTaskState.INSTANCE,
        GcWaitingState.INSTANCE,
        WaitingForCheckPointsState.INSTANCE,
        WaitingForGcState.INSTANCE,
        WaitingForDebuggerSendState.INSTANCE,
        WaitingForDebugger,
        WaitingInMainDebuggerLoopState.INSTANCE,
        WaitingForDebuggerSuspensionState.INSTANCE,
        JniLoadWaitingState.INSTANCE,
        WaitingForSignalState.INSTANCE,
        SignalCatcherWaitState.INSTANCE,
        WaitingForDeoptimizationState.INSTANCE,
        MethodTracingWaitState.instance,
        WaitingForVisitObjectsState.INSTANCE,
        WaitForObjectsState.INSTANCE,
        WaitingWeakGcRootRead.INSTANCE,
        GcFlipWaitState.instance,
        NativeAbortState.INSTANCE,
        StartingType.INSTANCE,
        NativeState.INSTANCE,
        SuspendedState.INSTANCE
    )
}
