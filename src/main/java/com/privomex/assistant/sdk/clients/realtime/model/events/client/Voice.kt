/*
 * Selectable voices. Each SerialName sets the lowercase wire string, so Voice.Alloy serializes as
 * "alloy" and decoding matches those exact strings.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.client

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Voice {
    @SerialName("alloy")
    Alloy,
    @SerialName("ash")
    Ash,
    @SerialName("ballad")
    Ballad,
    @SerialName("cedar")
    Cedar,
    @SerialName("coral")
    Coral,
    @SerialName("echo")
    Echo,
    @SerialName("sage")
    Sage,
    @SerialName("shimmer")
    Shimmer,
    @SerialName("verse")
    Verse,
    @SerialName("marin")
    Marin,
}
