/*
 * Supplies the drawable resource ID of the welcome logo for each listed country by overriding the
 * per-country members of CountryCodeProvider, which receives the country code; the provider is
 * assigned to the CORE team.
 */
package app.branding

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team
import onboarding.R

class WelcomeLogoProvider(
    countryCode: CountryCode,
) : CountryCodeProvider<Int>(countryCode) {
    override val ca get() = todoCa(de)
    /**
     * The country members are getters rather than stored values, so they read the private fields
     * below only when called, after construction has set them; a stored initializer here would run
     * before those fields and read 0.
     */
    override val uk get() = logoUk
    override val ie get() = logoIe
    override val de get() = logoDe
    override val at get() = logoAt
    override val ch get() = logoCh
    override val dk get() = logoDk
    override val es get() = logoEs
    override val bg get() = logoBg
    override val it get() = logoIt
    override val lu get() = logoLu
    override val nl get() = logoNl
    override val be get() = logoBe
    override val pl get() = logoPl
    override val sk get() = logoSk
    override val team = Team.CORE

    private val logoUk = R.drawable.jet_logo_welcome_uk
    private val logoIe = logoUk
    private val logoAt = R.drawable.jet_logo_welcome_german
    private val logoDe = logoAt
    private val logoDk = R.drawable.jet_logo_welcome_dk
    private val logoCh = R.drawable.jet_logo_welcome_ch
    private val logoEs = R.drawable.jet_logo_welcome_es
    private val logoBg = R.drawable.jet_logo_welcome_bg
    private val logoIt = R.drawable.jet_logo_welcome_it
    private val logoLu = R.drawable.jet_logo_welcome_lu
    private val logoNl = R.drawable.jet_logo_welcome_dutch
    private val logoBe = R.drawable.jet_logo_welcome_be
    private val logoPl = R.drawable.jet_logo_welcome_pl
    private val logoSk = R.drawable.jet_logo_welcome_slovak
}
