/*
 * Collects side effects for one state: each nested builder gets a predicate built from isInState,
 * and its side effects are appended to this builder's list.
 */
package reducer

import com.freeletics.flowredux.sideeffects.h_2

public class SideEffectBuilder<InputState : S, S, A : Any>(
    private val isInState: h_2.a_2<S>,
) : SideEffectContext<InputState, S, A>() {

    override fun getSnapshot(): h_2.a_2<S> = isInState

    @Suppress("UNCHECKED_CAST")
    public fun onCondition(
        condition: (InputState) -> Boolean,
        block: ConditionalSideEffects<InputState, S, A>.() -> Unit,
    ) {
        // The predicate uses &&, so condition and its unchecked cast run only after the snapshot
        // check passes.
        sideEffects().addAll(
            ConditionalSideEffects<InputState, S, A>(
                // Matches only while in this state and the condition holds
                snapshot = { getSnapshot().a(it) && condition(it as InputState) }
            ).apply(block).sideEffects()
        )
    }

    fun onIdentityChange(
        identity: (InputState) -> Any,
        block: IdentitySideEffects<InputState, S, A>.() -> Unit,
    ) {
        // Unlike onCondition, the snapshot predicate is passed on unchanged and the identity
        // function is handed over separately.
        sideEffects().addAll(
            IdentitySideEffects<InputState, S, A>(
                snapshot = getSnapshot(),
                stateIdentity = identity
            )
                .apply(block)
                .sideEffects()
        )
    }
}
