package app.auth3

import app.config2.CountryCode
import app.config2.CountryCodeProvider

public class CountryAllowListSettings(countryCode: CountryCode) : CountryCodeProvider<TokenExchangeSettings>(countryCode) {
    /**
     * Shared empty list, whose contains is false for any country.
     */
    private val emptyAllowList: TokenExchangeSettings = TokenExchangeSettings(emptyList())
    /**
     * Built once per instance and returned by every allowing getter, so all ten markets see the
     * same object. For example, contains(CountryCode.PL) is true here, while any code outside
     * these ten is false.
     */
    private val allowList: TokenExchangeSettings = TokenExchangeSettings(
        listOf(
            CountryCode.AT,
            CountryCode.BE,
            CountryCode.BG,
            CountryCode.CH,
            CountryCode.DE,
            CountryCode.DK,
            CountryCode.LU,
            CountryCode.NL,
            CountryCode.PL,
            CountryCode.SK,
        )
    )

    public fun getDeAllowList(): TokenExchangeSettings = allowList
    public fun getNlAllowList(): TokenExchangeSettings = allowList
    public fun getPlAllowList(): TokenExchangeSettings = allowList
    public fun getDkAllowList(): TokenExchangeSettings = allowList
    public fun getBeAllowList(): TokenExchangeSettings = allowList
    public fun getChAllowList(): TokenExchangeSettings = allowList
    public fun getLuAllowList(): TokenExchangeSettings = allowList
    public fun getAtAllowList(): TokenExchangeSettings = allowList
    public fun getBgAllowList(): TokenExchangeSettings = allowList
    public fun getSkAllowList(): TokenExchangeSettings = allowList
    public fun getUkAllowList(): TokenExchangeSettings = emptyAllowList
    public fun getEsAllowList(): TokenExchangeSettings = emptyAllowList
    public fun getIeAllowList(): TokenExchangeSettings = emptyAllowList
    public fun getItAllowList(): TokenExchangeSettings = emptyAllowList
    public fun getCaAllowList(): TokenExchangeSettings = todoCa(getDeAllowList())

    /**
     * Each property delegates to its getter, so a change in a getter reaches both call paths.
     */
    override val de: TokenExchangeSettings get() = getDeAllowList()
    override val nl: TokenExchangeSettings get() = getNlAllowList()
    override val pl: TokenExchangeSettings get() = getPlAllowList()
    override val uk: TokenExchangeSettings get() = getUkAllowList()
    override val ie: TokenExchangeSettings get() = getIeAllowList()
    override val be: TokenExchangeSettings get() = getBeAllowList()
    override val dk: TokenExchangeSettings get() = getDkAllowList()
    override val at: TokenExchangeSettings get() = getAtAllowList()
    override val bg: TokenExchangeSettings get() = getBgAllowList()
    override val sk: TokenExchangeSettings get() = getSkAllowList()
    override val ch: TokenExchangeSettings get() = getChAllowList()
    override val es: TokenExchangeSettings get() = getEsAllowList()
    override val it: TokenExchangeSettings get() = getItAllowList()
    override val ca: TokenExchangeSettings get() = getCaAllowList()
    override val lu: TokenExchangeSettings get() = getLuAllowList()
}
