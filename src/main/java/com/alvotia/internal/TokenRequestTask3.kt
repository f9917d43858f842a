/*
 * Fetches a token for requestId synchronously by waiting on TokenRequestExecutor; a failed
 * Alvotia.guardValidState check, a call from the main thread or a failed result all return null.
 */
package com.alvotia.internal

import android.os.Looper
import com.alvotia.Alvotia

class TokenRequestTask3(val requestId: Long) : () -> String? {
    override fun invoke(): String? {
        if (!Alvotia.guardValidState("generateRequestTokenSync")) {
            return null
        }
        // A synchronous token request is not served on the main thread
        if (Looper.getMainLooper() == Looper.myLooper()) {
            FlagHolder.ENABLED.get()
            return null
        }
        FlagHolder.ENABLED.get()
        val rawResult = TokenRequestExecutor().awaitRequestToken(requestId)
        // A non-String result makes the cast throw.
        return rawResult.getOrNull() as String?
    }
}
