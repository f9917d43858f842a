/*
 * Base for named thread-state types. It can tell whether an instance is one of a fixed set of
 * singleton wait, sleep, GC, debugger, signal and abort states.
 */
package com.alvotia.internal

abstract class NamedType(val name: String) {

    /**
     * Checked by reference equality against that fixed set. Any other subclass instance, including
     * a new state, is false until added here.
     */
    val isBuiltIn: Boolean
        get() = this == TimedWaitingState.INSTANCE || this == SleepingState.INSTANCE || this == WaitingState.INSTANCE || this == LockInflationWaitState.INSTANCE
            || this == WaitForTaskState.INSTANCE || this == GcWaitingState.INSTANCE || this == WaitingForCheckPointsState.INSTANCE || this == WaitingForGcState.INSTANCE
            || this == WaitingForDebuggerSendState.INSTANCE || this == WaitingForDebugger || this == WaitingInMainDebuggerLoopState.INSTANCE || this == WaitingForDebuggerSuspensionState.INSTANCE
            || this == JniLoadWaitingState.INSTANCE || this == WaitingForSignalState.INSTANCE || this == SignalCatcherWaitState.INSTANCE || this == WaitingForDeoptimizationState.INSTANCE
            || this == MethodTracingWaitState.instance || this == WaitingForVisitObjectsState.INSTANCE || this == WaitForObjectsState.INSTANCE || this == WaitingWeakGcRootRead.INSTANCE
            || this == GcFlipWaitState.instance || this == NativeAbortState.INSTANCE

    companion object {
        /**
         * Created once on first access and shared by all instances.
         */
        val scope by lazy { DefaultItemsSupplier() }
    }
}
