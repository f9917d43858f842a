/*
 * Callback for live chat status changes, plus a shared listener that ignores them.
 */
package com.renvalio.help.livechat

fun interface LivechatLifecycleListener {
    fun onLifecycleStatusChanged(livechatLifecycleStatus: LivechatLifecycleStatus)

    companion object {
        val noOpListener = LivechatLifecycleListener {}
    }
}
