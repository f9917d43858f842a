package com.alvotia.internal

object DefaultItemsSupplier : () -> List<NamedType> {
    override fun invoke(): List<NamedType> = listOf(
        TerminatedState,
        RunnableType,
        TimedWaitingState,
        SleepingState,
        BlockedState,
        WaitingState,
        LockInflationWaitState,
        WaitForTaskState,
        GcWaitingState,
        WaitingForCheckPointsState,
        WaitingForGcState,
        WaitingForDebuggerSendState,
        WaitingForDebugger,
        WaitingInMainDebuggerLoopState,
        DebuggerSuspensionWaitState,
        JniLoadWaitingState,
        WaitingForSignalState,
        SignalCatcherWaitState,
        WaitingForDeoptimizationState,
        MethodTracingWaitState,
        WaitingForVisitObjectsState,
        WaitForObjectsState,
        WaitingWeakGcRootRead,
        GcFlipWaitState,
        NativeAbortState,
        StartingState,
        NativeState,
        SuspendedState
    )
}
