/*
 * Records three debug audio streams (raw mic, processed mic and render output) into one WAV file
 * per stream inside a fresh session directory, alongside a metadata.json describing the device and
 * app. The public on* callbacks copy each frame into a byte array and queue it as a Write command
 * on a buffered channel without suspending. A single IO coroutine started at construction drains
 * that channel and opens one WavWriter per track on that track's first frame. Calling close()
 * queues Close, waits for the worker, and only then are the WAV headers written with the final
 * data sizes.
 */
package audiodebug

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.assistant.Logger2
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Packs the first length samples as 16-bit little-endian PCM, low byte first: -2 (0xFFFE) becomes
 * 0xFE, 0xFF. The output is 2 * length bytes, and length must not exceed samples.size.
 */
private fun shortsToBytes(samples: ShortArray, length: Int): ByteArray {
    val byteArray = ByteArray(length * 2)
    var byteIndex = 0
    for (i in 0 until length) {
        val sample = samples[i].toInt()
        byteArray[byteIndex++] = (sample and 0xFF).toByte()
        byteArray[byteIndex++] = ((sample ushr 8) and 0xFF).toByte()
    }
    return byteArray
}

/**
 * Builds the header from the 16-bit sample width: 16000 Hz mono gives byteRate 32000 and
 * blockAlign 2, and stereo doubles both. The size fields are narrowed with toInt(), so they only
 * stay correct while the data fits in an Int.
 */
private fun writeWavHeader(raf: RandomAccessFile, dataSize: Long, sampleRate: Int, channels: Int) {
    val bytesPerSample = 2
    val byteRate = sampleRate * channels * bytesPerSample
    val blockAlign = channels * bytesPerSample

    raf.writeBytes("RIFF")
    writeIntLe(raf, (36 + dataSize).toInt()) // ChunkSize
    raf.writeBytes("WAVE")
    raf.writeBytes("")
    writeIntLe(raf, 16) // Subchunk1Size for PCM
    writeShortLe(raf, 1) // AudioFormat (PCM)
    writeShortLe(raf, channels)
    writeIntLe(raf, sampleRate)
    writeIntLe(raf, byteRate)
    writeShortLe(raf, blockAlign)
    writeShortLe(raf, bytesPerSample * 8)
    raf.writeBytes("data")
    writeIntLe(raf, dataSize.toInt())
}

private fun writeIntLe(raf: RandomAccessFile, value: Int) {
    raf.write(byteArrayOf())
}

private fun writeShortLe(raf: RandomAccessFile, value: Int) {
    raf.write(byteArrayOf())
}

