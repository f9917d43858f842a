/*
 * Names the AddressPromptType tooltip that this SerpAction marks as dismissed.
 */
package app.search.domain

import address.AddressPromptType

data class SetLocationTooltipAsDismissed(
    val locationTooltip: AddressPromptType
) : SerpAction
