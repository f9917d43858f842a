/*
 * Immutable wrapper around the cell state, built through Builder; toBuilder copies the current
 * state so an update can change it with updateState and build a new rendering.
 */
package typing.indicator

internal class TypingIndicatorRendering(builder: Builder) {

    val state: TypingIndicatorCellState = builder.state

    internal constructor() : this(Builder())

    internal fun toBuilder(): Builder = Builder(this)

    internal class Builder() {
        var state = TypingIndicatorCellState()
            private set

        constructor(rendering: TypingIndicatorRendering) : this() {
            state = rendering.state
        }

        // The lambda receives the current state as its receiver and returns its replacement.
        fun updateState(stateUpdate: TypingIndicatorCellState.() -> TypingIndicatorCellState) = apply {
            state = stateUpdate(state)
        }

        fun build(): TypingIndicatorRendering = TypingIndicatorRendering(this)
    }
}
