package com.alvotia.internal

val eventTypeListSupplier: () -> Any? = {
    listOf(
        ServiceKindState.INSTANCE,
        EmptyMarker.INSTANCE,
        NamedTaskSingletonB.INSTANCE,
        EventTypeD.INSTANCE,
        TextConstantA.INSTANCE,
        DefaultConfig2.instance,
        ConfigStateA.INSTANCE,
        DefaultNameSource.instance,
        EmptyEvent.INSTANCE,
        TextConstantB.INSTANCE,
        UnknownFailure.INSTANCE,
        DefaultPlatformKeys.INSTANCE,
        PairTag.INSTANCE,
        EventTypeC.INSTANCE,
        NamedProvider.instance,
        ServiceType2.INSTANCE,
        NamedTaskSingletonC.INSTANCE,
        DefaultTag.INSTANCE
    )
}
