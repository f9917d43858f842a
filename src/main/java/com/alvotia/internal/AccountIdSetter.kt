package com.alvotia.internal

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class AccountIdSetter(val accountId: String): Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        val accountId: String = this@AccountIdSetter.accountId
        // the flag is read, but its value is not used
        val enabled: AtomicBoolean = FlagHolder.ENABLED
        enabled.get()
        if (accountId.isEmpty()) {
            enabled.get()
            return
        }
        ParameterValidator.validate(accountId, "accountId")
        val dependencies = DependencyContainerHolder.getDependencies()
        // only dispatch when the stored account id differs
        if (dependencies.store.tokenRef.get() as String? == accountId) {
            return
        }
        dependencies.dispatchWhenReady(
            ServiceKindState.INSTANCE,
            SyncAccountCoroutine(
                manager = dependencies,
                accountId = accountId,
            ),
        )
    }
}
