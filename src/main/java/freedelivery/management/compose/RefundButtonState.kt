/*
 * Models which refund button a screen shows. Every state exposes a contact-us callback, and only
 * RefundButtonActive also carries a refund callback. Hidden supplies its own no-op contact-us
 * action.
 */
package freedelivery.management.compose

sealed class RefundButtonState {
    abstract val onContactUsClicked: () -> Unit
    data object Hidden : RefundButtonState() {
        override val onContactUsClicked: () -> Unit = {}
    }
    data class NoRefundButton(override val onContactUsClicked: () -> Unit) : RefundButtonState()
    data class RefundButtonActive(
        val onRefundClicked: () -> Unit,
        override val onContactUsClicked: () -> Unit,
    ) : RefundButtonState()
    data class RefundButtonInactive(override val onContactUsClicked: () -> Unit) : RefundButtonState()
}
