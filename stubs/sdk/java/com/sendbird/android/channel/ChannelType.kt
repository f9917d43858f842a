// Stand-in for the chat SDK's public channel kind (the SDK is not served; src/main/java holds its
// internals, which name it): the three kinds with the wire value the internals write as "channel_type".
package com.sendbird.android.channel

enum class ChannelType(val value: String) {
    OPEN("open"),
    GROUP("group"),
    FEED("feed"),
    ;

    companion object {
        /** The kind of a wire value (a group channel when the value names none). */
        @JvmStatic
        fun fromValue(value: String): ChannelType = entries.firstOrNull { it.value == value } ?: GROUP
    }
}
