// Stand-in for the chat UI kit's thread-reply select type (the UI kit is not served; the project's
// config serializer names it): where tapping a reply leads, with the value its configuration stores.
package com.sendbird.uikit.consts

enum class ThreadReplySelectType(val value: String) {
    PARENT("parent"),
    THREAD("thread"),
    ;

    companion object {
        /** The type of a stored value (case ignored); THREAD when the value names none. */
        @JvmStatic
        fun fromValue(value: String): ThreadReplySelectType =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: THREAD
    }
}
