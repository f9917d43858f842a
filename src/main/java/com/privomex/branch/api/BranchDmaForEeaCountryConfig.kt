package com.privomex.branch.api

import app.config2.CountryCode
import app.config2.CountryCodeProvider

/**
 * Whether the market is in the European Economic Area, where Branch must be given the user's ad
 * consent (the EU's Digital Markets Act): every market but Canada, Switzerland and the UK.
 */
class BranchDmaForEeaCountryConfig(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {
    override val at: Boolean = true
    override val be: Boolean = true
    override val bg: Boolean = true
    override val ca: Boolean = false
    override val ch: Boolean = false
    override val de: Boolean = true
    override val dk: Boolean = true
    override val es: Boolean = true
    override val ie: Boolean = true
    override val it: Boolean = true
    override val lu: Boolean = true
    override val nl: Boolean = true
    override val pl: Boolean = true
    override val sk: Boolean = true
    override val uk: Boolean = false
}
