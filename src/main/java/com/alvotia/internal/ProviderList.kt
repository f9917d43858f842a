package com.alvotia.internal

object ProviderList : () -> List<NativeLibraryLoader> by {
    listOf(
        DefaultScheduler,
        StoppedState,
        SingletonObject,
        IdleState2,
        ListenerSingleton
    )
}
