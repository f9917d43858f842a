/*
 * Event reporting which customer-details field gained focus. Its equality and hash come entirely
 * from that field.
 */
package app.checkout.action

internal class FieldFocusedCompose(val customerDetailsField: CustomerDetailsField) : CustomerDetailsUiEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FieldFocusedCompose) return false

        // Whether two focus events match rests wholly on CustomerDetailsField.equals.
        if (customerDetailsField != other.customerDetailsField) return false

        return true
    }

    override fun hashCode(): Int {
        return customerDetailsField.hashCode()
    }

    override fun toString(): String {
        return "FieldFocusedCompose(customerDetailsField=$customerDetailsField)"
    }
}