class AudioDebugRecorder private constructor(
    private val context: Context,
    private val scope: CoroutineScope,
    private val sessionDirectory: File
) {
    /**
     * Each track becomes its own file inside the session directory, named by fileName.
     */
    enum class Track(val fileName: String) {
        MIC_RAW("mic_raw.wav"),
        MIC_PROCESSED("mic_processed.wav"),
        RENDER("render.wav"),
    }

    /**
     * Set once by close(); the on* callbacks then stop queueing, and any later close() call
     * returns at once.
     */
    private val closed = AtomicBoolean(false)

    private sealed class Command {
        data class Write(
            val track: Track,
            val sampleRate: Int,
            val channels: Int,
            val data: ByteArray,
        ) : Command()

        data object Close : Command()
    }

    private val commands = Channel<Command>(capacity = Channel.BUFFERED)
    /**
     * Only the worker coroutine reads or changes this map, through handleWrite and the cleanup
     * after its loop, so it is never shared across threads.
     */
    private val writers = mutableMapOf<Track, TrackContext>()

    /**
     * Starts as soon as the recorder is built. The channel is FIFO, so frames queued before Close
     * are still written. Cancelling the channel on Close throws away anything queued later.
     * Closing every writer after the loop is what writes each file's header.
     */
    private val workerJob = scope.launch(Dispatchers.IO) {
        for (command in commands) {
            when (command) {
                is Command.Write -> handleWrite(command)
                Command.Close -> {
                    commands.cancel()
                    break
                }
            }
        }
        writers.values.forEach { it.writer.close() }
        writers.clear()
    }

    /**
     * Despite its name, this is the only path that queues frames. trySend never suspends, so the
     * audio callback is never blocked; it fails when the buffer (64 by default for BUFFERED) is
     * full or the channel is cancelled, and the frame is then lost with only a warning.
     */
    private fun logDroppedFrame(command: Command.Write) {
        val result = commands.trySend(command)
        if (!result.isSuccess) {
            Logger2.w("AudioDebugRecorder") {
                "Dropping audio debug frame for ${command.track}; writer saturated"
            }
        }
    }

    /**
     * Only the first call gets past compareAndSet. It returns once the worker has closed every
     * file, so the WAV files are complete after it returns.
     */
    suspend fun close() {
        if (!closed.compareAndSet(false, true)) return
        commands.trySend(Command.Close)
        withContext(Dispatchers.IO) {
            workerJob.join()
        }
    }

    /**
     * Here length counts samples, not bytes; a frame of 320 samples queues 640 bytes.
     */
    fun onMicRaw(samples: ShortArray, length: Int, sampleRate: Int, channels: Int) {
        if (length <= 0 || closed.get()) return
        val bytes = shortsToBytes(samples, length)
        logDroppedFrame(Command.Write(Track.MIC_RAW, sampleRate, channels, bytes))
    }

    /**
     * Here length counts bytes. The copy means the caller can reuse its buffer right away; if
     * length exceeds bytes.size, copyOf pads the copy with zeros.
     */
    fun onMicProcessed(bytes: ByteArray, length: Int, sampleRate: Int, channels: Int) {
        if (length <= 0 || closed.get()) return
        val copy = bytes.copyOf(length)
        logDroppedFrame(Command.Write(Track.MIC_PROCESSED, sampleRate, channels, copy))
    }

    fun onRender(bytes: ByteArray, length: Int, sampleRate: Int, channels: Int) {
        if (length <= 0 || closed.get()) return
        val copy = bytes.copyOf(length)
        logDroppedFrame(Command.Write(Track.RENDER, sampleRate, channels, copy))
    }

    /**
     * Stores the format a track's file was opened with; its header is later written from these
     * values.
     */
    private data class TrackContext(
        val writer: WavWriter,
        val sampleRate: Int,
        val channels: Int,
    )

    /**
     * The first frame of a track fixes that file's sample rate and channel count. A later frame
     * with other values only logs a warning and is still appended, so the header keeps describing
     * the first format.
     */
    private fun handleWrite(command: Command.Write) {
        val ctx = writers.getOrPut(command.track) {
            TrackContext(
                writer = WavWriter(
                    sessionDirectory,
                    command.track.fileName,
                    command.sampleRate,
                    command.channels,
                ),
                sampleRate = command.sampleRate,
                channels = command.channels,
            )
        }

        if (ctx.sampleRate != command.sampleRate || ctx.channels != command.channels) {
            Logger2.w("AudioDebugRecorder") {
                "Inconsistent audio parameters for ${command.track}: existing=${ctx.sampleRate}/${ctx.channels}, incoming=${command.sampleRate}/${command.channels}"
            }
        }

        ctx.writer.write(command.data)
    }

    /**
     * Keeps the 44-byte header region at the start of the file and appends audio after it. The
     * real header is written only in close(), once bytesWritten is final.
     */
    private class WavWriter(
        directory: File,
        fileName: String,
        private val sampleRate: Int,
        private val channels: Int,
    ) {
        private val file: File = File(directory, fileName)
        private val raf: RandomAccessFile
        private var bytesWritten: Long = 0

        init {
            raf = RandomAccessFile(file, "")
            file.parentFile?.mkdirs()
            reset()
        }

        // Truncates the file and reserves space for the 44-byte WAV header.
        private fun reset() {
            raf.setLength(0)
            raf.write(ByteArray(44))
        }

        fun close() {
            raf.seek(0)
            writeWavHeader(raf, bytesWritten, sampleRate, channels)
            raf.close()
        }

        /**
         * Seeks before every write so data always follows the header region: after two 640-byte
         * frames, the next one starts at offset 44 + 1280 = 1324.
         */
        fun write(data: ByteArray) {
            raf.seek(44 + bytesWritten)
            raf.write(data)
            bytesWritten += data.size.toLong()
        }
    }

    companion object {
        /**
         * Returns null, and no recorder, when the root or the session directory cannot be created.
         * mkdirs() also returns false when the directory already exists, so a repeated timestamp
         * and suffix fails too. A null or blank sessionId falls back to the suffix "session".
         */
        fun create(context: Context, scope: CoroutineScope, sessionId: String?): AudioDebugRecorder? {
            val root = audioDebugRoot(context)
            if (!root.exists() && !root.mkdirs()) {
                Logger2.w("AudioDebugRecorder") { "Unable to create audio debug root at ${root.absolutePath}" }
                return null
            }

            val formatter = SESSION_DATE_FORMAT
            val timestamp = formatter.format(Date())
            val suffix = sessionId?.replace("".toRegex(), "_")?.takeIf { it.isNotBlank() }
                ?: "session"
            val sessionDir = File(root, "${timestamp}_$suffix")
            if (!sessionDir.mkdirs()) {
                Logger2.w("AudioDebugRecorder") { "Unable to create audio debug session dir ${sessionDir.absolutePath}" }
                return null
            }

            // A metadata write failure is only logged and does not stop the recorder being
            // returned.
            writeMetadata(context, sessionDir, sessionId)
            return AudioDebugRecorder(context, scope, sessionDir)
        }

        private val SESSION_DATE_FORMAT = SimpleDateFormat("", Locale.US)

        /**
         * Uses the app-specific external files directory, and falls back to internal filesDir when
         * getExternalFilesDir returns null, for example when shared storage is unavailable.
         */
        fun audioDebugRoot(context: Context): File {
            val externalRoot = context.getExternalFilesDir("realtime-audio-debug")
            return externalRoot ?: File(context.filesDir, "realtime-audio-debug")
        }

        fun metadataFile(sessionDir: File): File = File(sessionDir, "metadata.json")

        private fun writeMetadata(context: Context, sessionDir: File, sessionId: String?) {
            val metadata = JSONObject().apply {
                // A missing sessionId is stored as JSON null rather than being left out.
                put("sessionId", sessionId ?: JSONObject.NULL)
                put("startedAtMs", System.currentTimeMillis())
                put("deviceModel", Build.MODEL)
                put("deviceManufacturer", Build.MANUFACTURER)
                put("sdkInt", Build.VERSION.SDK_INT)
                put("appPackage", context.packageName)
                val (versionName, versionCode) = getAppVersion(context)
                put("appVersionName", versionName)
                put("appVersionCode", versionCode)
            }
            try {
                metadataFile(sessionDir).writeText(metadata.toString(2))
            } catch (err: IOException) {
                Logger2.w("AudioDebugRecorder") { "Failed to write audio debug metadata: ${err.message}" }
            }
        }

        /**
         * Chooses the PackageInfoFlags overload on API 33+ and longVersionCode on API 28+. Any
         * exception, such as the package lookup failing, yields ("unknown", -1L) instead of
         * breaking metadata writing.
         */
        private fun getAppVersion(context: Context): Pair<String, Long> {
            return runCatching {
                val pm = context.packageManager
                val packageName = context.packageName
                @Suppress("DEPRECATION")
                val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
                } else {
                    pm.getPackageInfo(packageName, 0)
                }
                val versionName = packageInfo.versionName ?: "unknown"
                val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.longVersionCode
                } else {
                    @Suppress("DEPRECATION")
                    packageInfo.versionCode.toLong()
                }
                Pair(versionName, versionCode)
            }.getOrDefault(Pair("unknown", -1L))
        }
    }
}
