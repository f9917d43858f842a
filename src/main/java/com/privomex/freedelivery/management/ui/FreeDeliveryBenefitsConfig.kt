/*
 * Supplies the help-article destination for the free-delivery benefit per country, with the
 * country code handed to the CountryCodeProvider base. Several countries have no article of their
 * own and reuse another country's value through a chain of properties that ends in a shared
 * placeholder destination.
 */
package com.privomex.freedelivery.management.ui

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.help.destination.HelpArticleDestination
import app.nav.core.Destination

internal class FreeDeliveryBenefitsConfig(
    countryCode: CountryCode,
) : CountryCodeProvider<Destination>(countryCode) {
    override val at: Destination = HelpArticleDestination(
        articleId = "90-tage-kostenlose-lieferung-lieferando",
    )

    override val be: Destination = HelpArticleDestination(
        articleId = "90-dagen-onbeperkt-gratis-bezorging-takeawaycom",
    )

    /**
     * Start of the reuse chain: ca, ch, es, ie, it, lu and sk all resolve to this placeholder
     * through the properties below.
     */
    override val bg: Destination = UNDEFINED_BENEFIT

    /**
     * Each link reads a property declared above it; a val read before its initializer has run is
     * still null, so moving a link above its source would break the chain.
     */
    override val ca: Destination = bg

    override val ch: Destination = ca

    override val de: Destination = HelpArticleDestination(
        articleId = "90-tage-kostenlose-lieferung-lieferando",
    )

    override val dk: Destination = HelpArticleDestination(
        articleId = "ubegraenset-gratis-levering-i-90-dage-just-eat",
    )

    override val es: Destination = ch

    override val ie: Destination = es

    override val it: Destination = ie

    override val lu: Destination = it

    override val nl: Destination = HelpArticleDestination(
        articleId = "90-dagen-onbeperkt-gratis-bezorging-thuisbezorgdnl",
    )

    override val pl: Destination = HelpArticleDestination(
        articleId = "nieograniczona-bezplatna-dostawa-przez-90-dni-pysznepl",
    )

    override val sk: Destination = lu

    /**
     * Unlike the other entries, this one passes an article name alongside a numeric article id.
     */
    override val uk: Destination = HelpArticleDestination(
        articleId = "23330986202397",
        articleName = "free-delivery-for-90-days-just-eat-premium-benefit",
    )

    companion object {
        // Shared by every country without a dedicated article, as the end of the chain above.
        private val UNDEFINED_BENEFIT = HelpArticleDestination(
            articleId = "00000000",
            articleName = "undefined-free-delivery-benefit",
        )
    }
}
