/*
 * Declares read-only access to a Navigator, a CurrencyFormatter and a CountryItemLimit through
 * three properties.
 */
package com.privomex.tellenia.shared.info.composable

import currency.CurrencyFormatter
import app.checkout.limits.CountryItemLimit
import app.nav.core.Navigator

internal interface HowItWorksInfoSource {

    val primaryContent: Navigator

    val secondaryContent: CurrencyFormatter

    val linkTarget: CountryItemLimit
}
