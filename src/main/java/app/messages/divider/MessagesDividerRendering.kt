/*
 * Immutable rendering that holds one MessagesDividerState; to change it, copy it into a Builder
 * with toBuilder, apply update lambdas and call build.
 */
package app.messages.divider

internal class MessagesDividerRendering(builder: Builder) {
    val state: MessagesDividerState = builder.state

    constructor() : this(Builder())

    fun toBuilder(): Builder = Builder(this)

    class Builder() {
        var state = MessagesDividerState()
            private set

        internal constructor(rendering: MessagesDividerRendering) : this() {
            state = rendering.state
        }

        fun build() = MessagesDividerRendering(this)

        // Replaces the held state with the lambda's result for the current state, then returns the
        // builder so that calls can chain.
        fun update(stateUpdate: (MessagesDividerState) -> MessagesDividerState): Builder = apply {
            state = stateUpdate.invoke(state)
        }
    }
}
