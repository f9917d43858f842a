package app.auth3

import app.config2.CountryCode
import app.config2.CountryCodeProvider

/**
 * Ten countries share one allow list instance; UK, ES, IE and IT each get the empty one.
 */
public class CountryAllowListSettings(countryCode: CountryCode) : CountryCodeProvider<TokenExchangeSettings>(countryCode) {
    private val emptyAllowList: TokenExchangeSettings = TokenExchangeSettings(emptyList())
    /**
     * Names the same ten countries whose getters below return it.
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
     * Overrides only delegate to the getters above, so each country's value is set in one place.
     */
    override fun getDe(): TokenExchangeSettings = getDeAllowList()
    override fun getNl(): TokenExchangeSettings = getNlAllowList()
    override fun getPl(): TokenExchangeSettings = getPlAllowList()
    override fun getUk(): TokenExchangeSettings = getUkAllowList()
    override fun getIe(): TokenExchangeSettings = getIeAllowList()
    override fun getBe(): TokenExchangeSettings = getBeAllowList()
    override fun getDk(): TokenExchangeSettings = getDkAllowList()
    override fun getAt(): TokenExchangeSettings = getAtAllowList()
    override fun getBg(): TokenExchangeSettings = getBgAllowList()
    override fun getSk(): TokenExchangeSettings = getSkAllowList()
    override fun getCh(): TokenExchangeSettings = getChAllowList()
    override fun getEs(): TokenExchangeSettings = getEsAllowList()
    override fun getIt(): TokenExchangeSettings = getItAllowList()
    override fun getCa(): TokenExchangeSettings = getCaAllowList()
    override fun getLu(): TokenExchangeSettings = getLuAllowList()
}
