// Stand-in for the chat SDK's public AI-agent channel filter (the SDK is not served; its
// internals in src/main/java name it): whether such channels are listed, with the wire value
// the requests send.
package com.sendbird.android.channel

enum class ChannelFilterLevel(val value: String) {
    INCLUDE("include"),
    EXCLUDE("exclude"),
    ;

    companion object {
        /** The level of this value; exclude (the list's default) for another or none. */
        fun from(value: String?): ChannelFilterLevel = entries.firstOrNull { it.value == value } ?: EXCLUDE
    }
}
