/*
 * Immutable rendering made through a Builder; toBuilder starts from the current state, so changes
 * yield a new rendering.
 */
package loadingindicator

class LoadingIndicatorRendering(builder: Builder) {
    val state: LoadingIndicatorState = builder.state


    constructor() : this(Builder())

    fun toBuilder(): Builder {
        return Builder(this)
    }

    class Builder {
        var state: LoadingIndicatorState = LoadingIndicatorState()
            private set

        constructor(rendering: LoadingIndicatorRendering) {
            state = rendering.state
        }

        constructor()

        /**
         * Applies the update to the current state and returns the same builder, so calls can chain
         * before build.
         */
        fun updateState(
            stateUpdate: (LoadingIndicatorState) -> LoadingIndicatorState
        ): Builder = apply {
            state = stateUpdate(state)
        }

        fun build(): LoadingIndicatorRendering =
            LoadingIndicatorRendering(this)
    }
}
