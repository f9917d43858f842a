/*
 * Payload-free RtaUiEvent case with one shared instance, compared with is or equals.
 */
package com.privomex.assistant.sdk.realtime.uievents

data object RtaUiNone : RtaUiEvent()
