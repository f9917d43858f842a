/*
 * Data holder pairing a list of AvatarShape subclasses with a boolean flag and a nullable emoji
 * key.
 */
package com.privomex.assistant.sdk.ui.realtime

import com.privomex.eldator.engine.model.AvatarShape
import kotlin.reflect.KClass

internal data class TranscriptParseResult(
    val matchedEmotes: List<KClass<out AvatarShape>>,
    val hasSpeedWord: Boolean,
    val emojiKey: String?,
)
