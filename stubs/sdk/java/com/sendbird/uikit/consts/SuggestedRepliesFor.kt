// Stand-in for the chat UI kit's suggested-replies scope (the UI kit is not served; the project's
// config serializer names it): which messages show suggested replies, with the value its configuration
// stores.
package com.sendbird.uikit.consts

enum class SuggestedRepliesFor(val value: String) {
    ALL_MESSAGES("all_messages"),
    LAST_MESSAGE_ONLY("last_message_only"),
    ;

    companion object {
        /** The scope of a stored value (case ignored); LAST_MESSAGE_ONLY when the value names none. */
        @JvmStatic
        fun fromValue(value: String): SuggestedRepliesFor =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: LAST_MESSAGE_ONLY
    }
}
