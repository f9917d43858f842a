package com.alvotia.internal

import com.alvotia.Alvotia
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object ClearAccountIdTask : Lambda<Unit>(0), Function0<Unit> {
    public override fun invoke() {
        Alvotia.runOnAlvotiaThreadIfInitialized("clearAccountId") { EnsureAccountSessionAction.invoke() }
    }
}
