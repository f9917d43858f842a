/*
 * Payload-free RtaUiEvent singleton, so observers can match it by type alone.
 */
package com.privomex.assistant.sdk.realtime.uievents

data object RtaUiNavigateBack: RtaUiEvent()
