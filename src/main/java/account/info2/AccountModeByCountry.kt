/*
 * Gives the account mode for each supported country code through CountryCodeProvider. Every listed
 * country gets Full except uk. Changing a country's access level means changing its override here.
 */
package account.info2

import app.config2.CountryCode
import app.config2.CountryCodeProvider

internal class AccountModeByCountry(
    countryCode: CountryCode,
) : CountryCodeProvider<AccountMode>(
        countryCode = countryCode,
    ) {
    override val at: AccountMode
        get() = AccountMode.Full
    override val be: AccountMode
        get() = AccountMode.Full
    override val bg: AccountMode
        get() = AccountMode.Full
    override val ca: AccountMode
        get() = todoCa(de)
    override val ch: AccountMode
        get() = AccountMode.Full
    override val de: AccountMode
        get() = AccountMode.Full
    override val dk: AccountMode
        get() = AccountMode.Full
    override val es: AccountMode
        get() = AccountMode.Full
    override val ie: AccountMode
        get() = AccountMode.Full
    override val it: AccountMode
        get() = AccountMode.Full
    override val lu: AccountMode
        get() = AccountMode.Full
    override val nl: AccountMode
        get() = AccountMode.Full
    override val pl: AccountMode
        get() = AccountMode.Full
    override val sk: AccountMode
        get() = AccountMode.Full
    /**
     * uk is the only override that returns ReadOnly.
     */
    override val uk: AccountMode
        get() = AccountMode.ReadOnly
}
