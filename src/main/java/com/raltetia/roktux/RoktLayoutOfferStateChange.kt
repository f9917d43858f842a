/*
 * Stores an offer change in two Compose states: the new offer number in currentOffer, and the
 * saved map replacing customState whole.
 */
package com.raltetia.roktux

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

private class RoktLayoutOfferStateChange(
    private val currentOffer: MutableIntState,
    private val customState: MutableState<Map<String, Int>>,
) : (Int, Map<String, Int>) -> Unit {
    override fun invoke(newOffer: Int, savedState: Map<String, Int>) {
        currentOffer.intValue = newOffer
        customState.value = savedState
    }
}
