package com.alvotia.internal

import kotlin.jvm.functions.Function2

internal class ListenerDispatchFunction(val listener: PollingTask) : Function2<Int, Boolean, Unit> {

    public override operator fun invoke(stateInt: Int, networkAvailable: Boolean) {
        listener.refresh()
    }
}
