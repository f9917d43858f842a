package com.alvotia.internal

/**
 * Stores the account id in the hub's account store, or clears it when there is none
 * (AccountIdSetter sets it, EnsureAccountSessionAction clears it; the hub then posts its trigger).
 */
internal class SyncAccountCoroutine(
    private val manager: CollectorHub,
    private val accountId: String? = null,
) : () -> Unit {
    override fun invoke() {
        manager.store.saveToken(accountId)
    }
}
