package app.attributes

import io.ktor.utils.io.d_2
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

interface SourceDecoder {
    /**
     * Context defaults to empty, so callers may omit it.
     */
    fun decode(source: d_2, coroutineContext: CoroutineContext = EmptyCoroutineContext): d_2
}
