/*
 * Chooses a form field policy per country code. The nested store holds one FieldPolicy for each
 * listed code, and policy reads it through the store on every access instead of caching it. Among
 * the listed codes, de alone maps to NAME_AND_PHONE.
 */
package app.allergy

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class FormFieldConfig(countryCode: CountryCode) {
    val policy: FieldPolicy
        get() = policyStore.get()

    /**
     * DEFAULT covers every listed code except de. Adding a constant here means picking codes in
     * the store that return it.
     */
    enum class FieldPolicy {
        DEFAULT, NAME_AND_PHONE
    }

    /**
     * Private, so callers see only the resulting policy. Each getter returns a constant, so a
     * code's answer never changes while the object lives.
     */
    private class CountryFieldPolicyStore(countryCode: CountryCode) :
        CountryCodeProvider<FieldPolicy>(countryCode) {
        override val at get() = FieldPolicy.DEFAULT

        override val be get() = FieldPolicy.DEFAULT

        override val bg get() = FieldPolicy.DEFAULT

        override val ca get() = FieldPolicy.DEFAULT

        override val ch get() = FieldPolicy.DEFAULT

        override val de get() = FieldPolicy.NAME_AND_PHONE

        override val dk get() = FieldPolicy.DEFAULT

        override val es get() = FieldPolicy.DEFAULT

        override val ie get() = FieldPolicy.DEFAULT

        override val it get() = FieldPolicy.DEFAULT

        override val lu get() = FieldPolicy.DEFAULT

        override val nl get() = FieldPolicy.DEFAULT

        override val pl get() = FieldPolicy.DEFAULT

        override val sk get() = FieldPolicy.DEFAULT

        override val uk get() = FieldPolicy.DEFAULT
    }

    /**
     * Built from the constructor's country code. The policy getter above reads it only when
     * accessed, which is after this initializer has run.
     */
    private val policyStore = CountryFieldPolicyStore(countryCode)
}
