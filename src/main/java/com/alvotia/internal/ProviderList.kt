/*
 * Builds a new list of five NativeLibraryLoader singletons, in fixed order, on each invocation.
 */
package com.alvotia.internal

object ProviderList : () -> List<NativeLibraryLoader> by {
    listOf(
        DefaultScheduler.instance,
        StoppedState.INSTANCE,
        SingletonObject.INSTANCE,
        IdleState2.INSTANCE,
        ListenerSingleton.instance
    )
}
