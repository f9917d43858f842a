/*
 * Holds an OpenUrl event and, when invoked, wraps it in an OpenUrlInternal effect.
 */
package com.raltetia.roktsdk

import com.raltetia.roktux.event.RoktUxEvent

class OpenUrlInternalEffect(private val event: RoktUxEvent.OpenUrl) : () -> RoktSdkContract.Effect {
    override fun invoke(): RoktSdkContract.Effect = RoktSdkContract.Effect.OpenUrlInternal(event)
}
