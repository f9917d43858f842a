/*
 * Holds the display values of one message receipt as an immutable data class, with a fluent
 * Builder for changing it. Each Builder setter swaps the held state for a copy that changes one
 * field, so toBuilder followed by setters and build leaves the original state untouched.
 */
package message.receipt

import androidx.annotation.ColorInt

data class MessageReceiptState(
    val label: String = "",
    val messageReceiptPosition: MessageStatus = MessageStatus.NONE,
    val showIcon: Boolean = true,
    @ColorInt val labelColor: Int? = null,
    @ColorInt val iconColor: Int? = null,
    val shouldAnimateReceipt: Boolean = false
) {

    /**
     * Seeds a Builder with this state, so any field not set afterwards keeps its current value
     * rather than the constructor default.
     */
    fun toBuilder(): Builder {
        return Builder(this)
    }

    /**
     * Builds instance of [MessageReceiptState].
     */
    class Builder {

        internal var state: MessageReceiptState = MessageReceiptState()
            private set

        constructor()

        internal constructor(state: MessageReceiptState) {
            this.state = state
        }

        fun setLabel(label: String) = apply {
            state = state.copy(label = label)
        }

        fun setShowIcon(showIcon: Boolean) = apply {
            state = state.copy(showIcon = showIcon)
        }

        /**
         * The builder can only set a color; it offers no way to put labelColor or iconColor back
         * to null.
         */
        fun setLabelColor(@ColorInt color: Int) = apply {
            state = state.copy(labelColor = color)
        }

        fun setIconColor(@ColorInt color: Int) = apply {
            state = state.copy(iconColor = color)
        }

        fun setMessageReceiptPosition(messageReceiptPosition: MessageStatus) = apply {
            state = state.copy(messageReceiptPosition = messageReceiptPosition)
        }

        fun setShouldAnimateReceipt(shouldAnimateReceipt: Boolean) = apply {
            state = state.copy(shouldAnimateReceipt = shouldAnimateReceipt)
        }

        fun build(): MessageReceiptState {
            return state
        }
    }
}
