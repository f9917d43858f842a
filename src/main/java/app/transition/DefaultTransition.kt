/*
 * Sets the result's drawable on the target at once: through onSuccess for SponsoredPartner results
 * and onError for Brand results. Its factory builds one instance per request.
 */
package app.transition

import request.Arrangement
import request.Brand
import request.SponsoredPartner

/** Immediately set the final drawable on the target. */
class DefaultTransition (
    private val target: TransitionTarget,
    private val result: Arrangement,
) : Transition {

    override fun transition() {
        when (result) {
            is SponsoredPartner -> target.onSuccess(result.drawable)
            is Brand -> target.onError(result.drawable)
        }
    }

    class Factory2 : Transition.Factory2 {

        override fun createTransition(target: TransitionTarget, result: Arrangement): Transition =
            DefaultTransition(target, result)

        /**
         * The factory holds no state, so any two instances compare equal and share the class's
         * hash code.
         */
        override fun equals(other: Any?) = other is Factory2

        override fun hashCode() = Factory2::class.java.hashCode()
    }
}
