/*
 * Returns, for each code property of CountryCodeProvider, the string resource id of the postal
 * code required message used in checkout form validation. Most codes share
 * checkout_form_validation_postal_code_required; ie has its own eircode message and uk a separate
 * postcode wording.
 */
package app.checkout.countryconfig

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import com.renvalio.app.R.string as StringRes

class PostalCodeValidationProvider(private val countryCode: CountryCode) : CountryCodeProvider<Int>(countryCode) {
    override val at: Int
        get() = StringRes.checkout_form_validation_postal_code_required

    override val be: Int
        get() = StringRes.checkout_form_validation_postal_code_required

    override val bg: Int
        get() = StringRes.checkout_form_validation_postal_code_required

    override val ca: Int
        get() = todoCa(de)

    override val ch: Int
        get() = StringRes.checkout_form_validation_postal_code_required

    override val de: Int
        get() = StringRes.checkout_form_validation_postal_code_required

    override val dk: Int
        get() = StringRes.checkout_form_validation_postal_code_required

    override val es: Int
        get() = StringRes.checkout_form_validation_postal_code_required

    /**
     * ie is the only code with an eircode-specific message instead of the shared one.
     */
    override val ie: Int
        get() = StringRes.checkout_form_validation_eircode_required

    override val it: Int
        get() = StringRes.checkout_form_validation_postal_code_required

    override val lu: Int
        get() = StringRes.checkout_form_validation_postal_code_required

    override val nl: Int
        get() = StringRes.checkout_form_validation_postal_code_required

    override val pl: Int
        get() = StringRes.checkout_form_validation_postal_code_required

    override val sk: Int
        get() = StringRes.checkout_form_validation_postal_code_required

    /**
     * uk uses a postcode resource of its own, so its wording can change without touching the other
     * codes.
     */
    override val uk: Int
        get() = StringRes.checkout_form_validation_postcode_required
}
