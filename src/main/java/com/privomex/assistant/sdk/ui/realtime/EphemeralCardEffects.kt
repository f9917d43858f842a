/*
 * Holds a card's optional pulse, badge and progress states; a null field leaves that effect unset.
 */
package com.privomex.assistant.sdk.ui.realtime

internal data class EphemeralCardEffects(
    val pulse: PulseState? = null,
    val badge: BadgeState? = null,
    val progress: ProgressState? = null,
) {
    companion object {
        private val EMPTY = EphemeralCardEffects()
    }
}
