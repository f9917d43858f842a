package account.info2

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class AccountInfoFieldsByCountry(
    countryCode: CountryCode,
) : CountryCodeProvider<AccountInfoFieldsByCountry.AccountInfoFieldsSettings>(
        countryCode = countryCode,
    ) {
    /**
     * Both flags are true. The es, ie, it and uk overrides return this same shared instance.
     */
    private val allFieldsSettings =
        AccountInfoFieldsSettings(
            isEmailAddressFieldEnabled = true,
            isPhoneNumberFieldDisplayed = true,
        )

    /**
     * Both flags are false. Every other country except ca returns this shared instance.
     */
    private val noFieldsSettings =
        AccountInfoFieldsSettings(
            isEmailAddressFieldEnabled = false,
            isPhoneNumberFieldDisplayed = false,
        )

    override val at: AccountInfoFieldsSettings
        get() = noFieldsSettings
    override val be: AccountInfoFieldsSettings
        get() = noFieldsSettings

    override val bg: AccountInfoFieldsSettings
        get() = noFieldsSettings
    override val ca: AccountInfoFieldsSettings
        get() = todoCa(de)
    override val ch: AccountInfoFieldsSettings
        get() = noFieldsSettings
    override val de: AccountInfoFieldsSettings
        get() = noFieldsSettings
    override val dk: AccountInfoFieldsSettings
        get() = noFieldsSettings
    override val es: AccountInfoFieldsSettings
        get() = allFieldsSettings
    override val ie: AccountInfoFieldsSettings
        get() = allFieldsSettings
    override val it: AccountInfoFieldsSettings
        get() = allFieldsSettings
    override val lu: AccountInfoFieldsSettings
        get() = noFieldsSettings
    override val nl: AccountInfoFieldsSettings
        get() = noFieldsSettings
    override val pl: AccountInfoFieldsSettings
        get() = noFieldsSettings
    override val sk: AccountInfoFieldsSettings
        get() = noFieldsSettings
    override val uk: AccountInfoFieldsSettings
        get() = allFieldsSettings

    /**
     * As a data class, two settings compare equal whenever both flags match.
     */
    data class AccountInfoFieldsSettings(
        val isEmailAddressFieldEnabled: Boolean,
        val isPhoneNumberFieldDisplayed: Boolean,
    )
}
