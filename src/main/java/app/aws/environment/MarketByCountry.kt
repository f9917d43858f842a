/*
 * Maps each supported country code to an AWS market through the CountryCodeProvider overrides. UK
 * and CA resolve to the UK market, and every other listed country resolves to EU. The resolver
 * then turns that market into a region.
 */
package app.aws.environment

import app.aws.environment.AwsMqttEnvironment.AwsMarket
import app.config2.CountryCode
import app.config2.CountryCodeProvider

class MarketByCountry(countryCode: CountryCode) : CountryCodeProvider<AwsMqttEnvironment.AwsMarket>(countryCode) {
    override val at: AwsMarket get() = AwsMarket.EU
    override val be: AwsMarket get() = AwsMarket.EU
    override val bg: AwsMarket get() = AwsMarket.EU
    override val ch: AwsMarket get() = AwsMarket.EU
    override val de: AwsMarket get() = AwsMarket.EU
    override val dk: AwsMarket get() = AwsMarket.EU
    override val es: AwsMarket get() = AwsMarket.EU
    override val ie: AwsMarket get() = AwsMarket.EU
    override val it: AwsMarket get() = AwsMarket.EU
    override val lu: AwsMarket get() = AwsMarket.EU
    override val nl: AwsMarket get() = AwsMarket.EU
    override val pl: AwsMarket get() = AwsMarket.EU
    override val sk: AwsMarket get() = AwsMarket.EU
    override val uk: AwsMarket get() = AwsMarket.UK
    /**
     * Canada uses the UK market, so the resolver gives it the eu-west-1 region.
     */
    override val ca: AwsMarket get() = AwsMarket.UK
}
