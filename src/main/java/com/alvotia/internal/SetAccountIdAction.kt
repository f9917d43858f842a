package com.alvotia.internal

import com.alvotia.Alvotia

import kotlin.jvm.functions.Function0

internal class SetAccountIdAction(
    private val accountId: String,
) : Function0<Unit> {
    override fun invoke() {
        Alvotia.runOnAlvotiaThreadIfInitialized("setAccountId", AccountIdSetter(accountId)::invoke)
    }
}
