package app.blockingio

import cd1.j_2
import io.ktor.utils.io.d_2
import java.io.InputStream
import lg1.d1
import sb1.a_2
import sb1.f_2

/**
 * Exposes this stream as a byte read channel that runs on the given context.
 */
fun InputStream.toByteReadChannel(
    context: j_2 = d1.b(),
    pool: f_2<ByteArray> = a_2.a()
): d_2 {
    return StreamReadChannel(bh1.f_2.a(this), context)
}
