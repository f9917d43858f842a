/*
 * Captures mono 16-bit microphone audio on an IO coroutine and publishes each processed block as
 * Base64 text, raw bytes or both through unlimited channels exposed as flows. initRecorder must
 * run before startReading: it builds the AudioRecord and binds either a hardware echo canceler or
 * a software AEC3 controller, plus optional noise suppression and gain control, to the recorder's
 * session id. The read loop can pass each block through AEC3, then scales it by the software gain
 * and converts it to little-endian bytes while computing RMS, and reports RMS and voice activity
 * through callbacks. Five empty reads in a row rebuild the recorder, and stopReading releases the
 * recorder and all effects under the shared lock.
 */
package app.audio

import android.annotation.SuppressLint
import android.app.Application
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.audiofx.AcousticEchoCanceler
import android.media.audiofx.AutomaticGainControl
import android.media.audiofx.NoiseSuppressor
import android.os.Build
import android.os.Process
import android.util.Log
import audiodebug.AudioDebugRecorder
import com.dorrenex.webrtc.apm.WebRtcAec3Controller
import com.dorrenex.webrtc.apm.WebRtcAecSettings
import java.util.Base64
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Realtime microphone reader producing mono PCM16 frames.
 *
 * - Optional hardware effects (AEC/NS/AGC) with software AEC3 fallback
 * - Software gain applied in-place on samples
 * - RMS metering and optional voice activity reporting
 * - Frames emitted as Base64 strings and/or raw bytes
 * - Automatic recorder reinitialization when reads keep failing
 */
