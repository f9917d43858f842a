/*
 * Lowercases the text, finds all regex matches, and derives three results from them. These are the
 * entity classes the matches map to, in match order with repeats kept, whether any match is a
 * speed word, and the first match that has an emoji.
 */
package com.privomex.assistant.sdk.ui.realtime

import com.privomex.eldator.engine.model.AvatarShape
import kotlin.reflect.KClass
import unnamed.EmojiKeywords

fun parseTranscript(
    text: String,
    regex: Regex,
    entityModels: Map<String, KClass<out AvatarShape>>,
    speedWords: Set<String>,
): TranscriptParseResult {
    val onlyModels = text.lowercase()
    val allEmotes = regex.findAll(onlyModels).map { it.value }.toList()
    val matchedEmotes = allEmotes.asSequence()
        .mapNotNull { entityModels[it] }
        .toList()
    val hasSpeedWord = allEmotes.any(speedWords::contains)
    // First matched word that maps to an emoji, if any.
    val emojiKey = allEmotes.firstNotNullOfOrNull(EmojiKeywords.emojiByWord::get)
    return TranscriptParseResult(matchedEmotes, hasSpeedWord, emojiKey)
}
