package http.client2

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

// Detects playback bleed into the mic path by correlating mic level with playback state.
// Emits a callback once a sustained burst above a threshold occurs while playback is active.
class EchoDetector(
    private val thresholdRms: Float = 0.12f,
    private val requiredConsecutiveSamples: Int = 6,
    private val onEchoDetected: () -> Unit,
) {
    /**
     * All state is atomic so playback signals and mic levels may arrive on different threads.
     */
    private val enabled = AtomicBoolean(true)
    private val playbackActive = AtomicBoolean(false)
    private val detected = AtomicBoolean(false)
    private val consecutiveCount = AtomicInteger(0)

    fun setPlaybackActive(active: Boolean) {
        // Once echo is detected, playback signals are ignored until reset() is called.
        if (!enabled.get() || detected.get()) {
            // disabled or already flagged; ignore signals
            playbackActive.set(false)
            consecutiveCount.set(0)
            return
        }
        playbackActive.set(active)
        if (!active) consecutiveCount.set(0)
    }

    fun onMicLevel(rms: Float) {
        if (!enabled.get() || detected.get()) return
        if (!playbackActive.get()) return
        if (rms >= thresholdRms) {
            val c = consecutiveCount.incrementAndGet()
            // With the defaults, six consecutive levels of at least 0.12 during playback trigger
            // detection, and one lower level restarts the count. compareAndSet fires the callback
            // once until reset.
            if (c >= requiredConsecutiveSamples && detected.compareAndSet(false, true)) {
                onEchoDetected()
            }
        } else {
            consecutiveCount.set(0)
        }
    }

    fun reset() {
        detected.set(false)
        consecutiveCount.set(0)
        playbackActive.set(false)
    }

    fun setEnabled(value: Boolean) {
        enabled.set(value)
        if (!value) {
            playbackActive.set(false)
            consecutiveCount.set(0)
        }
    }
}
