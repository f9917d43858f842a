package publishing

/**
 * Whether what the chat SDK holds back to publish (send to the chat server) may go out: resumed
 * after each authentication, reset (held back again) when the user logs out.
 */
internal object PublishCache {
    @Volatile
    var isResumed: Boolean = false
        private set

    fun resume() {
        isResumed = true
    }

    fun reset() {
        isResumed = false
    }
}
