// Stand-in for the chat SDK's public role of the current user in a channel (the SDK is not served; the
// tree's channel manager names it): operator or none.
package com.sendbird.android.channel

enum class Role {
    OPERATOR,
    NONE,
}
