/*
 * Adapts a blocking InputStream into a ByteReadChannel read on the given context, which is the IO
 * dispatcher by default.
 */
package app.blockingio

import kotlin.coroutines.CoroutineContext
import io.ktor.utils.io.ByteReadChannel
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import sb1.a_2
import sb1.f_2

fun InputStream.toByteReadChannel(
    context: CoroutineContext = Dispatchers.IO,
    pool: f_2<ByteArray> = a_2.a()
): ByteReadChannel {
    return StreamReadChannel(bh1.f_2.a(this), context)
}
