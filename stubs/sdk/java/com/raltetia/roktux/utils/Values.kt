package com.raltetia.roktux.utils

import com.raltetia.roktux.viewmodel.layout.OfferUiState

private val DATA_BINDING = Regex("%\\^DATA\\.creativeCopy\\.([A-Za-z0-9_.-]+)\\^%")

/**
 * The ads SDK's text value of a layout node: the node's text with each %^DATA.creativeCopy.key^%
 * replaced by the shown offer's copy of that key; null when the offer has no such copy, so the node
 * draws nothing.
 */
internal fun String.getValue(offerState: OfferUiState, viewableItems: Int): String? {
    val copy = offerState.creativeCopies.getOrNull(offerState.currentOfferIndex)
    var missing = false
    val value = DATA_BINDING.replace(this) { match ->
        copy?.get(match.groupValues[1]) ?: run { missing = true; "" }
    }
    return value.takeUnless { missing }
}
