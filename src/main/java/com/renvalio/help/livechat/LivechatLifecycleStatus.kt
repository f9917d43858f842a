/*
 * Live chat lifecycle states; the activity reacts only to ENDED.
 */
package com.renvalio.help.livechat

enum class LivechatLifecycleStatus {
    CONNECTED,
    STARTED,
    ENDED,
    DISCONNECTED,
}
