/*
 * Payload-free RtaUiEvent singleton whose equality and toString come from data object.
 */
package com.privomex.assistant.sdk.realtime.uievents

data object RtaUiLinkBasket: RtaUiEvent()
