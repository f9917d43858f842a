/*
 * Plays streamed speech audio as 24 kHz mono PCM16 through one streaming AudioTrack, taking its
 * data from base64 audio-delta events. Callers put data blocks and done markers on an unbounded
 * channel. One coroutine, launched by initialize, drains that channel: it writes each block in
 * chunks no larger than the minimum buffer size, starts the track on the first chunk, and stops
 * and flushes it once a done marker is followed by an empty queue. Each block or chunk also goes
 * to the optional debug recorder, echo canceller and listener, and the canceller's stream delay is
 * updated after each write. initialize must run before any enqueue; pause empties the queue and
 * returns the played time and in-flight block, and close2 cancels the writer and releases the
 * track.
 */
package app.audio

import android.app.Application
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Build
import android.os.Process
import android.util.Log
import audiodebug.AudioDebugRecorder
import com.privomex.assistant.sdk.clients.realtime.model.events.server.ConversationEvent
import com.dorrenex.webrtc.apm.WebRtcAec3Controller
import app.audio.route.AudioRoute
import java.util.Base64
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RtaAudioPlayer(
    private val application: Application,
    private val debugRecorder: AudioDebugRecorder?,
) {
    /**
     * The frame and millisecond arithmetic in the writer assumes these three values together: 2
     * bytes per frame, 24000 frames per second.
     */
    private val sampleRate = 24000
    private val encoding = AudioFormat.ENCODING_PCM_16BIT
    private val channelMask = AudioFormat.CHANNEL_OUT_MONO
    /**
     * Also the largest chunk passed to each write call.
     */
    private val bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelMask, encoding)

    /**
     * Held around startPlayback plus write and around stopAndFlush, so a stop cannot land between
     * starting the track and writing a chunk.
     */
    private val lock = ReentrantLock()

    @Volatile
    private var volume = 1.0f

    /**
     * Unlimited capacity means send never suspends on a full buffer; takeSnapshot empties it
     * without suspending.
     */
    private val queue = Channel<AudioBlock>(capacity = Channel.UNLIMITED)

    private val exceptionHandler = PlayerExceptionHandler()

    /**
     * SupervisorJob plus the logging handler means a failure in the writer only logs; the writer
     * is not relaunched. close2 cancels this job.
     */
    private val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default)


    // Snapshot fields
    @Volatile
    private var currentBlock: AudioDataBlock? = null
    /**
     * Assigned only in initialize; public entry points check isInitialized, while the writer runs
     * only after initialize has assigned it.
     */
    private lateinit var audioTrack: AudioTrack
    private var listener: PlayerListener? = null

    /**
     * True from the first startPlayback until the next stopAndFlush; both change it under the
     * lock.
     */
    @Volatile private var playing = false
    /**
     * Milliseconds of audio handed to the track since the last reset, which happens on initialize,
     * a failed write, a finished item and takeSnapshot.
     */
    private var playedMs = 0L
    /**
     * Frames written since the last stopAndFlush; updateStreamDelay subtracts the hardware head
     * position from it.
     */
    private var writtenFrames = 0L

    /**
     * Set by takeSnapshot and read by the writer before each chunk; the writer clears it when it
     * aborts a block.
     */
    @Volatile private var flushRequested = false

    // Echo cancellation state — null means EC is disabled/unavailable
    @Volatile private var echoCanceller: WebRtcAec3Controller? = null

    /**
     * A volume set before initialize is kept in the field and applied when initialize calls this.
     */
    private fun applyVolume() {
        if (::audioTrack.isInitialized) {
            audioTrack.setVolume(volume)
        }
    }

    private suspend fun continuouslyWriteAudio() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO)
        // Holds the latest done marker until the queue is seen empty, so the track is stopped only
        // after all audio sent before and after the marker is written.
        var pendingStop: AudioStopSignalBlock? = null

        try {
            for (block in queue) {
                when (block) {
                    is AudioDataBlock -> {
                        currentBlock = block
                            Log.d(
                                LogTag.tag,
                                "Writing AUDIO block: bytes=${block.data.size} event=${block.event.eventId}"
                        )
                        // Capture pre-write acoustic reference BEFORE hardware queue.
                        debugRecorder?.onRender(block.data, block.data.size, sampleRate, 1)
                        // The whole block goes to the recorder and echo canceller before any chunk
                        // is written, so they see it even if a flush aborts the write partway.
                        echoCanceller?.processRender(block.data, block.data.size)
                        var offset = 0
                        var flushed = false
                        var writeFailed = false
                        while (offset < block.data.size) {
                            // Checked between chunks, so a flush drops the rest of the current
                            // block at a chunk boundary.
                            if (flushRequested) {
                                Log.d(LogTag.tag, "Write aborted due to flush: ${block.event.eventId}")
                                flushRequested = false
                                flushed = true
                                break
                            }

                            // For example, a 10000-byte block with a 4000-byte bufferSize is
                            // written as 4000, 4000 and 2000 bytes.
                            val toWrite = minOf(bufferSize, block.data.size - offset)
                            // The listener gets a copy of the chunk before it is written, so it
                            // sees the chunk even if that write then fails.
                            listener?.onAudioChunk(block.data.copyOfRange(offset, offset + toWrite))

                            // started is true only for the chunk that moved playing from false to
                            // true, which drives onWriteBlocked.
                            val (written, started) = try {
                                lock.withLock {
                                    val s = startPlayback()
                                    audioTrack.write(block.data, offset, toWrite) to s
                                }
                            } catch (e: IllegalStateException) {
                                writeFailed = true
                                break
                            }
                            if (started) listener?.onWriteBlocked()
                            // A negative result is an error code and is handled like a failed
                            // write, so the writer keeps running.
                            if (written < 0) {
                                writeFailed = true
                                break
                            }
                            // A zero result leaves offset unchanged, so the same chunk is tried
                            // again.
                            if (written > 0) {
                                offset += written
                                // For example, 4800 bytes give 2400 frames and 2400*1000/24000 =
                                // 100 ms; integer division truncates, so 100 bytes give 50 frames
                                // but only 2 ms.
                                val frames = written / 2  // PCM16 mono = 2 bytes per frame
                                playedMs += frames * 1000 / sampleRate
                                writtenFrames += frames
                                updateStreamDelay()
                            }
                        }

                        currentBlock = null

                        // The track is stopped, the time counter reset and any pending done marker
                        // forgotten; the loop then takes the next block.
                        if (writeFailed) {
                            stopAndFlush()
                            playedMs = 0L
                            pendingStop = null
                            continue
                        }
                        if (flushed) {
                            currentBlock = null
                            continue
                        }
                    }

                    is AudioStopSignalBlock -> {
                            Log.d(LogTag.tag, "Received STOP marker: ${block.event.itemId}")
                        pendingStop = block
                    }
                }

                // Runs after every block, not only markers: a block arriving during the 20 ms wait
                // keeps the track playing, and the check repeats after that block.
                if (queue.isEmpty && pendingStop != null) {
                    delay(20)
                    if (queue.isEmpty) {
                            Log.d(LogTag.tag,
                                "Audio finished for item ="
                        )
                        stopAndFlush()
                        playedMs = 0L
                        pendingStop = null
                    }
                }
            }
        } finally {
            // This runs on any exit from the loop, such as cancellation of the scope. A failed
            // write does not end the loop: it is handled inside it.
            if (audioTrack.playState == AudioTrack.PLAYSTATE_PLAYING) {
                    Log.d(LogTag.tag,
                    "Reader loop exiting abnormally — flushing AudioTrack after small drain delay"
                )
                // NonCancellable lets the 50 ms delay run while the coroutine is being cancelled;
                // a plain delay would throw at once.
                withContext(NonCancellable) { delay(50) }
                stopAndFlush()
            }
        }
    }

    private fun createAudioTrack(sessionId: Int): AudioTrack {
        val audioTrackBuilder = AudioTrack.Builder()
        // setContext exists only from API 34, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            audioTrackBuilder.setContext(application)
        }
        return audioTrackBuilder
            .apply { setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY) }
            .setSessionId(sessionId)
            .setBufferSizeInBytes(bufferSize)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build(),
            )
            .setAudioFormat(
                AudioFormat.Builder()
                    .setEncoding(encoding)
                    .setSampleRate(sampleRate)
                    .setChannelMask(channelMask)
                    .build(),
            )
            .setTransferMode(AudioTrack.MODE_STREAM)
            .build()
    }

    // ---------------- enqueue ----------------
    private suspend fun enqueueBlock(block: AudioBlock) {
        // error throws IllegalStateException, so enqueueing before initialize fails in the caller
        // rather than silently dropping audio.
        if (::audioTrack.isInitialized) queue.send(block) else error("AudioTrack not initialized before enqueue")
    }

    // ---------------- start / play ----------------
    private fun startPlayback(): Boolean {
        // Callers must hold the lock. Returns true only when this call started playback.
        if (!playing) {
            try {
                audioTrack.play()
            } catch (e: Exception) {
                    Log.d(LogTag.tag, "playMoreAudio(): Failed to play: ${e.message}")
            }
            playing = true
            return true
        }
        return false
    }

    private fun launchWriteAudioJob() {
        scope.launch(exceptionHandler) { continuouslyWriteAudio() }
    }

    // ---------------- stop / snapshot ----------------
    private fun stopAndFlush() {
        // playing is read and cleared under the lock, and onFlushed is called after the lock is
        // released.
        val wasPlaying = lock.withLock {
            val wasPlaying = playing
            if (wasPlaying) {
                Log.d(LogTag.tag, "stopAndFlush(): stopping AudioTrack")
                try {
                    audioTrack.stop()
                } catch (e: Exception) {
                    Log.d(LogTag.tag, "stopAndFlush: stop failed ${e.message}")
                }
                audioTrack.flush()
                playing = false
            } else {
                Log.d(LogTag.tag, "stopAndFlush(): not playing; skipping stop()")
            }
            // Reset even when the track was not playing, so the echo delay starts again from zero.
            writtenFrames = 0L
            wasPlaying
        }
        if (wasPlaying) listener?.onFlushed()
    }

    /**
     * playedMs is read before it is reset. flushRequested is set only while the writer holds a
     * block, so that the block is cut at its next chunk boundary.
     */
    private fun takeSnapshot(): CheckoutPayment {
        val snapshotPlayedMs = playedMs
        if (currentBlock != null) flushRequested = true
        if (playing) stopAndFlush()
        playedMs = 0L
        // Whatever the writer holds at this moment; null if it has just finished its block.
        val snapshotBlock = currentBlock
        currentBlock = null
        // Removes queued data blocks and done markers one at a time until the channel reports
        // empty.
        while (!queue.isEmpty) queue.tryReceive().getOrNull()
        return CheckoutPayment(playedMs = snapshotPlayedMs, audioBlock = snapshotBlock)
    }

    /**
     * For example, 7200 frames written with the head at 4800 leave 2400 frames, which is 100 ms;
     * the result is clamped to 0..500 ms, and a failed head read counts as position 0.
     */
    private fun updateStreamDelay() {
        val ac = echoCanceller ?: return
        val hwPosition = runCatching { audioTrack.playbackHeadPosition.toLong() }.getOrDefault(0L)
        ac.setStreamDelayMs(
            ((writtenFrames - hwPosition).coerceAtLeast(0L) * 1000L / sampleRate)
                .toInt().coerceAtLeast(0).coerceAtMost(500)
        )
    }

    /**
     * The writer reads this field once per block for processRender and on each updateStreamDelay
     * call.
     */
    fun setEchoCanceller(controller: WebRtcAec3Controller?) { echoCanceller = controller }

    // ---------------- data classes ----------------
    data class AudioDataBlock(
        val event: ConversationEvent.ResponseAudioDeltaEvent,
        val data: ByteArray,
    ) : AudioBlock()

    data class AudioStopSignalBlock(val event: ConversationEvent.ResponseAudioDoneEvent) :
        AudioBlock()

    /**
     * Sealed, so the writer's when covers exactly the two block types.
     */
    sealed class AudioBlock

    interface PlayerListener {
        fun onAudioChunk(bytes: ByteArray)
        /** Fires once when the first audio write begins after a silence period. */
        fun onWriteBlocked() {}
        /** Fires when stopAndFlush() actually discards buffered audio. */
        fun onFlushed() {}
    }

    class PlayerExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            Log.d(LogTag.tag, "Caught exception in coroutine: $throwable")
        }
    }

    /**
     * Resets the counters, builds the track for the given session, applies the stored volume and
     * starts the writer coroutine.
     */
    fun initialize(sessionId: Int) {
        playedMs = 0L
        writtenFrames = 0L
        audioTrack = createAudioTrack(sessionId)
        applyVolume()
        launchWriteAudioJob()
    }
    fun setListener(listener: PlayerListener) {
        this.listener = listener
    }

    fun setVolume(volume: Float) {
        // For example, 1.5 becomes 1.0 and -0.2 becomes 0.0.
        this.volume = volume.coerceIn(0.0f, 1.0f)
        applyVolume()
    }

    suspend fun enqueueAudioDelta(event: ConversationEvent.ResponseAudioDeltaEvent) {
        // The basic decoder throws IllegalArgumentException on malformed input, which reaches the
        // caller before anything is queued.
        val decoded = Base64.getDecoder().decode(event.delta)

            Log.d(LogTag.tag,
                "enqueueAudioDelta event_id=${event.eventId} bytes=${decoded.size} hash=${decoded.contentHashCode()}"
        )

        enqueueBlock(AudioDataBlock(event, decoded))
    }

    suspend fun enqueueAudioDone(event: ConversationEvent.ResponseAudioDoneEvent) {
        Log.d(LogTag.tag, "enqueueAudioDone itemId=${event.itemId}")
        enqueueBlock(AudioStopSignalBlock(event))
    }

    fun setRoute(route: AudioRoute) {
        // Returns without effect before initialize or when no AudioManager is available.
        if (!::audioTrack.isInitialized) return
        val audioManager = application.getSystemService(AudioManager::class.java) ?: return

        val targetTypes = when (route) {
            AudioRoute.SPEAKER -> listOf(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER)
            AudioRoute.EARPIECE -> listOf(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE)
            AudioRoute.WIRED_HEADSET -> listOf(
                AudioDeviceInfo.TYPE_WIRED_HEADSET,
                AudioDeviceInfo.TYPE_WIRED_HEADPHONES
            )
            AudioRoute.BLUETOOTH -> listOf(
                AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
                AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
            )
        }

        // The first output device whose type is in the list wins; with no match, null is passed,
        // which clears any preferred device.
        val targetDevice = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            .firstOrNull { it.type in targetTypes }

        audioTrack.setPreferredDevice(targetDevice)
    }

    suspend fun close2() {
        // Waits for the writer to end, so its finally block has run before the track is stopped
        // and released here.
        scope.coroutineContext[Job]?.cancelAndJoin()

        if (::audioTrack.isInitialized) {
            try {
                if (audioTrack.playState == AudioTrack.PLAYSTATE_PLAYING) {
                    stopAndFlush()
                }
            } catch (e: Exception) {
                Log.d(LogTag.tag, "Error while stopping audioTrack during close: ${e.message}")
            }

            try {
                audioTrack.release()
            } catch (e: Exception) {
                Log.d(LogTag.tag, "Error while releasing audioTrack during close: ${e.message}")
            }
        } else {
            Log.d(LogTag.tag, "close() called but audioTrack was not initialized; skipping stop/release.")
        }

        try {
            // Drops any blocks still queued.
            queue.cancel()
        } catch (e: Exception) {
            Log.d(LogTag.tag, "Error while cancelling queue during close: ${e.message}")
        }
        echoCanceller = null
    }

    suspend fun pause(): CheckoutPayment {
        Log.d(LogTag.tag, "pause(): taking snapshot")
        val snapshot = takeSnapshot()
        Log.d(LogTag.tag,
            "pause(): snapshot playedMs=${snapshot.playedMs} " +
                    "hasBlocks=${snapshot.audioBlock != null}"
        )
        return snapshot
    }

    companion object
}
