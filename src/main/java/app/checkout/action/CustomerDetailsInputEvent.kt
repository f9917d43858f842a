package app.checkout.action

/**
 * A value typed into one of the checkout form's fields; CustomerDetailsReducer checks its length.
 */
sealed class CustomerDetailsInputEvent {
    abstract val input: String

    data class FirstNameChanged(override val input: String) : CustomerDetailsInputEvent()
    data class LastNameChanged(override val input: String) : CustomerDetailsInputEvent()
    data class PhoneChanged(override val input: String) : CustomerDetailsInputEvent()
    data class TableNumberChanged(override val input: String) : CustomerDetailsInputEvent()
    data class NoteChanged(override val input: String) : CustomerDetailsInputEvent()
    data class KitchenNoteChanged(override val input: String) : CustomerDetailsInputEvent()
    data class CourierNoteChanged(override val input: String) : CustomerDetailsInputEvent()
    data class EmailChanged(override val input: String) : CustomerDetailsInputEvent()
    data class VoucherChanged(override val input: String) : CustomerDetailsInputEvent()
}
