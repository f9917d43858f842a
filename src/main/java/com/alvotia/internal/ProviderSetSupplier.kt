package com.alvotia.internal

val providerSetSupplier: () -> Any? = {
    listOf(
        KeyedSingletonA.INSTANCE,
        PlatformSingleton.INSTANCE,
        CeSettings.INSTANCE,
        KeyedSingletonB.INSTANCE,
        SdkEventTypeA.INSTANCE,
        TypeSingletonC.instance
    )
}
