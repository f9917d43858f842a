package com.alvotia.internal

/** The kinds of BaseCode by code, loaded with the class. */
object FilteredEventsSupplier : () -> List<BaseCode> {
    override fun invoke(): List<BaseCode> = listOf(IntTaggedSingletonA.INSTANCE, SdkStateStarting.INSTANCE, IntTaggedSingletonB.INSTANCE)
}
