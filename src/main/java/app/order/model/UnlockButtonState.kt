/*
 * Models an unlock button as one of three states built from two flags: whether the component is
 * shown and whether its button is enabled.
 */
package app.order.model

sealed class UnlockButtonState(
    internal open val showUnlockComponent: Boolean,
    internal open val buttonEnabled: Boolean
) {
    /**
     * Defaults per state: Hidden is false/false, Disabled shows but disables, and Enabled sets
     * both true. Callers may override either flag.
     */
    data class Hidden(
        override val showUnlockComponent: Boolean = false,
        override val buttonEnabled: Boolean = false
    ) : UnlockButtonState(buttonEnabled, showUnlockComponent)

    data class Disabled(
        override val showUnlockComponent: Boolean = true,
        override val buttonEnabled: Boolean = false
    ) : UnlockButtonState(buttonEnabled, showUnlockComponent)

    data class Enabled(
        override val showUnlockComponent: Boolean = true,
        override val buttonEnabled: Boolean = true
    ) : UnlockButtonState(buttonEnabled, showUnlockComponent)
}
