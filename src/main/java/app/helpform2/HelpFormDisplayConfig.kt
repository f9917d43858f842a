/*
 * Bundles the help form's flags, order number pattern and query types; the Compose Immutable
 * annotation lets recomposition treat instances as unchanging.
 */
package app.helpform2

import androidx.compose.runtime.Immutable
import app.helpcentre.query.QueryType

@Immutable
internal data class HelpFormDisplayConfig(
    val isShowingPersonalInformation: Boolean,
    val isFreeTextOrderEnabled: Boolean,
    val isFreeTextContactReasonEnabled: Boolean,
    val orderNumberRegex: String,
    val isLoggedIn: Boolean,
    val queryTypes: List<QueryType>
)
