/*
 * Holds two flags that start false and only ever become true.
 */
package com.renvalio.offers.ui.postordercontentcards

internal data class TrackingState(
    val loaded: Boolean = false,
    val impressed: Boolean = false
)
