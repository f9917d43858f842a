/*
 * Picks the address tooltip to show, if any: each SHOW_ state yields its matching
 * AddressPromptType, while NOT_CHECKED and DISMISSED yield none.
 */
package com.privomex.serp.api.display

import address.AddressPromptState
import address.AddressPromptType
import fp.none
import fp.some
import functional.types.Option2

fun tooltipFor(locationTooltipState: AddressPromptState): Option2<AddressPromptType> =
    when (locationTooltipState) {
        AddressPromptState.NOT_CHECKED -> none()
        AddressPromptState.SHOW_ADDRESS_AUTO_SWITCH_WITH_UNDO -> some(AddressPromptType.AUTO_SWITCH_WITH_UNDO)
        AddressPromptState.SHOW_NEARBY_ADDRESS_CANDIDATE -> some(AddressPromptType.NEARBY_ADDRESS_CANDIDATE)
        AddressPromptState.SHOW_PROXIMITY_WARNING -> some(AddressPromptType.PROXIMITY_WARNING)
        AddressPromptState.DISMISSED -> none()
    }
