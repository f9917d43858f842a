/*
 * Sealed set of feedback actions that mixes stateless data objects with data classes carrying a
 * tag, a target field with a scroll position, or a keyboard flag. Being data types, they compare
 * by value.
 */
package app.checkout.action

sealed class FeedbackAction {
    data object Dismiss : FeedbackAction()

    data class FeedbackError(val tag: String) : FeedbackAction()

    data class FeedbackMedium(val tag: String) : FeedbackAction()

    data class FeedbackSuccess(val tag: String) : FeedbackAction()

    data object Retry : FeedbackAction()

    data object Cancel : FeedbackAction()

    /**
     * Pairs the target field with a Float position, and both values take part in equality.
     */
    data class ScrollTo(
        val customerDetailsField: CustomerDetailsField,
        val scrollToPosition: Float,
    ) : FeedbackAction()

    class FocusField protected constructor() : FeedbackAction() {

        val field: CustomerDetailsField
            get() {
                throw NullPointerException()
            }
    }

    data class UpdateKeyboard(
        val show: Boolean,
    ) : FeedbackAction()
}