class RealtimeAudioReader(
    private val application: Application,
    private val coroutineScope: CoroutineScope,
    private val config: RtaAudioConfig = DefaultAudioConfigs.getVoiceConfig(),
    private val onMicRms: (Float) -> Unit,
    private val debugRecorder: AudioDebugRecorder? = null,
    private val onVoiceActivity: ((Boolean) -> Unit)? = null,
    private val enableCaptureVad: Boolean = false,
) {

    companion object {
        private val TAG = RealtimeAudioReader::class.simpleName

        fun createDefault(
            app: Application, scope: CoroutineScope, onRms: (Float) -> Unit,
        ): RealtimeAudioReader {
            // Uses the raw config and turns off capture VAD and debug recording, unlike create,
            // which starts from the voice config.
            return RealtimeAudioReader(
                app, scope, DefaultAudioConfigs.getRawConfig(), onRms, debugRecorder = null,
                onVoiceActivity = null, enableCaptureVad = false
            )
        }

        fun create(
            app: Application,
            scope: CoroutineScope,
            onRms: (Float) -> Unit,
            preferWebRtcAec3: Boolean? = null,
            webRtcSettings: WebRtcAecSettings? = null,
            debugRecorder: AudioDebugRecorder? = null,
            enableCaptureVad: Boolean = false,
            onVoiceActivity: ((Boolean) -> Unit)? = null,
        ): RealtimeAudioReader {
            val base = DefaultAudioConfigs.getVoiceConfig()
            // A null argument keeps the voice config's own value, so create(app, scope, onRms)
            // gives the same AEC choice as the default voice config.
            val resolved = base.copy(
                preferWebRtcAec3 = preferWebRtcAec3 ?: base.preferWebRtcAec3,
                webRtcAecSettings = webRtcSettings ?: base.webRtcAecSettings,
            )
            return RealtimeAudioReader(
                app,
                scope,
                resolved,
                onRms,
                debugRecorder,
                onVoiceActivity,
                enableCaptureVad
            )
        }
    }

    private val channelMask = AudioFormat.CHANNEL_IN_MONO
    private val encoding = AudioFormat.ENCODING_PCM_16BIT
    private val sampleRate = config.sampleRate
    /**
     * Sized in bytes: for example, a minimum of 3840 bytes with bufferMultiplier 2 gives a
     * 7680-byte recorder buffer.
     */
    private val bufferSizeInBytes =
        AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, encoding) * config.bufferMultiplier

    val channelCount: Int
        get() = 1

    /**
     * Encoding is fixed to PCM16 above, so this is 2 here.
     */
    private val bytesPerSample = if (encoding == AudioFormat.ENCODING_PCM_16BIT) 2 else 1

    private lateinit var audioRecord: AudioRecord

    private var echoCanceler: AcousticEchoCanceler? = null
    private var noiseSuppressor: NoiseSuppressor? = null
    private var gainControl: AutomaticGainControl? = null

    @Volatile
    private var closed = false
    private val lock = Any()

    /**
     * One 10 ms block: at 48000 Hz this is 480 samples.
     */
    private val frameSamples = sampleRate / 100

    /**
     * Both terms are in samples; with a multiplier of at least 1 the scaled buffer wins, so 7680
     * bytes gives 3840 samples.
     */
    private val readSize = maxOf(
        AudioRecord.getMinBufferSize(sampleRate, channelMask, encoding) / bytesPerSample,
        bufferSizeInBytes / bytesPerSample
    )

    /**
     * The sample array holds whichever is larger, a 10 ms block or a full read, and byteBuffer
     * holds the same count as PCM16 bytes.
     */
    private val samples = ShortArray(maxOf(frameSamples, readSize))
    private val byteBuffer = ByteArray(samples.size * bytesPerSample)

    // internal state
    private var recording = false
    /**
     * Set after the silence block is sent so a muted stretch emits it once; the first unmuted read
     * clears it.
     */
    private var silenceSent = false

    // When muted, a single silence chunk is emitted instead of mic audio
    var muted: Boolean = false

    // software gain (0.2..1.0) -- applied in place on the samples
    @Volatile
    var gain: Float = 1f
        set(value) {
            // Out-of-range values are clamped, so 1.5 becomes 1.0 and 0.1 becomes 0.2.
            field = value.coerceIn(0.2f, 1f)
        }

    private var aecSettings: WebRtcAecSettings = config.webRtcAecSettings

    @Volatile
    var aec3Controller: WebRtcAec3Controller? = null
        private set
    private val vadDetector = if (enableCaptureVad) HysteresisGate() else null

    /**
     * With unlimited capacity, trySend on an open channel does not fail for lack of space, so the
     * read loop never waits on slow collectors.
     */
    private val _base64Out = Channel<String>(capacity = Channel.UNLIMITED)
    val base64Flow: Flow<String> = _base64Out.receiveAsFlow()
    private val _rawOut = Channel<ByteArray>(capacity = Channel.UNLIMITED)
    val bytesFlow: Flow<ByteArray> = _rawOut.receiveAsFlow()

    private fun applyAec3Settings() {
        // Reuses an existing controller so repeated calls only push new settings instead of
        // replacing it.
        val controller = aec3Controller ?: WebRtcAec3Controller(sampleRate, channelCount).also {
            aec3Controller = it
        }
        controller.updateSettings(aecSettings)
    }

    @SuppressLint("MissingPermission")
    private fun createAudioRecord(): AudioRecord {
        val audioFormat = AudioFormat.Builder()
            .setEncoding(encoding)
            .setSampleRate(sampleRate)
            .setChannelMask(channelMask)
            .build()
        val recorderBuilder = AudioRecord.Builder().setAudioSource(config.audioSource)
            .setAudioFormat(audioFormat)
        // setContext is only called on API 31 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            recorderBuilder.setContext(application)
        }
        val new = recorderBuilder.setBufferSizeInBytes(bufferSizeInBytes).build()
        return new
    }

    private fun setupAudioEffects(sessionId: Int) {
        val hardwareAecAvailable = AcousticEchoCanceler.isAvailable()
        // Hardware AEC is chosen only when AEC is enabled, the device offers it and the config
        // does not prefer AEC3.
        val shouldUseHardwareAec = config.enableAEC && hardwareAecAvailable && !config.preferWebRtcAec3

        if (config.enableAEC) {
            if (shouldUseHardwareAec) {
                releaseEchoCanceler()
                // If create throws or returns null, the else branch falls back to the software
                // AEC3 controller.
                val created = runCatching { AcousticEchoCanceler.create(sessionId) }.getOrNull()
                if (created != null) {
                    // Closing AEC3 when the hardware canceler is active keeps both from processing
                    // the same capture.
                    closeAec3Controller()
                    created.enabled = true
                    echoCanceler = created
                } else {
                    releaseEchoCanceler()
                    applyAec3Settings()
                }
            } else {
                releaseEchoCanceler()
                applyAec3Settings()
            }
        } else {
            releaseEchoCanceler()
            closeAec3Controller()
        }

        if (config.enableNS && NoiseSuppressor.isAvailable()) {
            // A null result from create leaves the field null, and the matching release calls in
            // stopReading then do nothing.
            noiseSuppressor = NoiseSuppressor.create(sessionId)?.apply { enabled = true }
        }

        if (config.enableAGC && AutomaticGainControl.isAvailable()) {
            gainControl = AutomaticGainControl.create(sessionId)?.apply { enabled = true }
        }
    }

    private fun releaseEchoCanceler() {
        echoCanceler?.let { aec ->
            runCatching { aec.enabled = false }
            runCatching { aec.release() }
            echoCanceler = null
        }
    }

    private fun closeAec3Controller() {
        aec3Controller?.close()
        aec3Controller = null
    }

    private fun resetRecorder() {
        // stopReading ends the current loop and releases the effects, then a new recorder with
        // fresh effects is built and a new read loop started.
        stopReading()
        runCatching { audioRecord.release() }
        initRecorder()
        startReading()
    }

    private fun sendSilence() {
        // Holds sampleRate samples of zero, one second of silence: at 48000 Hz that is 96000
        // bytes.
        val zeroBuffer = ByteArray(sampleRate * bytesPerSample)
        if (config.emitBase64) {
            val b64 = Base64.getEncoder().encodeToString(zeroBuffer)
            // Sent from launched coroutines so the read thread does not suspend.
            coroutineScope.launch { _base64Out.send(b64) }
        }
        if (config.emitRawPcm) {
            coroutineScope.launch { _rawOut.send(zeroBuffer) }
        }
    }

    /**
     * Apply software gain in-place to the samples array for the first [len] samples.
     */
    private fun applySoftwareGain(len: Int) {
        val g = gain
        // fast-path when gain ~= 1.0 -> minimal work
        if (g >= 0.999f) return
        for (i in 0 until len) {
            val sVal = samples[i].toInt()
            // multiply and clamp
            val scaled = (sVal * g).toInt()
            val clamped = scaled.coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt())
            samples[i] = clamped.toShort()
        }
    }

    /**
     * Convert the first len samples in samples[] to little-endian PCM16 bytes into byteBuffer.
     * Also compute RMS for metering.
     */
    private fun convertAndMeasureRms(len: Int): Float {
        var sum = 0.0
        // write single pass conversion and RMS measurement
        var bi = 0
        for (i in 0 until len) {
            val s = samples[i].toInt()
            // little-endian signed 16 -> two bytes
            byteBuffer[bi] = (s and 0xFF).toByte()
            byteBuffer[bi + 1] = ((s ushr 8) and 0xFF).toByte()
            bi += bytesPerSample // assume 2  (we support PCM16 only)
            // -32768 maps slightly below -1.0, so a full-scale block can exceed 1.0, which the
            // final clamp caps.
            val norm = s / Short.MAX_VALUE.toDouble()
            sum += norm * norm
        }
        // An empty block reports 0 instead of dividing by zero.
        val rms = if (len > 0) {
            sqrt((sum / len).coerceAtLeast(0.0)).toFloat()
        } else 0f
        return rms.coerceIn(0f, 1f)
    }

    fun close() {
        // The first check skips locking on repeat calls; the second one inside the lock handles
        // two threads racing past it.
        if (closed) return
        synchronized(lock) {
            if (closed) return
            // drop the hardware echo canceler and switch to software AEC3
            releaseEchoCanceler()
            // Does not stop the read loop or release the recorder; stopReading handles that.
            applyAec3Settings()
            closed = true
        }
    }

    fun initRecorder(): Int {
        audioRecord = createAudioRecord()
        // Every effect created in setupAudioEffects is bound to this session id.
        val id = audioRecord.audioSessionId
        setupAudioEffects(id)
        return id
    }

    fun startReading() {
        // Both checks keep a second call from starting a second read loop on the same recorder.
        if (recording) return
        if (audioRecord.recordingState == AudioRecord.RECORDSTATE_RECORDING) return

        audioRecord.startRecording()
        recording = true

        coroutineScope.launch(Dispatchers.IO) {
            // Raises the current IO thread to audio priority for the blocking reads.
            Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO)
            // set when a new recorder has taken over, so this loop must not stop it
            var recorderRecreated = false
            try {
                var sessionReadCount = 0
                while (isActive && recording) {
                    // Avoid doing expensive logic when not actually recording.
                    if (audioRecord.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                        break
                    }
                    // With AEC3 each read asks for exactly one controller frame, for example
                    // frameBytes 960 gives 480 samples; otherwise it fills the whole array.
                    val framesToRead = aec3Controller?.let { it.frameBytes / bytesPerSample } ?: samples.size
                    // Perform a BLOCKING read so Android provides full buffers regardless of timing.
                    val len = audioRecord.read(samples, 0, framesToRead, 0)

                    // The read still happens while muted, so the recorder keeps draining, but the
                    // data is thrown away.
                    if (muted) {
                        if (!silenceSent) {
                            sendSilence()
                            silenceSent = true
                        }
                        continue
                    }
                    silenceSent = false

                    // Zero or a negative AudioRecord error code counts as an empty read; any good
                    // read resets the count to zero.
                    if (len <= 0) {
                        sessionReadCount++
                        if (sessionReadCount >= 5) {
                            Log.w(
                                TAG,
                                "Empty reads for $sessionReadCount attempts, recreating AudioRecord"
                            )
                            // resetRecorder starts a new loop, so this one exits, and the flag
                            // keeps its finally block from stopping that new recorder.
                            resetRecorder()
                            recorderRecreated = true
                            break
                        }
                        continue
                    }
                    sessionReadCount = 0

                    // Software DSP: apply gain, compute RMS, and convert to bytes.
                    debugRecorder?.onMicRaw(samples, len, sampleRate, channelCount)
                    val controller = aec3Controller
                    if (controller != null) {
                        val expected = controller.frameBytes / bytesPerSample
                        // AEC3 processes only whole frames, so a short read is skipped and not
                        // forwarded.
                        if (len != expected) {
                            Log.w(
                                TAG,
                                "Unexpected AEC3 frame size len=$len vs expected=$expected"
                            )
                            continue
                        }
                        val ok = synchronized(lock) {
                            // Runs under the lock so stopReading cannot close the controller
                            // mid-frame; the recording check drops the frame once stop has begun.
                            recording && controller.processCaptureInPlace(samples, len)
                        }
                        if (!ok) {
                            Log.w(TAG, "AEC3 processing failed")
                            continue
                        }
                    }
                    val byteLen = len * bytesPerSample
                    applySoftwareGain(len)
                    val rms = convertAndMeasureRms(len)
                    // Invoke RMS callback on mic thread - your callback should be cheap or the reader forwards state off thread.
                    onMicRms(rms)
                    // AEC3's own detector is used when a controller exists; otherwise the
                    // hysteresis gate decides from the RMS value.
                    val vadState = if (enableCaptureVad) {
                        if (aec3Controller != null) {
                            aec3Controller?.isVoiceDetected()
                        } else {
                            vadDetector?.update(rms)
                        }
                    } else {
                        null
                    }
                    vadState?.let { detected ->
                        onVoiceActivity?.invoke(detected)
                    }
                    // trimmed copy of the converted bytes for the out flows and debug recorder
                    val trimmedForOut = byteBuffer.copyOf(byteLen)

                    // The same copied array goes to the debug recorder and both outputs, so
                    // nothing downstream should modify it.
                    debugRecorder?.onMicProcessed(trimmedForOut, byteLen, sampleRate, channelCount)

                    if (config.emitBase64) {
                        val base64 = Base64.getEncoder().encodeToString(trimmedForOut)
                        _base64Out.trySend(base64)
                    }
                    // Emit raw bytes if requested
                    if (config.emitRawPcm) {
                        _rawOut.trySend(trimmedForOut)
                    }
                }
            } finally {
                // A normal exit, a cancelled scope or a thrown exception all release the recorder
                // here unless a rebuild took over.
                if (!recorderRecreated) {
                    stopReading()
                }
            }
        }
    }

    fun stopReading() {
        synchronized(lock) {
            // Returns early if already stopped, so calling it again is harmless.
            if (!recording) return
            recording = false
            runCatching { audioRecord.stop() }
            runCatching { audioRecord.release() }
            releaseEchoCanceler()
            runCatching { noiseSuppressor?.release() }
            noiseSuppressor = null
            runCatching { gainControl?.release() }
            gainControl = null
            // initRecorder creates a new AEC3 controller again if the software path is chosen.
            closeAec3Controller()
        }
    }

    /**
     * Update AEC settings at runtime; they are applied to the active AEC3 controller, if any.
     */
    fun updateSettings(aecSettings: WebRtcAecSettings) {
        // The settings are stored so a controller created later by applyAec3Settings starts with
        // them.
        this.aecSettings = aecSettings
        aec3Controller?.updateSettings(aecSettings)
    }
}
