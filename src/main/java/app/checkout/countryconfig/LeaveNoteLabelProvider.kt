/*
 * Picks the string resource id for the leave-note label on the customer details form for each code
 * property of CountryCodeProvider, which receives the constructor's country code. Only two
 * resources are used: es, ie, it and uk get the kitchen variant, and all remaining codes get the
 * compose_v2 variant.
 */
package app.checkout.countryconfig

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import com.renvalio.app.R.string as StringRes

class LeaveNoteLabelProvider(countryCode: CountryCode) : CountryCodeProvider<Int>(countryCode) {
    override val at: Int
        get() = StringRes.customer_details_form_label_leave_note_compose_v2

    override val be: Int
        get() = StringRes.customer_details_form_label_leave_note_compose_v2

    override val bg: Int
        get() = StringRes.customer_details_form_label_leave_note_compose_v2

    override val ca: Int
        get() = todoCa(de)

    override val ch: Int
        get() = StringRes.customer_details_form_label_leave_note_compose_v2

    override val de: Int
        get() = StringRes.customer_details_form_label_leave_note_compose_v2

    override val dk: Int
        get() = StringRes.customer_details_form_label_leave_note_compose_v2

    /**
     * First of the codes that take the kitchen label; ie, it and uk below use the same resource.
     */
    override val es: Int
        get() = StringRes.customer_details_form_label_leave_note_kitchen_compose

    override val ie: Int
        get() = StringRes.customer_details_form_label_leave_note_kitchen_compose

    override val it: Int
        get() = StringRes.customer_details_form_label_leave_note_kitchen_compose

    override val lu: Int
        get() = StringRes.customer_details_form_label_leave_note_compose_v2

    override val nl: Int
        get() = StringRes.customer_details_form_label_leave_note_compose_v2

    override val pl: Int
        get() = StringRes.customer_details_form_label_leave_note_compose_v2

    override val sk: Int
        get() = StringRes.customer_details_form_label_leave_note_compose_v2

    override val uk: Int
        get() = StringRes.customer_details_form_label_leave_note_kitchen_compose
}
