/*
 * Holds only the AddressPromptType tooltip that goes with this SerpAction.
 */
package app.search.domain

import address.AddressPromptType

data class ChangeLocationToRecentSearch(
    val locationTooltip: AddressPromptType
) : SerpAction
