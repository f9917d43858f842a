/*
 * Records 16-bit PCM audio into a temporary WAV file in the app cache directory. The constructor
 * checks the format and reserves a zeroed header. writePcm appends raw sample bytes and counts
 * them, and finalizeFile overwrites the placeholder with a header built from that count, then
 * syncs and closes. close also deletes the file, even after finalizeFile, so a caller keeping the
 * result must not call it afterwards.
 */
package app.audio.wav

import android.content.Context
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

class WavSink(
    context: Context,
    private val sampleRate: Int,
    private val channels: Int = 1,
    private val bitsPerSample: Int = 16,
    filenamePrefix: String = "dictate_"
) {
    init {
        require(bitsPerSample == 16) { "WavSink currently supports 16-bit PCM only" }
        require(channels in 1..2) { "channels must be 1 or 2" }
        require(sampleRate in 8_000..96_000) { "sampleRate looks suspicious: $sampleRate" }
    }

    val file: File = File.createTempFile(filenamePrefix, ".wav", context.cacheDir)
    /**
     * Counts only PCM bytes, not the header, and becomes the data size written into the header.
     */
    private var bytesWritten: Long = 0L
    private var closed = false

    private val randomAccessFile: RandomAccessFile =
        RandomAccessFile(file, "rw").apply {
            setLength(0)
            seek(0)
            // Zeros hold the header's place so PCM data starts at offset 44.
            write(ByteArray(44)) // header placeholder
        }

    fun writePcm(buf: ByteArray, off: Int = 0, len: Int = buf.size) {
        check(!closed) { "WavSink already closed" }
        require(off >= 0 && len >= 0 && off + len <= buf.size) { "Invalid write range" }

        // Seeking to the end places each chunk after earlier data and the placeholder.
        randomAccessFile.seek(randomAccessFile.length())
        randomAccessFile.write(buf, off, len)
        bytesWritten += len
    }

    fun finalizeFile(): File {
        // Later calls skip the header write and just return the same file.
        if (!closed) {
            randomAccessFile.seek(0)
            val header = buildWavHeader(bytesWritten, sampleRate, channels, bitsPerSample)
            randomAccessFile.write(header)
            randomAccessFile.fd.sync()
            randomAccessFile.close()
            closed = true
        }
        return file
    }

    fun close() {
        if (!closed) {
            runCatching { randomAccessFile.close() }
            closed = true
        }
        // Non-fatal
        runCatching { file.delete() }
    }

    private fun buildWavHeader(
        totalPcmBytes: Long,
        sampleRate: Int,
        channels: Int,
        bitsPerSample: Int
    ): ByteArray {
        // Sizes are written as 32-bit ints, so the count is capped at Int.MAX_VALUE.
        val subchunk2Size = totalPcmBytes.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        // For 16000 Hz mono 16-bit audio, byteRate is 32000 and blockAlign is 2.
        val byteRate = sampleRate * channels * (bitsPerSample / 8)
        val blockAlign = channels * (bitsPerSample / 8)
        return ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray())
            putInt(subchunk2Size + 36) // ChunkSize = 4 + (8 + SubChunk1Size) + (8 + SubChunk2Size)
            put("WAVE".toByteArray())
            put("fmt ".toByteArray())
            putInt(16) // SubChunk1Size for PCM
            putShort(1) // AudioFormat PCM = 1
            putShort(channels.toShort())
            putInt(sampleRate)
            putInt(byteRate)
            putShort(blockAlign.toShort())
            putShort(bitsPerSample.toShort())
            put("data".toByteArray())
            putInt(subchunk2Size)
        }.array()
    }
}
