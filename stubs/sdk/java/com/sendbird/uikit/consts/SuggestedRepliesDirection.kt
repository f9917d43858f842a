// Stand-in for the chat UI kit's suggested-replies layout direction (the UI kit is not served; the
// project's config serializer names it): how suggested replies are laid out, with the value its
// configuration stores.
package com.sendbird.uikit.consts

enum class SuggestedRepliesDirection(val value: String) {
    VERTICAL("vertical"),
    HORIZONTAL("horizontal"),
    ;

    companion object {
        /** The direction of a stored value (case ignored); VERTICAL when the value names none. */
        @JvmStatic
        fun fromValue(value: String): SuggestedRepliesDirection =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: VERTICAL
    }
}
