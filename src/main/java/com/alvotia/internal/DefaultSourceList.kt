package com.alvotia.internal

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object DefaultSourceList : Lambda<List<BaseCode>>(0), Function0<List<BaseCode>> {
    override fun invoke(): List<BaseCode> =
        listOf(IntTaggedSingletonA.INSTANCE, SdkStateStarting.INSTANCE, IntTaggedSingletonB.INSTANCE)
}
