package com.alvotia.internal

import android.telephony.TelephonyCallback

/**
 * PermissionScheduler's call state callback on Android 12 and later (below, its PhoneStateListener):
 * hands each call state to its listener.
 */
internal class TelephonyCallbackHolder(private val onState: (Any?) -> Any?) :
    TelephonyCallback(), TelephonyCallback.CallStateListener {
    override fun onCallStateChanged(state: Int) {
        onState(state)
    }
}
