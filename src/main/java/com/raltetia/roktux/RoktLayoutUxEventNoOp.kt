/*
 * UX event callback that returns Unit and ignores every event.
 */
package com.raltetia.roktux

import com.raltetia.roktux.event.RoktUxEvent

private object RoktLayoutUxEventNoOp : (RoktUxEvent) -> Unit {
    override fun invoke(event: RoktUxEvent) = Unit
}
