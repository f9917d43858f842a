package message.receipt

/**
 * Contains all the data needed to render a message receipt.
 *
 * @property messageReceiptState defines the state of the receipt.
 */
internal class MessageReceiptRendering(builder: Builder) {
    internal val messageReceiptState: MessageReceiptState = builder.state

    /**
     * Starts from a default MessageReceiptState.
     */
    constructor(): this(Builder())

    fun toBuilder(): Builder {
        return Builder(this)
    }

    /**
     * Builds instances of [MessageReceiptRendering].
     */
    class Builder {

        internal var state: MessageReceiptState = MessageReceiptState()
            private set

        constructor()

        /**
         * Starting from an existing rendering keeps its state, so toBuilder().build() carries it
         * over unchanged.
         */
        constructor(rendering: MessageReceiptRendering) {
            state = rendering.messageReceiptState
        }

        /**
         * Updates the property [state] with the result of the [stateUpdate] function.
         */
        fun updateState(stateUpdate: (MessageReceiptState) -> MessageReceiptState): Builder {
            // The function receives the current state, and its result replaces it.
            state = stateUpdate(state)

            return this
        }

        fun build(): MessageReceiptRendering {
            return MessageReceiptRendering(this)
        }
    }
}
