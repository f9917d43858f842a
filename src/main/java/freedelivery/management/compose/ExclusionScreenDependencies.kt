/*
 * Exposes a Navigator, a PlusCountryPlanIds and a CurrencyFormatter as read-only properties.
 */
package freedelivery.management.compose

import app.nav.core.Navigator
import currency.CurrencyFormatter
import plus.display.PlusCountryPlanIds

interface ExclusionScreenDependencies {
    val uiModel: Navigator
    val navigationTarget: PlusCountryPlanIds
    val exclusionStatus: CurrencyFormatter
}
