package app.transition

import request.Arrangement

/**
 * The entry point for animating drawable changes.
 */
interface Transition {

    /**
     * Hands the result's drawable to the target; the shown implementations call onSuccess or
     * onError.
     */
    fun transition()

    /** Creates [Transition] instances. */
    fun interface Factory2 {

        // Chooses per result how it reaches the target; may delegate to defaultFactory.
        fun createTransition(target: TransitionTarget, result: Arrangement): Transition

        companion object {
            /** Always applies the final (error or success) drawable with no animation. */
            @JvmField
            val defaultFactory: Factory2 = DefaultTransition.Factory2()
        }
    }
}
