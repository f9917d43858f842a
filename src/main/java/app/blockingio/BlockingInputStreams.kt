/*
 * Wraps a ByteReadChannel as a blocking InputStream. Reads take bytes from the channel's read
 * buffer, block the thread until content arrives, and closing the stream cancels the channel.
 */
package app.blockingio

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.InternalAPI
import io.ktor.utils.io.availableForRead
import io.ktor.utils.io.cancel
import java.io.InputStream
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking

@OptIn(InternalAPI::class)
fun ByteReadChannel.toInputStream(parent: Job? = null): InputStream {
    return object : InputStream() {

        // Blocks the calling thread until the channel has content to read.
        private fun blockingWait() {
            runBlocking {
                this@toInputStream.awaitContent()
            }
        }

        override fun read(): Int {
            if (this@toInputStream.isClosedForRead) return -1
            if (this@toInputStream.readBuffer.exhausted()) {
                blockingWait()
            }
            // Checked again because the channel can close during the wait.
            if (this@toInputStream.isClosedForRead) return -1
            // The mask maps signed bytes to 0..255, so -1 only signals end of stream; byte -1
            // becomes 255.
            return this@toInputStream.readBuffer.readByte().toInt() and 255
        }

        override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
            if (this@toInputStream.isClosedForRead) return -1

            if (this@toInputStream.readBuffer.exhausted()) {
                blockingWait()
            }
            val toRead = this@toInputStream.availableForRead.coerceAtMost(length)
            // The third argument is an end index, so offset 4 and toRead 10 fill indices 4 to 13.
            val read = this@toInputStream.readBuffer.readAtMostTo(buffer, offset, toRead + offset)
            if (read >= 0) {
                return read
            }
            if (this@toInputStream.isClosedForRead) {
                return -1
            }
            // Nothing was copied, but the channel is still open.
            return 0
        }

        override fun close() {
            this@toInputStream.cancel()
        }
    }
}
