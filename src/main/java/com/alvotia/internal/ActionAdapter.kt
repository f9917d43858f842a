package com.alvotia.internal

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

internal class ActionAdapter(
    private val action: Function0<Any>,
) : Function1<Initializer?, Unit> {
    override fun invoke(initializer: Initializer?) {
        action()
    }
}
