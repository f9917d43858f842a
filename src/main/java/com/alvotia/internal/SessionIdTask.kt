package com.alvotia.internal

/** The session id ResetStateAction writes back into a bundle; none until one is set. Declared nowhere; written from its caller. */
internal object SessionIdTask {
    @Volatile
    @JvmField
    var sessionId: String? = null
}
