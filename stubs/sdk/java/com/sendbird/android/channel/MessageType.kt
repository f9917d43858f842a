// Stand-in for the chat SDK's public message kind (the SDK is not served; src/main/java holds its
// internals, which name it): the kinds with the wire value of the project's own command types
// (MessageEventType).
package com.sendbird.android.channel

enum class MessageType(val value: String) {
    ALL(""),
    USER("MESG"),
    FILE("FILE"),
    ADMIN("ADMM"),
}
