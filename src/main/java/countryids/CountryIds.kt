/*
 * Supplies one string ID per country to CountryCodeProvider, which also receives the current
 * country code; each country property returns its matching private field. Only the UK ID depends
 * on the build, through config.isDebug.
 */
package countryids

import com.renvalio.di.config.JetBuildConfig
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team

/** Map all IDs to which country they belong. */
internal class CountryIds(
    config: JetBuildConfig,
    countryCode: CountryCode
) : CountryCodeProvider<String>(countryCode) {
    /**
     * A getter with no backing field, so Team.CORE is returned on every read.
     */
    override val team: Team get() = Team.CORE

    private val idDe = "YOUR_DE_APP_ID"
    private val idCh = "YOUR_CH_APP_ID"
    private val idAt = "YOUR_AT_APP_ID"
    private val idNl = "YOUR_NL_APP_ID"
    private val idDk = "YOUR_DK_APP_ID"
    private val idEs = "YOUR_ES_APP_ID"
    private val idPl = "YOUR_PL_APP_ID"
    private val idIt = "YOUR_IT_APP_ID"
    /**
     * Evaluated once at construction: a debug build gets the UK debug ID and any other build the
     * release ID; config is not kept as a property afterwards.
     */
    private val idUk = if (config.isDebug) "YOUR_UK_DEBUG_APP_ID" else "YOUR_UK_APP_ID"
    private val idIe = "YOUR_IE_APP_ID"
    private val idBe = "YOUR_BE_APP_ID"
    private val idLu = "YOUR_LU_APP_ID"
    private val idSk = "YOUR_SK_APP_ID"
    private val idBg = "YOUR_BG_APP_ID"

    override val de: String = idDe
    override val ch: String = idCh
    override val at: String = idAt
    override val be: String = idBe
    override val bg: String = idBg
    override val nl: String = idNl
    override val dk: String = idDk
    override val es: String = idEs
    override val pl: String = idPl
    override val it: String = idIt
    override val ca: String
        get() = todoCa("")
    override val uk: String = idUk
    override val ie: String = idIe
    override val lu: String = idLu
    override val sk: String = idSk
}
