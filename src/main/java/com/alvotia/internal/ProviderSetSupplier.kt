package com.alvotia.internal

val providerSetSupplier: () -> Any? = {
    listOf(
        StandardEntry.INSTANCE,
        ExtendedEntry.INSTANCE,
        CeSettings.INSTANCE,
        TableNamedEntry.INSTANCE,
        SdkEventTypeA.INSTANCE,
        TypeSingletonC.instance
    )
}
