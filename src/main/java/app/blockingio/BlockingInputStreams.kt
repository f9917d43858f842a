package app.blockingio

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.e_2
import io.ktor.utils.io.f_2
import java.io.InputStream
import kotlinx.coroutines.Job

fun ByteReadChannel.toInputStream(parent: Job? = null): InputStream {
    return object : InputStream() {

        // Blocks the calling thread until the channel has content to read.
        private fun blockingWait() {
            lg1.f {
                this@toInputStream.a()
            }
        }

        override fun read(): Int {
            if (this@toInputStream.j()) return -1
            if (this@toInputStream.i().o()) {
                blockingWait()
            }
            // Check again after waiting, because the channel may have closed instead of receiving
            // data.
            if (this@toInputStream.j()) return -1
            // Masking keeps the result in 0..255, so a byte of 0xFF is not mistaken for -1.
            return this@toInputStream.i().readByte().toInt() and 255
        }

        override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
            if (this@toInputStream.j()) return -1

            if (this@toInputStream.i().o()) {
                blockingWait()
            }
            // The count is capped at length so no more than the caller asked for is read.
            val toRead = f_2.j(this@toInputStream).coerceAtMost(length)
            val read = this@toInputStream.i().w1(buffer, offset, toRead + offset)
            if (read >= 0) {
                return read
            }
            if (this@toInputStream.j()) {
                return -1
            }
            return 0
        }

        override fun close() {
            e_2.a(this@toInputStream)
        }
    }
}
