/*
 * Maps the app's country codes onto the country enum of the platform context. It does this by
 * giving CountryCodeProvider one constant for each supported market, and the base class is built
 * with the current CountryCode. GlobalContextPlatformProvider reads the result through get(),
 * which is inherited.
 */
package com.renvalio.analytics.snowplowtracker.globalcontext

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team
import com.privomex.analytics.model.ContextPlatformV1_1_1

class AnalyticsCountryCodeProvider(countryCode: CountryCode) :
    CountryCodeProvider<ContextPlatformV1_1_1.Country>(
        countryCode
    ) {
    override val team = Team.CORE

    /**
     * Each override pairs a property that the base class must declare with the enum constant of
     * the same letters. Adding a market needs both.
     */
    override val at = ContextPlatformV1_1_1.Country.AT
    override val be = ContextPlatformV1_1_1.Country.BE
    override val bg = ContextPlatformV1_1_1.Country.BG
    override val ca = ContextPlatformV1_1_1.Country.CA
    override val ch = ContextPlatformV1_1_1.Country.CH
    override val de = ContextPlatformV1_1_1.Country.DE
    override val dk = ContextPlatformV1_1_1.Country.DK
    override val es = ContextPlatformV1_1_1.Country.ES
    override val ie = ContextPlatformV1_1_1.Country.IE
    override val it = ContextPlatformV1_1_1.Country.IT
    override val lu = ContextPlatformV1_1_1.Country.LU
    override val nl = ContextPlatformV1_1_1.Country.NL
    override val pl = ContextPlatformV1_1_1.Country.PL
    override val sk = ContextPlatformV1_1_1.Country.SK
    override val uk = ContextPlatformV1_1_1.Country.UK
}
