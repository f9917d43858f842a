/*
 * Lists the customer details fields, each paired with a fieldName string that cannot be derived
 * from the constant name, since FIRST_NAME maps to "firstname" and MARKETING_OPT_IN to camel case
 * "marketingOptIn".
 */
package app.checkout.action

enum class CustomerDetailsField(val fieldName: String) {
    FIRST_NAME("firstname"),
    LAST_NAME("lastname"),
    PHONE("phone"),
    TABLE("table"),
    ADDRESS("address"),
    FULFILMENT_TIME("fulfilment_time"),
    NOTE("note"),
    NOTE_COURIER("note_courier"),
    NOTE_KITCHEN("note_kitchen"),
    MARKETING_OPT_IN("marketingOptIn"),
    JET_PAY_REFERENCE("jet_pay_reference"),
    VOUCHER("voucher"),
    TIPPING("tipping"),
    DELIVERY_METHOD("delivery_method"),
}
