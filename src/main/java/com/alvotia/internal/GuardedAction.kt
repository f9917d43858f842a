package com.alvotia.internal

import com.alvotia.Alvotia

/**
 * Conditionally executes an action based on the validity of the SDK's state.
 * It checks if the SDK's internal state for a given key is valid using
 * Alvotia.guardValidState. If the state is valid, the provided action is invoked.
 */
internal class GuardedAction(
    private val key: String,
    private val action: () -> Unit
) : () -> Unit {

    override fun invoke() {
        if(Alvotia.guardValidState(key)) action()
    }
}
