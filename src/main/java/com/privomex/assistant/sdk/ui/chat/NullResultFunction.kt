package com.privomex.assistant.sdk.ui.chat

/**
 * A function that ignores its argument and returns null.
 */
object NullResultFunction : (Any?) -> Nothing? {
    /**
     * The return type Nothing? allows null as the only result.
     */
    override fun invoke(value: Any?): Nothing? = null
}
