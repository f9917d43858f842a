// Stand-in for the chat SDK's public hidden state of a group channel (the SDK is not served; the
// project's channel manager names it): shown, or hidden until a new message shows it again, or hidden
// for good.
package com.sendbird.android.channel

enum class HiddenState {
    UNHIDDEN,
    HIDDEN_ALLOW_AUTO_UNHIDE,
    HIDDEN_PREVENT_AUTO_UNHIDE,
}
