/*
 * Records mono 16-bit PCM from the microphone and turns each read into a single RMS level between
 * 0 and 1, which goes to onRms on the main dispatcher. start checks the permission, builds and
 * starts an AudioRecord, then launches a read loop on Dispatchers.Default. stop cancels that loop
 * and stops and releases the recorder. Both methods share the recorder and job fields.
 */
package app.audio

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Build
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.sqrt

class MicRmsProbe(
    private val app: Application,
    private val scope: CoroutineScope,
    private val onRms: (Float) -> Unit,
    private val sampleRate: Int = 16_000,
) {
    private val channelMask = AudioFormat.CHANNEL_IN_MONO
    private val encoding = AudioFormat.ENCODING_PCM_16BIT
    private var recorder: AudioRecord? = null
    private var job: Job? = null

    fun start(): Boolean {
        // A repeated start returns true and does nothing more while the read job is running.
        if (job?.isActive == true) return true
        if (ContextCompat.checkSelfPermission(app, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return  false
        }
        val minBuf = AudioRecord.getMinBufferSize(sampleRate, channelMask, encoding)
        // A non-positive result means the size query failed for this format.
        if (minBuf <= 0) return false
        // For example, a minBuf of 1280 bytes gives 2560 bytes here, and the size is capped at
        // 65536.
        val bufSize = (minBuf * 2).coerceAtMost(64 * 1024)

        val builder = AudioRecord.Builder()
            .setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION)
            .setAudioFormat(
                AudioFormat.Builder()
                    .setEncoding(encoding)
                    .setSampleRate(sampleRate)
                    .setChannelMask(channelMask)
                    .build()
            ).setBufferSizeInBytes(bufSize)
        // AudioRecord.Builder.setContext is only available from API 31.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setContext(app)
        }
        // If build fails, start returns before recorder is assigned, so nothing needs releasing.
        val rec = try {
            builder.build()
        } catch (_: Throwable) {
            return false
        }
        recorder = rec
        return try {
            rec.startRecording()
            if (rec.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                stop()
                false
            } else {
                job = scope.launch(Dispatchers.Default) {
                    // Each 16-bit sample takes 2 bytes, so 2560 bytes gives 1280 shorts.
                    val buf = ShortArray((bufSize / 2))
                    while (isActive && rec.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                        val n = rec.read(buf, 0, buf.size)
                        if (n > 0) {
                            var sum = 0.0
                            for (i in 0 until n) {
                                val s = buf[i].toDouble() / 32767.0
                                sum += s * s
                            }
                            // For example, if every sample is 3277, each s is about 0.1, so rms is
                            // about 0.1.
                            val rms = sqrt(sum / n.coerceAtLeast(1))
                            // Hard noise floor: below it we report 0, above it the level is clamped to [0, 1].
                            val floor = 0.02
                            // An rms of 0.01 is reported as 0, while 0.1 passes through unchanged.
                            val clean = if (rms< floor) 0f else rms.toFloat().coerceIn(0f, 1f)
                            // Every read posts its own launch, so onRms always runs on Main.
                            scope.launch(Dispatchers.Main) { onRms(clean) }
                        } else {
                            // A read of zero or an error code waits 16 ms and then checks the loop
                            // condition again.
                            delay(16)
                        }
                    }
                }
                true
            }
        } catch (_: Throwable) {
            stop()
            false
        }
    }

    /**
     * This also runs when start fails partway, and errors from stop or release are swallowed.
     */
    fun stop() {
        job?.cancel()
        job = null
        try {
            recorder?.stop()
        } catch (_: Throwable) {}
        try {
            recorder?.release()
        } catch (_: Throwable) {}
        recorder = null
    }
}
