/*
 * Declares a contract that turns one byte channel into a decoded channel, with an optional
 * coroutine context that defaults to empty.
 */
package app.attributes

import io.ktor.utils.io.ByteReadChannel
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

interface SourceDecoder {
    fun decode(source: ByteReadChannel, coroutineContext: CoroutineContext = EmptyCoroutineContext): ByteReadChannel
}
