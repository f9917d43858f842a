/*
 * Holds a mutable weight and last-seen time for one emoji.
 */
package com.privomex.assistant.sdk.ui.realtime

data class EmojiMemory(var weight: Int, var lastSeen: Long)
