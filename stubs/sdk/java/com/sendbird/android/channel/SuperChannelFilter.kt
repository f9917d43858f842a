// Stand-in for the chat SDK's public super channel filter (the SDK is not served; its internals in
// src/main/java name it): which kinds of group channel a list takes, with the value the query's JSON
// names it by.
package com.sendbird.android.channel

enum class SuperChannelFilter(val value: String) {
    ALL("all"),
    SUPER_CHANNEL_ONLY("super"),
    NONSUPER_CHANNEL_ONLY("nonsuper"),
    BROADCAST_CHANNEL_ONLY("broadcast_only"),
    EXCLUSIVE_CHANNEL_ONLY("exclusive_only");

    companion object {
        /** The filter of this value; all for another or none. */
        fun from(value: String?): SuperChannelFilter = entries.firstOrNull { it.value == value } ?: ALL
    }
}
